/*
 * Binds the view for ClassificationMessageActivity. The constructor finds
 * classification_stateLayout in the source view and assigns it to the target's stateLayout field,
 * and the lookup fails if the view is missing or has the wrong type. unbind clears that field and
 * the target reference, and a second call throws IllegalStateException.
 */
package com.dradarel.expertclient.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

public class ClassificationMessageActivity_ViewBinding<T extends ClassificationMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassificationMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.classification_stateLayout, "field 'stateLayout'", StateLayout.class);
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
