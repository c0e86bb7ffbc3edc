/*
 * Binds MyIdentificationInfoActivity's annotated fields to views found in the given source view
 * and routes four views' clicks to the activity's onClick. Every lookup is required, so an id
 * missing from the layout fails in the constructor with a message naming the field. The four
 * clickable views are also kept here so unbind can detach their listeners. unbind then nulls every
 * bound field and the target, and calling it a second time throws.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

public class MyIdentificationInfoActivity_ViewBinding<T extends MyIdentificationInfoActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards; unbind checks this to detect a repeat call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the identity image's listener. The next three fields do the
   * same for the degree image, the other image and the top-right text.
   */
  private View view2131558577;

  private View view2131558578;

  private View view2131558579;

  private View view2131558813;

  @UiThread
  public MyIdentificationInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id and checks its type. The string names the field
    // in the error raised when the view is missing or has the wrong type.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.identification_info_stateLayout, "field 'stateLayout'", StateLayout.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.add_identification_realname, "field 'realName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.add_identification_name, "field 'name'", TextView.class);
    target.id_card = Utils.findRequiredViewAsType(source, R.id.add_identification_idcard_number, "field 'id_card'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.add_identification_sex, "field 'sex'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.add_identification_age, "field 'age'", TextView.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.add_identification_degree, "field 'degree'", TextView.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.add_identification_job_title, "field 'job_title'", TextView.class);
    target.domain = Utils.findRequiredViewAsType(source, R.id.add_identification_domain, "field 'domain'", TextView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.add_identification_region, "field 'region'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.add_identification_company, "field 'company'", TextView.class);
    target.trade = Utils.findRequiredViewAsType(source, R.id.add_identification_trade, "field 'trade'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.add_identification_job, "field 'job'", TextView.class);
    // Clickable views are first found as plain Views and then cast. This lets one reference serve
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.add_identification_degree_img, "field 'degree_img' and method 'onClick'");
    target.degree_img = Utils.castView(view, R.id.add_identification_degree_img, "field 'degree_img'", ImageView.class);
    view2131558578 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick. doClick
    // sends each click to the activity's single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_idcard_img, "field 'id_card_img' and method 'onClick'");
    target.id_card_img = Utils.castView(view, R.id.add_identification_idcard_img, "field 'id_card_img'", ImageView.class);
    view2131558577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_other_img, "field 'other_img' and method 'onClick'");
    target.other_img = Utils.castView(view, R.id.add_identification_other_img, "field 'other_img'", ImageView.class);
    view2131558579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.other_layout = Utils.findRequiredViewAsType(source, R.id.add_identification_other_layout, "field 'other_layout'", LinearLayout.class);
    target.company_layout = Utils.findRequiredViewAsType(source, R.id.add_identification_company_layout, "field 'company_layout'", LinearLayout.class);
    target.trade_layout = Utils.findRequiredViewAsType(source, R.id.add_identification_choose_trade, "field 'trade_layout'", LinearLayout.class);
    target.job_layout = Utils.findRequiredViewAsType(source, R.id.add_identification_choose_job, "field 'job_layout'", LinearLayout.class);
    target.stauts = Utils.findRequiredViewAsType(source, R.id.identification_status, "field 'stauts'", TextView.class);
    target.status_content = Utils.findRequiredViewAsType(source, R.id.identification_status_content, "field 'status_content'", TextView.class);
    target.customFlowLayout = Utils.findRequiredViewAsType(source, R.id.expert_label_layout, "field 'customFlowLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.pre_right_text, "field 'right_text' and method 'onClick'");
    target.right_text = Utils.castView(view, R.id.pre_right_text, "field 'right_text'", TextView.class);
    view2131558813 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding view references after unbinding.
    target.stateLayout = null;
    target.realName = null;
    target.name = null;
    target.id_card = null;
    target.sex = null;
    target.age = null;
    target.degree = null;
    target.job_title = null;
    target.domain = null;
    target.region = null;
    target.company = null;
    target.trade = null;
    target.job = null;
    target.degree_img = null;
    target.id_card_img = null;
    target.other_img = null;
    target.other_layout = null;
    target.company_layout = null;
    target.trade_layout = null;
    target.job_layout = null;
    target.stauts = null;
    target.status_content = null;
    target.customFlowLayout = null;
    target.right_text = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that call into the activity.
    view2131558578.setOnClickListener(null);
    view2131558578 = null;
    view2131558577.setOnClickListener(null);
    view2131558577 = null;
    view2131558579.setOnClickListener(null);
    view2131558579 = null;
    view2131558813.setOnClickListener(null);
    view2131558813 = null;

    // Clearing target last marks this binding as used up for the check at the top.
    this.target = null;
  }
}
