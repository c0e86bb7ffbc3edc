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

  private View view_more_logout;

  private View view_more_pw_change;

  private View view_more_about_us;

  private View view_more_online_feedback;

  private View view_more_clear_cache;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more_logout, "field 'logout' and method 'onClick'");
    target.logout = Utils.castView(view, R.id.more_logout, "field 'logout'", TextView.class);
    view_more_logout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_pw_change, "method 'onClick'");
    view_more_pw_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_about_us, "method 'onClick'");
    view_more_about_us = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_online_feedback, "method 'onClick'");
    view_more_online_feedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_clear_cache, "method 'onClick'");
    view_more_clear_cache = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logout = null;

    view_more_logout.setOnClickListener(null);
    view_more_logout = null;
    view_more_pw_change.setOnClickListener(null);
    view_more_pw_change = null;
    view_more_about_us.setOnClickListener(null);
    view_more_about_us = null;
    view_more_online_feedback.setOnClickListener(null);
    view_more_online_feedback = null;
    view_more_clear_cache.setOnClickListener(null);
    view_more_clear_cache = null;

    this.target = null;
  }
}
