/*
 * Butter Knife binding for CollectionArticleFragment. The constructor looks up the required
 * stateLayout view in source and stores it on the fragment, failing if the view is absent. unbind
 * clears that field and the target, and a second call throws IllegalStateException, so it runs
 * once per binding.
 */
package com.dradarel.expertclient.uis.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

public class CollectionArticleFragment_ViewBinding<T extends CollectionArticleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionArticleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.collection_article_stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateLayout = null;

    this.target = null;
  }
}
