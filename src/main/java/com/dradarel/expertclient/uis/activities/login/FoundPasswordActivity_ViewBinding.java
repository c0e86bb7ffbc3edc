/*
 * Binds FoundPasswordActivity's phone field, code field, get-code text and submit button from its
 * layout. It routes clicks on the last two to the activity's onClick. Both clickable views are
 * kept in fields so unbind can detach their listeners before clearing the activity's references.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class FoundPasswordActivity_ViewBinding<T extends FoundPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the get-code click listener.
   */
  private View view2131558643;

  /**
   * Kept only so unbind can remove the submit click listener.
   */
  private View view2131558645;

  @UiThread
  public FoundPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.password_change_two_phone, "field 'phone'", EditText.class);
    target.code_edit = Utils.findRequiredViewAsType(source, R.id.password_change_two_code, "field 'code_edit'", EditText.class);
    // Looked up as a plain View first, because the same view also needs the click listener set
    // below.
    view = Utils.findRequiredView(source, R.id.password_change_two_getCode, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.password_change_two_getCode, "field 'getCode'", TextView.class);
    view2131558643 = view;
    // The debouncing listener ignores clicks that follow too quickly, then forwards each accepted
    // click to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_change_two_next, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.password_change_two_next, "field 'ok'", Button.class);
    view2131558645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Clearing twice fails here instead of touching already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone = null;
    target.code_edit = null;
    target.getCode = null;
    target.ok = null;

    // Removing the listeners drops the views' references to the target, whose fields are nulled
    // above.
    view2131558643.setOnClickListener(null);
    view2131558643 = null;
    view2131558645.setOnClickListener(null);
    view2131558645 = null;

    this.target = null;
  }
}
