/*
 * Looks up MyAskActivity's TabLayout and ViewPager under source and assigns them to the activity.
 * unbind nulls both and throws if the binding was already cleared. No listeners are installed, so
 * there are no private view fields to release.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class MyAskActivity_ViewBinding<T extends MyAskActivity> implements Unbinder {
  protected T target;

  /**
   * target need not be final here because no listener captures it.
   */
  @UiThread
  public MyAskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_ask_collec_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_ask_collec_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
