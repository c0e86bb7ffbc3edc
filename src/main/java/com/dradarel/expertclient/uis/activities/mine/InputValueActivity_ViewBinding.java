/*
 * Binds InputValueActivity's operate text view and its input field, and calls the activity's
 * no-argument onClick when the text view is clicked. unbind runs once: it clears both fields and
 * the listener.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class InputValueActivity_ViewBinding<T extends InputValueActivity> implements Unbinder {
  protected T target;

  private View view2131362085;

  @UiThread
  public InputValueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The text view is bound and its listener installed before input_value is looked up. If that
    // later lookup throws, preTvOperate is already set and already listening.
    view = Utils.findRequiredView(source, R.id.pre_right_text, "field 'preTvOperate' and method 'onClick'");
    target.preTvOperate = Utils.castView(view, R.id.pre_right_text, "field 'preTvOperate'", TextView.class);
    view2131362085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.inputValue = Utils.findRequiredViewAsType(source, R.id.input_value, "field 'inputValue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preTvOperate = null;
    target.inputValue = null;

    view2131362085.setOnClickListener(null);
    view2131362085 = null;

    this.target = null;
  }
}
