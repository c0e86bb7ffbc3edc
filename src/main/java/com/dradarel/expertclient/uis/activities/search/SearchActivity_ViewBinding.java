/*
 * Looks up SearchActivity's search input, type label, action text and history RecyclerView under
 * source and assigns them to the activity. No click listeners are set here, so any click handling
 * has to come from the activity itself. unbind only nulls the four fields and throws on a second
 * call.
 */
package com.dradarel.expertclient.uis.activities.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'typeTv'", TextView.class);
    // searchTv is bound to the pre_tv_operate view, so the activity's layout must include that id.
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.pre_tv_operate, "field 'searchTv'", TextView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.search_history_rv, "field 'historyRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdt = null;
    target.typeTv = null;
    target.searchTv = null;
    target.historyRv = null;

    this.target = null;
  }
}
