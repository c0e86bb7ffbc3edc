/*
 * Binds LoginActivity's phone and password inputs, two clickable text views and a layout to the
 * views under source. Clicks on four views are routed to the activity's onClick(View). Each
 * clickable view is also kept in a private field, so unbind can remove its debouncing listener
 * after clearing the activity's fields. unbind throws if it is called a second time.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The four views that have listeners, kept only so unbind can detach them.
   */
  private View view2131362014;

  private View view2131362015;

  private View view2131362016;

  private View view2131362017;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If either id is missing, or the view is not an EditText, Utils throws IllegalStateException
    // here, naming the field.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_note_pwd, "field 'tvNotePwd' and method 'onClick'");
    target.tvNotePwd = Utils.castView(view, R.id.tv_note_pwd, "field 'tvNotePwd'", CheckedTextView.class);
    view2131362014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131362015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // tv_forget_pwd and tv_register only route clicks; the activity has no field for them, so
    // onClick must recognise them from the view it is passed.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view2131362016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view2131362017 = view;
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
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edPhone = null;
    target.edPwd = null;
    target.tvNotePwd = null;
    target.tvLogin = null;
    target.ll = null;

    view2131362014.setOnClickListener(null);
    view2131362014 = null;
    view2131362015.setOnClickListener(null);
    view2131362015 = null;
    view2131362016.setOnClickListener(null);
    view2131362016 = null;
    view2131362017.setOnClickListener(null);
    view2131362017 = null;

    this.target = null;
  }
}
