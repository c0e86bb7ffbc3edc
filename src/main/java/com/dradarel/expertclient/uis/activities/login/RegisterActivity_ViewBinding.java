/*
 * Binds RegisterActivity's mobile, verification-code and two password inputs, plus three clickable
 * views, to the views under source. Clicks on four views are routed to one onClick(View). Each
 * clickable view is kept privately for unbind, which nulls the seven activity fields, removes the
 * four listeners and throws on a repeat call.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Views with listeners, kept only so that unbind can detach each listener.
   */
  private View view2131362094;

  private View view2131362092;

  private View view2131362017;

  private View view2131362095;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", EditText.class);
    target.edVerifyCode = Utils.findRequiredViewAsType(source, R.id.ed_verify_code, "field 'edVerifyCode'", EditText.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
    target.edPwdRep = Utils.findRequiredViewAsType(source, R.id.ed_pwd_rep, "field 'edPwdRep'", EditText.class);
    // CheckedTextView does not toggle itself when clicked, so any change to ctvAgree's checked
    // state depends on the activity's onClick.
    view = Utils.findRequiredView(source, R.id.ctv_agree, "field 'ctvAgree' and method 'onClick'");
    target.ctvAgree = Utils.castView(view, R.id.ctv_agree, "field 'ctvAgree'", CheckedTextView.class);
    view2131362094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_verify, "field 'tvGetVerify' and method 'onClick'");
    target.tvGetVerify = Utils.castView(view, R.id.tv_get_verify, "field 'tvGetVerify'", TextView.class);
    view2131362092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131362017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_agreement only routes its click; onClick receives that view without any matching activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view2131362095 = view;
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
    // Throws when the binding was already cleared, since the view fields below would then be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edMobile = null;
    target.edVerifyCode = null;
    target.edPwd = null;
    target.edPwdRep = null;
    target.ctvAgree = null;
    target.tvGetVerify = null;
    target.tvRegister = null;

    view2131362094.setOnClickListener(null);
    view2131362094 = null;
    view2131362092.setOnClickListener(null);
    view2131362092 = null;
    view2131362017.setOnClickListener(null);
    view2131362017 = null;
    view2131362095.setOnClickListener(null);
    view2131362095 = null;

    this.target = null;
  }
}
