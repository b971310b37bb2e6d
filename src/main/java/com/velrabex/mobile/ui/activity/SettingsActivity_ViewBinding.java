/*
 * Binds the settings ListView into SettingsActivity.settingsLV when constructed, failing at once
 * if the id is absent or is not a ListView, and nulls the field again after the base unbind.
 */
package com.velrabex.mobile.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.velrabex.mobile.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SettingsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.settingsLV = Utils.findRequiredViewAsType(source, R.id.settingsLV, "field 'settingsLV'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.settingsLV = null;
  }
}
