/*
 * Connects MessageDetailActivity's annotated fields to views found by id in the source view, and
 * sends clicks on the go-to-question view to the activity's onClick through a debouncing listener.
 * unbind reverses this by nulling the fields, removing the listener and dropping the target. A
 * second unbind throws.
 */
package com.dradarel.expertclient.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are cleared.
   */
  protected T target;

  /**
   * Holds the go-to-question view so unbind can remove its click listener.
   */
  private View view2131558618;

  @UiThread
  public MessageDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.message_detail_stateLayout, "field 'stateLayout'", StateLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.message_detail_content, "field 'content'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.message_detail_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.message_detail_time, "field 'time'", TextView.class);
    // One lookup serves both the goToQuestion field and the click binding.
    view = Utils.findRequiredView(source, R.id.go_to_question, "field 'goToQuestion' and method 'onClick'");
    target.goToQuestion = Utils.castView(view, R.id.go_to_question, "field 'goToQuestion'", TextView.class);
    view2131558618 = view;
    // The debouncing listener ignores rapid repeated clicks before they reach onClick.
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
    // Guards against a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateLayout = null;
    target.content = null;
    target.title = null;
    target.time = null;
    target.goToQuestion = null;

    // Removing the listener keeps the view from calling back into the activity after unbinding.
    view2131558618.setOnClickListener(null);
    view2131558618 = null;

    this.target = null;
  }
}
