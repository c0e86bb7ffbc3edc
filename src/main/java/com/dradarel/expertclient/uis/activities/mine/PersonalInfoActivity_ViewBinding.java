/*
 * Binds PersonalInfoActivity's text fields, images and layouts from the source view, and wires
 * clickable views to the activity: tv_right goes to onRightClick and the other eighteen clickable
 * views go to onInputClick. Each lookup is required, so a missing id or a wrong view type makes
 * construction throw. A view that is both a field and clickable is found once, cast for the
 * activity's field, and also kept here. unbind nulls the activity's fields, detaches every stored
 * listener and then clears target. Adding a clickable view therefore needs a field here, a lookup
 * with a listener, and a matching pair of lines in unbind.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

/**
 * Each listener captures the constructor's final target parameter and not this field, so removing
 * the listeners in unbind is what drops their hold on the activity.
 */
public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and null only after unbind; that null is what makes a repeated unbind
   * throw.
   */
  protected T target;

  /**
   * Each private View keeps a clickable view so unbind can remove its listener. The layouts from
   * jobTitleLayout onward have no field in the activity and are held only here.
   */
  private View degree_img;

  private View id_card_img;

  private View other_img;

  private View label_layout;

  private View tv_right;

  private View jobTitleLayout;

  private View degreeLayout;

  private View idCardNumLayout;

  private View realNameLayout;

  private View nameLayout;

  private View companyLayout;

  private View jobLayout;

  private View headLayout;

  private View birthLayout;

  private View signLayout;

  private View sexLayout;

  private View regionLayout;

  private View domainLayout;

  private View tradeLayout;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // These views are fields only: one call finds them and checks their type, and unbind just
    // nulls them.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.user_info_stateLayout, "field 'stateLayout'", StateLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.add_identification_name, "field 'name'", TextView.class);
    target.id_card = Utils.findRequiredViewAsType(source, R.id.add_identification_idcard_number, "field 'id_card'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.add_identification_sex, "field 'sex'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.add_identification_age, "field 'age'", TextView.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.add_identification_degree, "field 'degree'", TextView.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.add_identification_job_title, "field 'job_title'", TextView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.add_identification_region, "field 'region'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.add_identification_company, "field 'company'", TextView.class);
    target.trade = Utils.findRequiredViewAsType(source, R.id.add_identification_trade, "field 'trade'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.add_identification_job, "field 'job'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.personal_sign_content, "field 'sign'", TextView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.add_identification_realname, "field 'realName'", TextView.class);
    // view is a scratch variable reused for each clickable lookup; every result is stored in its
    // own field before view is reassigned.
    View view;
    // The lookup returns a plain View so the same object can be cast to the activity's ImageView
    // field and also kept here for its listener; the description names both the field and the
    // method so a failure message shows which binding broke.
    view = Utils.findRequiredView(source, R.id.add_identification_degree_img, "field 'degree_img' and method 'onInputClick'");
    target.degree_img = Utils.castView(view, R.id.add_identification_degree_img, "field 'degree_img'", ImageView.class);
    degree_img = view;
    // The clicked view is passed on, so onInputClick gets the view itself and can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_idcard_img, "field 'id_card_img' and method 'onInputClick'");
    target.id_card_img = Utils.castView(view, R.id.add_identification_idcard_img, "field 'id_card_img'", ImageView.class);
    id_card_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_other_img, "field 'other_img' and method 'onInputClick'");
    target.other_img = Utils.castView(view, R.id.add_identification_other_img, "field 'other_img'", ImageView.class);
    other_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    // head_img gets no listener of its own, unlike the three images above.
    target.head_img = Utils.findRequiredViewAsType(source, R.id.personal_head_img, "field 'head_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_label_layout, "field 'label_layout' and method 'onInputClick'");
    target.label_layout = Utils.castView(view, R.id.personal_label_layout, "field 'label_layout'", LinearLayout.class);
    label_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    // tv_right is the only view routed to onRightClick instead of onInputClick.
    view = Utils.findRequiredView(source, R.id.pre_right_text, "field 'tv_right' and method 'onRightClick'");
    target.tv_right = Utils.castView(view, R.id.pre_right_text, "field 'tv_right'", TextView.class);
    tv_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick(p0);
      }
    });
    target.domain_layout = Utils.findRequiredViewAsType(source, R.id.domain_layout, "field 'domain_layout'", LinearLayout.class);
    // customFlowLayout is checked as a LinearLayout, so the activity's field must be a type that a
    // LinearLayout can be assigned to.
    target.customFlowLayout = Utils.findRequiredViewAsType(source, R.id.expert_label_layout, "field 'customFlowLayout'", LinearLayout.class);
    // The description names only the method, so a missing id here reports the onInputClick binding
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.add_identification_job_title_layout, "method 'onInputClick'");
    jobTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_degree_layout, "method 'onInputClick'");
    degreeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_idcard_number_layout, "method 'onInputClick'");
    idCardNumLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_realname_layout, "method 'onInputClick'");
    realNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_name_layout, "method 'onInputClick'");
    nameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_company_layout, "method 'onInputClick'");
    companyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    // jobLayout is bound to the choose-job id, not to the job-title layout bound above as
    // jobTitleLayout.
    view = Utils.findRequiredView(source, R.id.add_identification_choose_job, "method 'onInputClick'");
    jobLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_head_layout, "method 'onInputClick'");
    headLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_birthday_layout, "method 'onInputClick'");
    birthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sign_layout, "method 'onInputClick'");
    signLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sex_layout, "method 'onInputClick'");
    sexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_region_layout, "method 'onInputClick'");
    regionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_domain_layout, "method 'onInputClick'");
    domainLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
    // The trade row is stored as tradeLayout, separate from the trade TextView field bound
    // earlier.
    view = Utils.findRequiredView(source, R.id.add_identification_choose_trade, "method 'onInputClick'");
    tradeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields are cleared first so the activity no longer holds any bound view; their
    // order among themselves does not matter.
    target.stateLayout = null;
    target.name = null;
    target.id_card = null;
    target.sex = null;
    target.age = null;
    target.degree = null;
    target.job_title = null;
    target.region = null;
    target.company = null;
    target.trade = null;
    target.job = null;
    target.sign = null;
    target.realName = null;
    target.degree_img = null;
    target.id_card_img = null;
    target.other_img = null;
    target.head_img = null;
    target.label_layout = null;
    target.tv_right = null;
    target.domain_layout = null;
    target.customFlowLayout = null;

    // Each stored view has its listener removed before its field is nulled; reversing a pair would
    // call setOnClickListener on null. All nineteen were set in the constructor, which throws
    // before returning if any lookup fails.
    degree_img.setOnClickListener(null);
    degree_img = null;
    id_card_img.setOnClickListener(null);
    id_card_img = null;
    other_img.setOnClickListener(null);
    other_img = null;
    label_layout.setOnClickListener(null);
    label_layout = null;
    tv_right.setOnClickListener(null);
    tv_right = null;
    jobTitleLayout.setOnClickListener(null);
    jobTitleLayout = null;
    degreeLayout.setOnClickListener(null);
    degreeLayout = null;
    idCardNumLayout.setOnClickListener(null);
    idCardNumLayout = null;
    realNameLayout.setOnClickListener(null);
    realNameLayout = null;
    nameLayout.setOnClickListener(null);
    nameLayout = null;
    companyLayout.setOnClickListener(null);
    companyLayout = null;
    jobLayout.setOnClickListener(null);
    jobLayout = null;
    headLayout.setOnClickListener(null);
    headLayout = null;
    birthLayout.setOnClickListener(null);
    birthLayout = null;
    signLayout.setOnClickListener(null);
    signLayout = null;
    sexLayout.setOnClickListener(null);
    sexLayout = null;
    regionLayout.setOnClickListener(null);
    regionLayout = null;
    domainLayout.setOnClickListener(null);
    domainLayout = null;
    tradeLayout.setOnClickListener(null);
    tradeLayout = null;

    // Cleared last, so a second unbind reaches the check above and throws IllegalStateException.
    this.target = null;
  }
}
