/*
 * Fills AppendDescriptionActivity's operate label and edit box from the root by id, each lookup
 * throwing if the view is missing or of the wrong type. unbind clears both fields and the target,
 * and because the target is then null, a second call throws.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class AppendDescriptionActivity_ViewBinding<T extends AppendDescriptionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppendDescriptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.pre_tv_operate, "field 'tvOperate'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOperate = null;
    target.editText = null;

    this.target = null;
  }
}
