/*
 * Binds GuideActivity's pager and button to views found by id in the given root, and routes button
 * clicks to target.onClick through a listener that ignores clicks following in quick succession.
 * unbind undoes this: it clears both fields, takes the listener off the kept button view and
 * forgets the target, so a second unbind throws.
 */
package com.dradarel.expertclient.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  private View view2131362008;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the button field and the click listener.
    view = Utils.findRequiredView(source, R.id.guide_button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.guide_button, "field 'button'", TextView.class);
    view2131362008 = view;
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

    target.viewPager = null;
    target.button = null;

    view2131362008.setOnClickListener(null);
    view2131362008 = null;

    this.target = null;
  }
}
