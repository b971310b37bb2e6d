/*
 * Binds the launch button and the text switcher, both required, on top of the base bindings, and
 * sends debounced launch button clicks to onLaunchButtonClick.
 */
package com.velrabex.mobile.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextSwitcher;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrabex.mobile.R;

public class LandingPageActivity_ViewBinding<T extends LandingPageActivity> extends BaseActivity_ViewBinding<T> {
  private View launchButtonView;

  @UiThread
  public LandingPageActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The same found view serves both the field and the click listener, and it is kept so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.launchButton, "field 'launchButton' and method 'onLaunchButtonClick'");
    target.launchButton = Utils.castView(view, R.id.launchButton, "field 'launchButton'", Button.class);
    launchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaunchButtonClick();
      }
    });
    target.launchTextSwitcher = Utils.findRequiredViewAsType(source, R.id.launchTextSwitcher, "field 'launchTextSwitcher'", TextSwitcher.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), which clears this.target and throws if the bindings were already
    // cleared.
    T target = this.target;

    super.unbind();

    target.launchButton = null;
    target.launchTextSwitcher = null;

    // No null check is needed, because the constructor always assigns launchButtonView or throws.
    launchButtonView.setOnClickListener(null);
    launchButtonView = null;
  }
}
