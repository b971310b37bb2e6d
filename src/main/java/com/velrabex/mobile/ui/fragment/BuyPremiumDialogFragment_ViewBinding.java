/*
 * Connects the fragment's two click methods to the closeTV and tryButton views from the inflated
 * layout. Each view gets a debouncing listener that calls the matching method on the target.
 * unbind removes both listeners and clears every stored reference, including the target. A second
 * unbind call fails.
 */
package com.velrabex.mobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrabex.mobile.R;

public class BuyPremiumDialogFragment_ViewBinding<T extends BuyPremiumDialogFragment> implements Unbinder {
  protected T target;

  private View closeTVView;

  private View tryButtonView;

  @UiThread
  public BuyPremiumDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the text names the method that needed it.
    view = Utils.findRequiredView(source, R.id.closeTV, "method 'onCloseTVClick'");
    closeTVView = view;
    // The debouncing listener drops repeated clicks delivered in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTVClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tryButton, "method 'onTryButtonClick'");
    tryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTryButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    closeTVView.setOnClickListener(null);
    closeTVView = null;
    tryButtonView.setOnClickListener(null);
    tryButtonView = null;

    this.target = null;
  }
}
