/*
 * Binds the feedback screen's state layout and its two edit fields, and routes clicks on the
 * submit button to the activity's onClick. submitView is kept only so unbind can remove that
 * listener. unbind nulls each activity field, detaches the listener and clears target, so a second
 * call throws.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

public class OnlineFeedBackActivity_ViewBinding<T extends OnlineFeedBackActivity> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public OnlineFeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.feedback_stateLayout, "field 'stateLayout'", StateLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.online_feedback_title, "field 'title'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.online_feedback_content, "field 'content'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.online_feedback_submit, "method 'onClick'");
    submitView = view;
    // The debouncing listener keeps a quick double tap from calling onClick twice, which would
    // otherwise send the same feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateLayout = null;
    target.title = null;
    target.content = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
