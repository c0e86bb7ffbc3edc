/*
 * Connects QuestionDetailActivity's view fields to views found by id in the source view, and wires
 * click listeners that forward to the activity's handlers. The constructor looks up each required
 * view and stores it on the target. It keeps each of the six clickable views in its own field so
 * that unbind can later remove their listeners. unbind clears every bound field, detaches the
 * listeners and drops the target; a second call throws.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.widgets.CustomSwipeRefreshLayout;

public class QuestionDetailActivity_ViewBinding<T extends QuestionDetailActivity> implements Unbinder {
  /**
   * Activity whose fields this object fills; set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * This and the next five fields each hold one clickable view, in this order: avatar, edit,
   * delete, like count, answer button and share icon. They are kept only so unbind can detach
   * their listeners.
   */
  private View view2131558667;

  private View view2131558670;

  private View view2131558671;

  private View view2131558675;

  private View view2131558681;

  private View view2131558907;

  /**
   * Must run on the UI thread with the inflated layout as source. Each required lookup fails with
   * the given description if its view is absent, and each cast is checked against the declared
   * view type.
   */
  @UiThread
  public QuestionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method bound to this id, for use in the failure
    // message.
    view = Utils.findRequiredView(source, R.id.questioner_avatar, "field 'questionerAvatar' and method 'onQuestionAvaClick'");
    target.questionerAvatar = Utils.castView(view, R.id.questioner_avatar, "field 'questionerAvatar'", ImageView.class);
    view2131558667 = view;
    // The debouncing listener filters out rapid repeated clicks before calling doClick, which
    // forwards to the avatar handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionAvaClick();
      }
    });
    target.questionerNameTv = Utils.findRequiredViewAsType(source, R.id.questioner_name, "field 'questionerNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onOperateClick'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
    view2131558670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, because onOperateClick chooses its action by the view's
        // id.
        target.onOperateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onOperateClick'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    view2131558671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateClick(p0);
      }
    });
    target.questionContentTv = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'questionContentTv'", TextView.class);
    target.questionTypeTv = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionTypeTv'", TextView.class);
    target.hardQuestionTv = Utils.findRequiredViewAsType(source, R.id.hard_question_tv, "field 'hardQuestionTv'", TextView.class);
    target.scanCountTv = Utils.findRequiredViewAsType(source, R.id.scan_count, "field 'scanCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collection_count, "field 'collectionCountTv' and method 'onOperateClick'");
    target.collectionCountTv = Utils.castView(view, R.id.collection_count, "field 'collectionCountTv'", TextView.class);
    view2131558675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateClick(p0);
      }
    });
    // The extra-description layout is bound as a plain View, so no cast is needed.
    target.appendDescriptionLy = Utils.findRequiredView(source, R.id.append_des_layout, "field 'appendDescriptionLy'");
    target.appendDescriptionTv = Utils.findRequiredViewAsType(source, R.id.append_des_tv, "field 'appendDescriptionTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.response_question, "field 'response' and method 'onOperateClick'");
    target.response = Utils.castView(view, R.id.response_question, "field 'response'", TextView.class);
    view2131558681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onShareClick'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
    view2131558907 = view;
    // A tap on the share icon calls onShareClick, which ignores the tap until a question has
    // loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.questionDateTv = Utils.findRequiredViewAsType(source, R.id.question_date, "field 'questionDateTv'", TextView.class);
    target.nestedSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'nestedSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  /**
   * Nulls every bound field on the activity so it no longer references the views. Then it removes
   * each stored click listener so the views no longer reference the activity through those
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is null only after a previous unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionerAvatar = null;
    target.questionerNameTv = null;
    target.editTv = null;
    target.deleteTv = null;
    target.questionContentTv = null;
    target.questionTypeTv = null;
    target.hardQuestionTv = null;
    target.scanCountTv = null;
    target.collectionCountTv = null;
    target.appendDescriptionLy = null;
    target.appendDescriptionTv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.response = null;
    target.preVRight = null;
    target.questionDateTv = null;
    target.nestedSwipeRefreshLayout = null;
    target.appBarLayout = null;

    // Each stored view loses its listener before its reference is cleared.
    view2131558667.setOnClickListener(null);
    view2131558667 = null;
    view2131558670.setOnClickListener(null);
    view2131558670 = null;
    view2131558671.setOnClickListener(null);
    view2131558671 = null;
    view2131558675.setOnClickListener(null);
    view2131558675 = null;
    view2131558681.setOnClickListener(null);
    view2131558681 = null;
    view2131558907.setOnClickListener(null);
    view2131558907 = null;

    // Clearing the target last marks this binding as spent.
    this.target = null;
  }
}
