/*
 * Connects QuestionDetailTempActivity's view fields to the inflated layout, routes its two
 * clickable views to onOperateClick, and undoes all of this in unbind. The constructor looks up
 * each id under source and casts it to the field's type; a missing view or a wrong type makes the
 * Utils lookup throw, with the quoted description naming the field. The edit and reply views are
 * also kept in private fields so unbind can detach their listeners. Once unbind has run, the
 * binding cannot be used again.
 */
package com.dradarel.expertclient.uis.activities.faqs;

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

public class QuestionDetailTempActivity_ViewBinding<T extends QuestionDetailTempActivity> implements Unbinder {
    /**
     * The bound activity. It is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    protected T target;

    /**
     * The edit view and the reply view are kept only so unbind can clear their click listeners.
     */
    private View editTvView;
    private View responseView;


    @UiThread
    public QuestionDetailTempActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.questionerAvatar = Utils.findRequiredViewAsType(source, R.id.questioner_avatar, "field 'questionerAvatar'", ImageView.class);
        target.questionerNameTv = Utils.findRequiredViewAsType(source, R.id.questioner_name, "field 'questionerNameTv'", TextView.class);
        // Uses an untyped lookup followed by castView instead of one typed lookup, because the
        // same untyped View is needed for the listener and for editTvView.
        View view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onOperateClick'");
        target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
        editTvView = view;
        // ButterKnife's DebouncingOnClickListener filters out rapid repeated taps before passing
        // the view to onOperateClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOperateClick(clickedView);
            }
        });
        target.questionContentTv = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'questionContentTv'", TextView.class);
        target.questionTypeTv = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionTypeTv'", TextView.class);
        target.hardQuestionTv = Utils.findRequiredViewAsType(source, R.id.hard_question_tv, "field 'hardQuestionTv'", TextView.class);
        target.scanCountTv = Utils.findRequiredViewAsType(source, R.id.scan_count, "field 'scanCountTv'", TextView.class);

        // Reuses the local view variable for the reply button, following the same lookup, cast,
        // store and listen pattern as the edit view.
        view = Utils.findRequiredView(source, R.id.response_question, "field 'response' and method 'onOperateClick'");
        target.response = Utils.castView(view, R.id.response_question, "field 'response'", TextView.class);
        responseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOperateClick(clickedView);
            }
        });

        target.collectionCountTv = Utils.findRequiredViewAsType(source, R.id.collection_count, "field 'collectionCountTv'", TextView.class);
        target.questionDateTv = Utils.findRequiredViewAsType(source, R.id.question_date, "field 'questionDateTv'", TextView.class);
        // Uses the untyped lookup because appendDescriptionLy is declared as a plain View.
        target.appendDescriptionLy=Utils.findRequiredView(source, R.id.append_des_layout, "field 'appendDescriptionLy'");
        target.appendDescriptionTv= Utils.findRequiredViewAsType(source, R.id.append_des_tv, "field 'appendDescriptionTv'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.questionerAvatar = null;
        target.questionerNameTv = null;
        target.editTv = null;
        target.questionContentTv = null;
        target.questionTypeTv = null;
        target.hardQuestionTv = null;
        target.scanCountTv = null;
        target.response = null;
        target.collectionCountTv = null;
        target.questionDateTv = null;
        target.appendDescriptionLy=null;
        target.appendDescriptionTv=null;
        target.tabLayout = null;
        target.viewPager = null;

        // The listeners are removed because the anonymous listeners capture target; otherwise the
        // views would keep calling into the activity.
        editTvView.setOnClickListener(null);
        editTvView = null;
        responseView.setOnClickListener(null);
        responseView = null;


        // Clearing target marks this binding as spent.
        this.target = null;
    }
}
