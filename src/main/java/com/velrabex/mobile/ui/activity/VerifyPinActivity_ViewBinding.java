/*
 * Binds the four views of VerifyPinActivity from the shared PIN layout into its package-private
 * fields after the base binding's constructor runs, and clears them again on unbind. Each lookup
 * fails at once if the id is absent or the view has another type, instead of leaving a null field.
 */
package com.velrabex.mobile.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.velrabex.mobile.R;

public class VerifyPinActivity_ViewBinding<T extends VerifyPinActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public VerifyPinActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.firstPasswordStatusTV = Utils.findRequiredViewAsType(source, R.id.firstPasswordStatusTV, "field 'firstPasswordStatusTV'", TextView.class);
    target.secondPasswordStatusTV = Utils.findRequiredViewAsType(source, R.id.secondPasswordStatusTV, "field 'secondPasswordStatusTV'", TextView.class);
    target.pinIndicatorDots = Utils.findRequiredViewAsType(source, R.id.pinIndicatorDots, "field 'pinIndicatorDots'", IndicatorDots.class);
    target.pinLockView = Utils.findRequiredViewAsType(source, R.id.pinLockView, "field 'pinLockView'", PinLockView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so the fields below are cleared on the same object even
    // if super.unbind() changes this.target.
    T target = this.target;

    super.unbind();

    target.firstPasswordStatusTV = null;
    target.secondPasswordStatusTV = null;
    target.pinIndicatorDots = null;
    target.pinLockView = null;
  }
}
