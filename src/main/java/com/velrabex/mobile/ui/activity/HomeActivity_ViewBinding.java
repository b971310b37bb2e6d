/*
 * Adds the required webView binding on top of the base activity bindings and clears it on unbind.
 */
package com.velrabex.mobile.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velrabex.mobile.R;

import im.delight.android.webview.AdvancedWebView;

public class HomeActivity_ViewBinding<T extends HomeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AdvancedWebView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind(), which sets this.target to null.
    T target = this.target;

    super.unbind();

    target.webView = null;
  }
}
