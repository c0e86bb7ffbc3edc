/*
 * Fills AskQuestionActivity's tag layout, edit box and operate label from the root by id, and
 * makes the ask view call target.onClick without passing the view, ignoring clicks in quick
 * succession. The ask view is kept only in this binding, not in the activity, so unbind can take
 * its listener off before clearing the fields and dropping the target; a second unbind throws.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.widgets.taglayout.TagLayout;

public class AskQuestionActivity_ViewBinding<T extends AskQuestionActivity> implements Unbinder {
  protected T target;

  private View view2131361997;

  @UiThread
  public AskQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.category_tag, "field 'tagLayout'", TagLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.pre_tv_operate, "field 'tvOperate'", TextView.class);
    // Looked up but never cast, because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_ask, "method 'onClick'");
    view2131361997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagLayout = null;
    target.editText = null;
    target.tvOperate = null;

    view2131361997.setOnClickListener(null);
    view2131361997 = null;

    this.target = null;
  }
}
