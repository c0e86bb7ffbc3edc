/*
 * Connects FAQsFragment's annotated fields and click methods to the views of an inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and, for
 * clickable views, installs a DebouncingOnClickListener that forwards to the fragment. Clickable
 * views are also kept in this binding's own fields so unbind can remove their listeners. unbind
 * nulls every fragment field and then its own target, so a second call throws
 * IllegalStateException.
 */
package com.dradarel.expertclient.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class FAQsFragment_ViewBinding<T extends FAQsFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks a binding that has already been cleared.
   */
  protected T target;

  /**
   * Each of these view fields keeps one view that received a click listener, only so unbind can
   * detach it.
   */
  private View view2131558815;

  private View view2131558814;

  private View view2131558803;

  private View view2131558805;

  private View view2131558760;

  private View view2131558807;

  @UiThread
  public FAQsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws instead of leaving the field null when the id is missing or
    // the view has another type; the quoted text names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.header_icon2, "field 'iconSearch' and method 'onIconClick'");
    target.iconSearch = Utils.castView(view, R.id.header_icon2, "field 'iconSearch'", ImageView.class);
    // Kept here because unbind needs this view to clear its listener after the fragment's field is
    // nulled.
    view2131558815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick(p0);
      }
    });
    // Both annotations point at header_icon1, so one listener calls both methods in turn.
    // onIconClick runs first and has no case for this id, then onClick opens the unsolved-question
    // screen.
    view = Utils.findRequiredView(source, R.id.header_icon1, "field 'iconUnsolved', method 'onIconClick', and method 'onClick'");
    target.iconUnsolved = Utils.castView(view, R.id.header_icon1, "field 'iconUnsolved'", ImageView.class);
    view2131558814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick(p0);
        target.onClick();
      }
    });
    // The dot is used only as a plain View, so no cast is needed.
    target.vUnsolveDot = Utils.findRequiredView(source, R.id.v_unsolve_dot, "field 'vUnsolveDot'");
    view = Utils.findRequiredView(source, R.id.spinner_time, "field 'timeSpinner' and method 'onIconClick'");
    target.timeSpinner = Utils.castView(view, R.id.spinner_time, "field 'timeSpinner'", TextView.class);
    view2131558803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spinner_hot, "field 'hotSpinner' and method 'onIconClick'");
    target.hotSpinner = Utils.castView(view, R.id.spinner_hot, "field 'hotSpinner'", TextView.class);
    view2131558805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick(p0);
      }
    });
    // Views without click handlers are only assigned and are not kept in this binding.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'titleTv'", TextView.class);
    target.preback = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preback'");
    target.timeArrow = Utils.findRequiredViewAsType(source, R.id.time_arrow, "field 'timeArrow'", ImageView.class);
    target.hotArrow = Utils.findRequiredViewAsType(source, R.id.hot_arrow, "field 'hotArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'askQuetion' and method 'onIconClick'");
    target.askQuetion = Utils.castView(view, R.id.comment, "field 'askQuetion'", ImageView.class);
    view2131558760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick(p0);
      }
    });
    // The filter view has no fragment field; only its click is bound, and it is kept here solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.filter, "method 'onIconClick'");
    view2131558807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound fragment field so the fragment no longer references the old views.
    target.tabLayout = null;
    target.viewPager = null;
    target.iconSearch = null;
    target.iconUnsolved = null;
    target.vUnsolveDot = null;
    target.timeSpinner = null;
    target.hotSpinner = null;
    target.titleTv = null;
    target.preback = null;
    target.timeArrow = null;
    target.hotArrow = null;
    target.askQuetion = null;

    // The listeners are removed so the retained views no longer hold the anonymous listeners,
    // which reference target.
    view2131558815.setOnClickListener(null);
    view2131558815 = null;
    view2131558814.setOnClickListener(null);
    view2131558814 = null;
    view2131558803.setOnClickListener(null);
    view2131558803 = null;
    view2131558805.setOnClickListener(null);
    view2131558805 = null;
    view2131558760.setOnClickListener(null);
    view2131558760 = null;
    view2131558807.setOnClickListener(null);
    view2131558807 = null;

    // Clearing target last is what makes a later unbind throw.
    this.target = null;
  }
}
