/*
 * Wires MessageFragment's views once its layout is inflated. The constructor looks up four
 * required views by id into the target's fields and attaches a debounced click listener to the FAQ
 * entry that forwards to target.onClick. unbind undoes this by clearing the fields and the
 * listener, and it can run only once; a second call throws.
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

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was attached to.
   */
  private View view2131558609;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.message_center_stateLayout, "field 'stateLayout'", StateLayout.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.message_center_faqs_count, "field 'count'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.message_center_faqs, "method 'onClick'");
    view2131558609 = view;
    // The debouncing listener turns repeated quick taps into one doClick, so onClick is not fired
    // twice for a double tap.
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
    // unbind nulls target at its end, so this check rejects any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateLayout = null;
    target.count = null;
    target.title = null;
    target.back = null;

    view2131558609.setOnClickListener(null);
    view2131558609 = null;

    this.target = null;
  }
}
