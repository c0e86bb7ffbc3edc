/*
 * Connects AddIdentificationActivity's view fields and its single onClick(View) handler to the
 * views found under a layout root, and undoes that link on unbind. The constructor looks up each
 * view by id inside source and assigns the typed ones to the activity's fields. For each clickable
 * view it keeps the view in a private field and installs a debouncing listener that forwards the
 * clicked view to target.onClick. unbind can run only once after construction: it nulls the
 * activity's fields, detaches every stored listener and drops the target, and a second call
 * throws.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

/**
 * The type parameter lets one binding class serve AddIdentificationActivity or any subclass of it
 * while still assigning fields declared on the activity.
 */
public class AddIdentificationActivity_ViewBinding<T extends AddIdentificationActivity> implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, and unbind's null check
   * relies on it to detect a repeated call.
   */
  protected T target;

  /**
   * Each of the nineteen private View fields holds one view that received a click listener, so
   * unbind can detach it later. They cover views that also fill an activity field and views that
   * only route clicks.
   */
  private View view2131361980;

  private View view2131361983;

  private View view2131361990;

  private View view2131361991;

  private View view2131361992;

  private View view2131361993;

  private View view2131362085;

  private View view2131361963;

  private View view2131361994;

  private View view2131361965;

  private View view2131361969;

  private View view2131361971;

  private View view2131361967;

  private View view2131361973;

  private View view2131361975;

  private View view2131361977;

  private View view2131361984;

  private View view2131361986;

  private View view2131361988;

  /**
   * Must run on the UI thread after source already holds the activity's layout. A missing id, or a
   * view of the wrong widget class, makes Butter Knife's Utils throw IllegalStateException whose
   * message carries the description string, so a layout that loses one of these ids fails here
   * instead of leaving a null field for later.
   */
  @UiThread
  public AddIdentificationActivity_ViewBinding(final T target, View source) {
    // Stored before any lookup; if a lookup below throws, the fields assigned up to that point
    // stay set on the activity.
    this.target = target;

    // Scratch reference reused for every clickable view: each one is found once, cast into its
    // activity field when it has one, saved in its own private field, and then given the listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    // The view is found untyped and cast in a second step because the same view fills labelLayout
    // and also takes a click listener. The description therefore names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.add_identification_label_layout, "field 'labelLayout' and method 'onClick'");
    target.labelLayout = Utils.castView(view, R.id.add_identification_label_layout, "field 'labelLayout'", LinearLayout.class);
    view2131361980 = view;
    // The anonymous listener captures the final target, so this view keeps the activity reachable
    // until unbind removes the listener. DebouncingOnClickListener ignores a click that arrives
    // before the main thread re-enables clicking after the previous one, and that state is shared
    // by all its instances, so two rapid taps on different views here run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onClick with the clicked view, so the
        // activity has to tell the nineteen sources apart from that argument, for example by its
        // id.
        target.onClick(p0);
      }
    });
    // Views bound this way are only looked up and cast. They get no listener, so they have no
    // private field and unbind only nulls the activity field.
    target.customFlowLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'customFlowLayout'", LinearLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.add_identification_label, "field 'label'", EditText.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.domain = Utils.findRequiredViewAsType(source, R.id.add_identification_domain, "field 'domain'", TextView.class);
    target.domain_layout = Utils.findRequiredViewAsType(source, R.id.domain_layout, "field 'domain_layout'", LinearLayout.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.add_identification_age, "field 'age'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.identification_fail_layout, "field 'layout'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.identification_status, "field 'status'", TextView.class);
    target.status_content = Utils.findRequiredViewAsType(source, R.id.identification_status_content, "field 'status_content'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.add_identification_name, "field 'name'", EditText.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.add_identification_nickname, "field 'nick_name'", EditText.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.add_identification_sex, "field 'sex'", TextView.class);
    target.id_card = Utils.findRequiredViewAsType(source, R.id.add_identification_idcard_number, "field 'id_card'", EditText.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.add_identification_degree, "field 'degree'", EditText.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.add_identification_job_title, "field 'job_title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_identification_region, "field 'region' and method 'onClick'");
    target.region = Utils.castView(view, R.id.add_identification_region, "field 'region'", TextView.class);
    view2131361983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.company = Utils.findRequiredViewAsType(source, R.id.add_identification_company, "field 'company'", EditText.class);
    target.trade = Utils.findRequiredViewAsType(source, R.id.add_identification_trade, "field 'trade'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.add_identification_job, "field 'job'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_identification_idcard_img, "field 'id_card_img' and method 'onClick'");
    target.id_card_img = Utils.castView(view, R.id.add_identification_idcard_img, "field 'id_card_img'", ImageView.class);
    view2131361990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_degree_img, "field 'degree_img' and method 'onClick'");
    target.degree_img = Utils.castView(view, R.id.add_identification_degree_img, "field 'degree_img'", ImageView.class);
    view2131361991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_other_img, "field 'other_img' and method 'onClick'");
    target.other_img = Utils.castView(view, R.id.add_identification_other_img, "field 'other_img'", ImageView.class);
    view2131361992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // CheckedTextView does not flip its own checked state when clicked, so any change to read's
    // checked state is left to the activity's onClick.
    view = Utils.findRequiredView(source, R.id.add_identification_check, "field 'read' and method 'onClick'");
    target.read = Utils.castView(view, R.id.add_identification_check, "field 'read'", CheckedTextView.class);
    view2131361993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_right_text, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, R.id.pre_right_text, "field 'right'", TextView.class);
    view2131362085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only route clicks. The description names just the method, no activity
    // field is set, and the view is reachable only through its private field and the argument
    // passed to onClick.
    view = Utils.findRequiredView(source, R.id.add_identification_name_layout, "method 'onClick'");
    view2131361963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_read_rule, "method 'onClick'");
    view2131361994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_nickname_layout, "method 'onClick'");
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_idcard_number_layout, "method 'onClick'");
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_age_layout, "method 'onClick'");
    view2131361971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_sex_layout, "method 'onClick'");
    view2131361967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_degree_layout, "method 'onClick'");
    view2131361973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_job_title_layout, "method 'onClick'");
    view2131361975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_domain_layout, "method 'onClick'");
    view2131361977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_company_layout, "method 'onClick'");
    view2131361984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_choose_trade, "method 'onClick'");
    view2131361986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_identification_job_layout, "method 'onClick'");
    view2131361988 = view;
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
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets it drop its references to the views; the views themselves
    // are not changed here.
    target.title = null;
    target.labelLayout = null;
    target.customFlowLayout = null;
    target.label = null;
    target.llRoot = null;
    target.domain = null;
    target.domain_layout = null;
    target.age = null;
    target.layout = null;
    target.status = null;
    target.status_content = null;
    target.name = null;
    target.nick_name = null;
    target.sex = null;
    target.id_card = null;
    target.degree = null;
    target.job_title = null;
    target.region = null;
    target.company = null;
    target.trade = null;
    target.job = null;
    target.id_card_img = null;
    target.degree_img = null;
    target.other_img = null;
    target.read = null;
    target.right = null;

    // Removing each listener breaks the link from view back to activity through the captured
    // target. Every stored view is non-null at this point, because the constructor either set all
    // of them or threw before any binding object was returned.
    view2131361980.setOnClickListener(null);
    view2131361980 = null;
    view2131361983.setOnClickListener(null);
    view2131361983 = null;
    view2131361990.setOnClickListener(null);
    view2131361990 = null;
    view2131361991.setOnClickListener(null);
    view2131361991 = null;
    view2131361992.setOnClickListener(null);
    view2131361992 = null;
    view2131361993.setOnClickListener(null);
    view2131361993 = null;
    view2131362085.setOnClickListener(null);
    view2131362085 = null;
    view2131361963.setOnClickListener(null);
    view2131361963 = null;
    view2131361994.setOnClickListener(null);
    view2131361994 = null;
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131361971.setOnClickListener(null);
    view2131361971 = null;
    view2131361967.setOnClickListener(null);
    view2131361967 = null;
    view2131361973.setOnClickListener(null);
    view2131361973 = null;
    view2131361975.setOnClickListener(null);
    view2131361975 = null;
    view2131361977.setOnClickListener(null);
    view2131361977 = null;
    view2131361984.setOnClickListener(null);
    view2131361984 = null;
    view2131361986.setOnClickListener(null);
    view2131361986 = null;
    view2131361988.setOnClickListener(null);
    view2131361988 = null;

    // Cleared last so that the check at the top rejects any later call.
    this.target = null;
  }
}
