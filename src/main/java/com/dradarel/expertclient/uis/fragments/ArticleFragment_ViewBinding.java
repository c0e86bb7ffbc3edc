/*
 * Attaches an ArticleFragment to its inflated view. It fills the fragment's title and back-icon
 * fields from the view tree and routes debounced taps on the root view to the fragment's
 * onClick(). unbind() later nulls those fields and removes the listener, and it can run only once.
 */
package com.dradarel.expertclient.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class ArticleFragment_ViewBinding<T extends ArticleFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can remove the listener from the same view it was set on.
   */
  private View viewSource;

  @UiThread
  public ArticleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    // @OnClick without an id: the listener goes on the bound root view.
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preTvTitle = null;
    target.preVBack = null;

    viewSource.setOnClickListener(null);
    viewSource = null;

    this.target = null;
  }
}
