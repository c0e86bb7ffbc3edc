/*
 * Connects ResetPassword's two password fields and its confirm button to views under the given
 * root, and forwards button clicks to the activity's onClick. unbind clears all of this, and it
 * may be called only once.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class ResetPassword_ViewBinding<T extends ResetPassword> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm button so that unbind can detach its listener.
   */
  private View view2131558648;

  @UiThread
  public ResetPassword_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing under source, or if the view is not an EditText.
    target.again_pw = Utils.findRequiredViewAsType(source, R.id.password_change_two_again_pw, "field 'again_pw'", EditText.class);
    target.two_pw = Utils.findRequiredViewAsType(source, R.id.password_change_two_pw, "field 'two_pw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_change_two_next_ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.password_change_two_next_ok, "field 'ok'", Button.class);
    view2131558648 = view;
    // The debouncing listener drops a click that follows another one too closely, so one quick
    // double tap calls onClick once.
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
    // A repeated unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.again_pw = null;
    target.two_pw = null;
    target.ok = null;

    // The listener is removed so the button stops referencing the activity.
    view2131558648.setOnClickListener(null);
    view2131558648 = null;

    this.target = null;
  }
}
