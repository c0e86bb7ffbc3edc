/*
 * Binds MyValueActivity's four view fields from a source view tree when constructed and clears
 * them in unbind. Each lookup is required, so a missing id or a view of the wrong type makes
 * construction throw instead of leaving a null field. unbind may run only once per binding.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

public class MyValueActivity_ViewBinding<T extends MyValueActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyValueActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.my_value_count, "field 'count'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.my_value_rank, "field 'rank'", TextView.class);
    target.instruction = Utils.findRequiredViewAsType(source, R.id.my_vlaue_instruction, "field 'instruction'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.my_value_stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.count = null;
    target.rank = null;
    target.instruction = null;
    target.stateLayout = null;

    // Clearing target last means a second unbind call hits the null check above and throws
    // IllegalStateException.
    this.target = null;
  }
}
