/*
 * Binds ModifyPasswordActivity's three password inputs and its confirm text view under source, and
 * calls the activity's no-argument onClick when that view is clicked. unbind clears the four
 * fields, removes the one listener, and throws if called again.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  private View view2131362029;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
    target.edNewPwd = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd, "field 'edNewPwd'", EditText.class);
    target.edNewPwdRep = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd_rep, "field 'edNewPwdRep'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    view2131362029 = view;
    // The clicked view is dropped because onClick takes no arguments here. That works only while
    // tvEnsure is the single clickable view in this binding.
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
    // A repeated call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edPwd = null;
    target.edNewPwd = null;
    target.edNewPwdRep = null;
    target.tvEnsure = null;

    view2131362029.setOnClickListener(null);
    view2131362029 = null;

    this.target = null;
  }
}
