/*
 * Shows the detail of one question. It reads the question id from the launch intent and requests
 * the detail from ZZService behind a progress dialog. On success it fills the header views and a
 * three-tab pager built from the returned entity. That entity is kept in a field, and the edit and
 * reply buttons hand it to the next screen, so what those taps forward depends on the request
 * having completed. The annotated view fields are filled by
 * QuestionDetailTempActivity_ViewBinding.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.QuestionDetailPagerAdapter;
import com.dradarel.expertclient.entity.qa.QuestionDetailEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.CategoryUtil;

import java.util.Arrays;

public class QuestionDetailTempActivity extends BaseSwipeBackActivity {


    @BindView(R.id.view_page)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.questioner_avatar)
    ImageView questionerAvatar;

    @BindView(R.id.questioner_name)
    TextView questionerNameTv;

    @BindView(R.id.edit_tv)
    TextView editTv;

    @BindView(R.id.question_content)
    TextView questionContentTv;

    @BindView(R.id.question_type)
    TextView questionTypeTv;

    @BindView(R.id.hard_question_tv)
    TextView hardQuestionTv;

    @BindView(R.id.scan_count)
    TextView scanCountTv;

    @BindView(R.id.response_question)
    TextView response;

    @BindView(R.id.collection_count)
    TextView collectionCountTv;

    @BindView(R.id.question_date)
    TextView questionDateTv;

    @BindView(R.id.append_des_layout)
    View appendDescriptionLy;

    @BindView(R.id.append_des_tv)
    TextView appendDescriptionTv;

    /**
     * Read from the "questionId" extra. It is -1 when the activity was launched without that
     * extra, and -1 is then sent to the service unchanged.
     */
    long questionId;
    /**
     * Assigned only when a non-null detail arrives. Until then it stays null, and null is what
     * onOperateClick forwards.
     */
    QuestionDetailEntity entity;

    /**
     * Launch helper; the "questionId" key written here must match the key read in initViews.
     */
    public static void start(Context context, long id) {
        Intent starter = new Intent(context, QuestionDetailTempActivity.class);
        starter.putExtra("questionId", id);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return "问答详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The -1 default only applies when the extra is absent; start always writes the key.
        questionId = getIntent().getLongExtra("questionId", -1);
        initData();
    }

    /**
     * Issues a single request passed through bindLifeCycle() before subscribing. The progress
     * dialog opened here is hidden on both the error and the success path.
     */
    protected void initData() {
        showProgressDialog("正在加载");
        ZZService.getInstance().getQuestionDetail(questionId).compose(bindLifeCycle()).subscribe(new AbsAPICallback<QuestionDetailEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(QuestionDetailEntity questionDetailEntity) {
                hideProgress();
                // A null result only dismisses the dialog, so every header view keeps its layout
                // defaults and no pager adapter is set.
                if (questionDetailEntity != null) {
                    entity = questionDetailEntity;
                    // The adapter gets the whole entity plus three tab titles: all, experts only,
                    // and only mine. setupWithViewPager is called after the adapter is set, so the
                    // tabs are built from these pages.
                    viewPager.setAdapter(new QuestionDetailPagerAdapter(entity, getSupportFragmentManager(), Arrays.asList("全部",
                            "只看专家", "只看自己")));
                    tabLayout.setupWithViewPager(viewPager);

                    // Falls back to an empty name when the account data is absent, instead of
                    // dereferencing null.
                    questionerNameTv.setText(questionDetailEntity == null || questionDetailEntity.getAccountResponse() == null ? "" : questionDetailEntity.getAccountResponse().getAccountName());
                    questionContentTv.setText(questionDetailEntity.getContent());
                    // The category label is only written when category data exists; otherwise
                    // questionTypeTv keeps whatever the layout gives it.
                    if (questionDetailEntity.getCategoryResponse() != null) {
                        CategoryUtil.setCategory(questionDetailEntity.getCategoryResponse(),questionTypeTv);
                    }
                    // GONE, rather than INVISIBLE, removes the difficulty badge from the layout
                    // when the flag is false.
                    if (questionDetailEntity.isDifficult()) {
                        hardQuestionTv.setVisibility(View.VISIBLE);
                    } else {
                        hardQuestionTv.setVisibility(View.GONE);
                    }
                    // Concatenating with "" turns the count into text, for example 12 becomes
                    // "12", so setText receives a string rather than a number.
                    scanCountTv.setText(questionDetailEntity.getViewQuantity() + "");
                    collectionCountTv.setText(questionDetailEntity.getLikeQuantity() + "");

                    // The creation time is shown as a year-month-day string produced by
                    // TimeUtil.getYMdTime.
                    questionDateTv.setText(TimeUtil.getYMdTime(questionDetailEntity.getCreateTime()));

                    // TextUtils.isEmpty treats null and "" alike, so the extra-description block
                    // is hidden in both cases and shown only when there is text.
                    if (TextUtils.isEmpty(questionDetailEntity.getAdditional())) {
                        appendDescriptionLy.setVisibility(View.GONE);
                    } else {
                        appendDescriptionLy.setVisibility(View.VISIBLE);
                        appendDescriptionTv.setText(questionDetailEntity.getAdditional());
                    }

                }
            }
        });
    }

    /**
     * The edit text and the reply button both route here and are told apart by view id; entity is
     * passed exactly as loaded.
     */
    @OnClick({R.id.edit_tv, R.id.response_question})
    public void onOperateClick(View view) {
        switch (view.getId()) {
            case R.id.edit_tv:
                // Opens the question editor prefilled from the loaded entity.
                AskQuestionActivity.startEdit(this, entity);
                break;
            case R.id.response_question:
                // Opens the reply screen, which shows the question header taken from this entity.
                ResponseQuestionActivity.start(this, entity);
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_question_detail;
    }

    /**
     * The page name reuses the title text.
     */
    @Override
    public String getPageName() {
        return getTitleText();
    }
}
