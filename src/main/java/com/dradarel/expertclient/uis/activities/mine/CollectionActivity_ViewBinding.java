/*
 * Binds CollectionActivity's ViewPager and a clickable right-side text view under source, and
 * forwards clicks on that text view to onClick(View). unbind nulls both fields, detaches the
 * single listener, and throws on a second call.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  private View view2131362085;

  @UiThread
  public CollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_ask_collec_viewpager, "field 'viewPager'", ViewPager.class);
    // pre_right_text is looked up inside source, so source must be a root that contains this view
    // as well as the pager.
    view = Utils.findRequiredView(source, R.id.pre_right_text, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, R.id.pre_right_text, "field 'right'", TextView.class);
    view2131362085 = view;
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
    // The null target left by an earlier unbind makes a repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.right = null;

    view2131362085.setOnClickListener(null);
    view2131362085 = null;

    this.target = null;
  }
}
