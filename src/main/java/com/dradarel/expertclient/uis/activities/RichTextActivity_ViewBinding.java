/*
 * Fills RichTextActivity's text view from the root by id, throwing when the view is absent or not
 * a TextView; unbind clears the field and the target reference, so it may run only once.
 */
package com.dradarel.expertclient.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class RichTextActivity_ViewBinding<T extends RichTextActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RichTextActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRichtext = Utils.findRequiredViewAsType(source, R.id.tv_richtext, "field 'tvRichtext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRichtext = null;

    this.target = null;
  }
}
