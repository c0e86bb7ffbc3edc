/*
 * Wires five clickable rows of SettingActivity's layout to the activity's onClick(View) and stores
 * only the logout view in an activity field. Each clicked view is kept in a private field. unbind
 * nulls logout, detaches all five listeners in the order they were added, drops the target, and
 * throws if the binding was already cleared.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131362034;

  private View view2131362030;

  private View view2131362033;

  private View view2131362032;

  private View view2131362031;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only this view becomes an activity field; the activity can reach the other four only through
    // the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.more_logout, "field 'logout' and method 'onClick'");
    target.logout = Utils.castView(view, R.id.more_logout, "field 'logout'", TextView.class);
    view2131362034 = view;
    // All five listeners share Butter Knife's debounce state, so a second row tapped right after
    // the first is ignored until clicking is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_pw_change, "method 'onClick'");
    view2131362030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_about_us, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_online_feedback, "method 'onClick'");
    view2131362032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_clear_cache, "method 'onClick'");
    view2131362031 = view;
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
    // The second call fails here, before any of the already-nulled view fields is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logout = null;

    view2131362034.setOnClickListener(null);
    view2131362034 = null;
    view2131362030.setOnClickListener(null);
    view2131362030 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362032.setOnClickListener(null);
    view2131362032 = null;
    view2131362031.setOnClickListener(null);
    view2131362031 = null;

    this.target = null;
  }
}
