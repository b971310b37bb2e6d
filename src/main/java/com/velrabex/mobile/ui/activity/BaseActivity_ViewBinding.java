/*
 * Connects a BaseActivity's optional views to its fields and routes tryAgainButton clicks, through
 * a debouncing listener, to onTryAgainButtonClick; unbind reverses all of it.
 */
package com.velrabex.mobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrabex.mobile.R;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  private View tryAgainButtonView;

  @UiThread
  public BaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout has no such view, which is why
    // BaseActivity null-checks refreshLayout.
    target.errorLayout = Utils.findOptionalViewAsType(source, R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view = source.findViewById(R.id.tryAgainButton);
    if (view != null) {
      tryAgainButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTryAgainButtonClick();
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind fails here; for that reason subclasses read
    // this.target before calling super.unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.errorLayout = null;
    target.refreshLayout = null;

    if (tryAgainButtonView != null) {
      tryAgainButtonView.setOnClickListener(null);
      tryAgainButtonView = null;
    }

    this.target = null;
  }
}
