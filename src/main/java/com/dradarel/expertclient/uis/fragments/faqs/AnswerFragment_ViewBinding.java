/*
 * Binds AnswerFragment's list and empty views by id when its view is created, and fails if either
 * is missing from the layout. unbind nulls both fields and the target so the fragment keeps no
 * view references, and a second call throws.
 */
package com.dradarel.expertclient.uis.fragments.faqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.widgets.LoadMoreRecyclerView;

public class AnswerFragment_ViewBinding<T extends AnswerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AnswerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lmRv, "field 'recyclerView'", LoadMoreRecyclerView.class);
    // Bound as a plain View, since AnswerFragment only changes its visibility and click listener.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_content, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
