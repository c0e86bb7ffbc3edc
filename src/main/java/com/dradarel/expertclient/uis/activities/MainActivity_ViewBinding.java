/*
 * Assigns MainActivity's tab strip from the root view by id, throwing if it is missing or of
 * another type; unbind clears that field and drops the target, and a second unbind throws.
 */
package com.dradarel.expertclient.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.TabStripView;
import com.dradarel.expertclient.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabStripView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabBar = null;

    this.target = null;
  }
}
