/*
 * Binds AboutUsActivity's two text views and wires two click targets to separate no-argument
 * handlers: tvCall goes to onCallClick and btn_update goes to onUpdateClick. unbind clears both
 * fields, removes both listeners, and throws if called again.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  private View view2131361957;

  private View view2131361958;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error from a missing or wrongly
    // typed view says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onCallClick'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    view2131361957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // btn_update has no activity field; its private field exists only so that unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onUpdateClick'");
    view2131361958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCall = null;
    target.tvVersion = null;

    view2131361957.setOnClickListener(null);
    view2131361957 = null;
    view2131361958.setOnClickListener(null);
    view2131361958 = null;

    this.target = null;
  }
}
