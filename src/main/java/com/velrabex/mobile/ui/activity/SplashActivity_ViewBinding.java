/*
 * Binds SplashActivity's splashImageIV after the base binding runs, and on unbind clears it after
 * the base unbind. findRequiredViewAsType makes a missing or wrongly typed view fail at binding
 * time.
 */
package com.velrabex.mobile.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.velrabex.mobile.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.splashImageIV = Utils.findRequiredViewAsType(source, R.id.splashImageIV, "field 'splashImageIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.splashImageIV = null;
  }
}
