/*
 * Wires a UserFragment to its inflated view. The constructor fills eight display fields and
 * attaches a debounced listener to eight clickable views. All eight listeners call the same
 * target.onClick(View), so the fragment tells the views apart by the view passed in. Each
 * clickable view is remembered in its own field, and unbind() uses these fields to detach every
 * listener and null every fragment field, so it can run only once.
 */
package com.dradarel.expertclient.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  /**
   * There is one such field per clickable view, kept only so unbind() can clear that view's
   * listener. The rank row's view is also stored in target.layout.
   */
  private View view2131362226;

  private View view2131362229;

  private View view2131362230;

  private View view2131362218;

  private View view2131362217;

  private View view2131362220;

  private View view2131362216;

  private View view2131362219;

  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the layout lacks the id or the view has a different
    // type.
    target.name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'name'", TextView.class);
    target.head_img = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'head_img'", ImageView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.user_rank, "field 'rank'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'sign'", TextView.class);
    // The rank row is both a field and a click source. It is looked up once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.user_rank_layout, "field 'layout' and method 'onClick'");
    target.layout = Utils.castView(view, R.id.user_rank_layout, "field 'layout'", LinearLayout.class);
    view2131362226 = view;
    // Debounced so that rapid repeat taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining seven clickable views have no field in the fragment; they are looked up only
    // to receive the shared listener.
    view = Utils.findRequiredView(source, R.id.user_personal_info, "method 'onClick'");
    view2131362229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_layout_personal_no_login, "method 'onClick'");
    view2131362230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_value, "method 'onClick'");
    view2131362218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_collection, "method 'onClick'");
    view2131362217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_more, "method 'onClick'");
    view2131362220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_answer, "method 'onClick'");
    view2131362216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_zz_back, "method 'onClick'");
    view2131362219 = view;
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
    // Throws on a second call, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.head_img = null;
    target.label1 = null;
    target.label2 = null;
    target.label3 = null;
    target.rank = null;
    target.sign = null;
    target.layout = null;

    // Removing the listeners drops the anonymous classes that reference the fragment, so the views
    // no longer point back to it.
    view2131362226.setOnClickListener(null);
    view2131362226 = null;
    view2131362229.setOnClickListener(null);
    view2131362229 = null;
    view2131362230.setOnClickListener(null);
    view2131362230 = null;
    view2131362218.setOnClickListener(null);
    view2131362218 = null;
    view2131362217.setOnClickListener(null);
    view2131362217 = null;
    view2131362220.setOnClickListener(null);
    view2131362220 = null;
    view2131362216.setOnClickListener(null);
    view2131362216 = null;
    view2131362219.setOnClickListener(null);
    view2131362219 = null;

    // Cleared last, since this is what the guard above checks.
    this.target = null;
  }
}
