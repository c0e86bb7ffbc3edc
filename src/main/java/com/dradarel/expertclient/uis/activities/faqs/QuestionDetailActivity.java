/*
 * Shows one question's details, fetched from the server by the id passed to start, and lets the
 * user edit or append to it, delete it, like or unlike it, answer it, share it and open the
 * asker's profile. initViews reads the id from the intent, and each load (first load,
 * pull-to-refresh or an ActionUpdateQa event) goes through initData. initData caches the result in
 * entity and fills the header views and the tabbed answer pager. The click handlers and share
 * callbacks read entity, so they depend on a load having succeeded. The activity is registered on
 * the default EventBus from onCreate to onDestroy.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.QuestionDetailPagerAdapter;
import com.dradarel.expertclient.entity.AccountEntity;
import com.dradarel.expertclient.entity.ActionDeleteQa;
import com.dradarel.expertclient.entity.ActionUpdateQa;
import com.dradarel.expertclient.entity.CollectionDeleteEntity;
import com.dradarel.expertclient.entity.qa.QuestionDetailEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.dialog.ShareDialog;
import com.dradarel.expertclient.uis.widgets.CustomSwipeRefreshLayout;
import com.dradarel.expertclient.utils.CategoryUtil;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答详情
 */

public class QuestionDetailActivity extends BaseStateLoadingActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.questioner_avatar)
    ImageView questionerAvatar;
    @BindView(R.id.questioner_name)
    TextView questionerNameTv;
    @BindView(R.id.edit_tv)
    TextView editTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;

    @BindView(R.id.question_content)
    TextView questionContentTv;
    @BindView(R.id.question_type)
    TextView questionTypeTv;
    @BindView(R.id.hard_question_tv)
    TextView hardQuestionTv;
    @BindView(R.id.scan_count)
    TextView scanCountTv;
    @BindView(R.id.collection_count)
    TextView collectionCountTv;

    @BindView(R.id.append_des_layout)
    View appendDescriptionLy;
    @BindView(R.id.append_des_tv)
    TextView appendDescriptionTv;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.response_question)
    TextView response;
    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    @BindView(R.id.question_date)
    TextView questionDateTv;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout nestedSwipeRefreshLayout;

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    /**
     * Latest question detail from the server; it stays null until the first successful load and is
     * replaced on each later one. The like handler updates its like state and count in place.
     */
    QuestionDetailEntity entity;

    /**
     * Built on the first successful load only; later loads call update on it so the pager and tabs
     * are not rebuilt.
     */
    QuestionDetailPagerAdapter adapter;

    /**
     * Id of the question shown; it is 0 if the intent carried no "questionId" extra.
     */
    long questionId;

    /**
     * The extra key here must match the one read in initViews.
     */
    public static void start(Context context, long id) {
        Intent starter = new Intent(context, QuestionDetailActivity.class);
        starter.putExtra("questionId", id);
        context.startActivity(starter);
    }


    @Override
    protected String getTitleText() {
        return "问答详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        preVRight.setImageResource(R.drawable.share_icon);
        // The fallback is the field's current value, which is 0 on a new instance.
        questionId = getIntent().getLongExtra("questionId", questionId);

        nestedSwipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is allowed only while the app bar is fully expanded. At offset 0 it is
        // enabled; at, say, -120 the bar is partly collapsed, refresh is disabled, and a downward
        // drag expands the bar instead of starting a refresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    nestedSwipeRefreshLayout.setEnabled(true);
                } else {
                    nestedSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Fetches the question by questionId, bound to the activity lifecycle. On error it stops the
     * refresh spinner, shows the message and switches to the error state. On success it marks
     * loading done and fills every header view from the result.
     */
    protected void initData() {
        ZZService.getInstance().getQuestionDetail(questionId)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<QuestionDetailEntity>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        nestedSwipeRefreshLayout.setRefreshing(false);
                        showToast(ex.getDisplayMessage());
                        loadingComplete(STATE_ERROR);
                    }

                    @Override
                    public void onNext(QuestionDetailEntity questionDetailEntity) {
                        loadingComplete(STATE_SUCCESS);
                        nestedSwipeRefreshLayout.setRefreshing(false);
                        // The avatar loads only when the account is present; otherwise the
                        // previous image is left as it is.
                        if (questionDetailEntity != null && questionDetailEntity.getAccountResponse() != null) {
                            GlideUtils.loadCircleImage(QuestionDetailActivity.this,
                                    questionDetailEntity.getAccountResponse().getHeadUrl(),
                                    questionerAvatar);
                        }
                        if (questionDetailEntity != null) {
                            response.setVisibility(View.VISIBLE);
                            entity = questionDetailEntity;
                            if (adapter == null) {
                                // Keeping three pages off screen retains all three tab pages, so
                                // switching tabs does not recreate them.
                                viewPager.setOffscreenPageLimit(3);
                                // The three titles become the tab labels through
                                // setupWithViewPager, in this order.
                                adapter = new QuestionDetailPagerAdapter(entity,
                                        getSupportFragmentManager(), Arrays.asList("全部",
                                        "只看专家", "只看自己"));
                                viewPager.setAdapter(adapter);
                                tabLayout.setupWithViewPager(viewPager);
                            } else {
                                adapter.update();
                            }

                            // A missing account shows an empty name rather than failing.
                            questionerNameTv.setText(questionDetailEntity.getAccountResponse() == null ? "" : questionDetailEntity.getAccountResponse().getAccountName());
                            questionContentTv.setText(questionDetailEntity.getContent());
                            // Without a category the type view keeps whatever it showed before.
                            if (questionDetailEntity.getCategoryResponse() != null) {
                                CategoryUtil.setCategory(questionDetailEntity.getCategoryResponse(), questionTypeTv);
                            }

                            if (questionDetailEntity.isDifficult()) {
                                hardQuestionTv.setVisibility(View.VISIBLE);
                            } else {
                                hardQuestionTv.setVisibility(View.GONE);
                            }

                            // Prefixing "" turns the number into text; passing an int to setText
                            // would be read as a string resource id.
                            scanCountTv.setText("" + questionDetailEntity.getViewQuantity());
                            collectionCountTv.setText("" + questionDetailEntity.getLikeQuantity());
                            questionDateTv.setText(TimeUtil.getAllTime(questionDetailEntity.getCreateTime()));
                            // TextUtils.isEmpty is true for both null and "", so the
                            // extra-description section appears only when there is real text.
                            if (TextUtils.isEmpty(questionDetailEntity.getAdditional())) {
                                appendDescriptionLy.setVisibility(View.GONE);
                            } else {
                                appendDescriptionLy.setVisibility(View.VISIBLE);
                                appendDescriptionTv.setText(questionDetailEntity.getAdditional());
                            }



                            // INVISIBLE keeps the buttons' space in the layout. If the question
                            // can't be modified, both buttons hide. Otherwise delete shows, and
                            // the edit label depends on the operation text: "modify" is checked
                            // first, so if both "modify" and "additional" appear the label is 修改.
                            if (!questionDetailEntity.isCanModify()){
                                editTv.setVisibility(View.INVISIBLE);
                                deleteTv.setVisibility(View.INVISIBLE);
                            }else{
                                deleteTv.setVisibility(View.VISIBLE);
                                if (questionDetailEntity.getOpration().contains("modify")){
                                    editTv.setVisibility(View.VISIBLE);
                                    editTv.setText("修改");
                                }else if (questionDetailEntity.getOpration().contains("additional")){
                                    editTv.setVisibility(View.VISIBLE);
                                    editTv.setText("追述");
                                }else{
                                    editTv.setVisibility(View.INVISIBLE);
                                }
                            }
                            // The selected state of the count view shows whether the user has
                            // already liked the question.
                            collectionCountTv.setSelected(entity.isAlreadyLike());

                        }
                    }
                });

    }

    /**
     * The four views that share this handler are told apart by id.
     */
    @OnClick({R.id.edit_tv, R.id.delete_tv, R.id.response_question, R.id.collection_count})
    public void onOperateClick(View view) {
        switch (view.getId()) {
            case R.id.edit_tv:
                // The edit branch depends on the label that initData chose, so label and action
                // always match.
                if ("修改".equals(((TextView)view).getText())) {
                    AskQuestionActivity.startEdit(this, entity);
                } else {
                    // 追述
                    AppendDescriptionActivity.start(this, entity);
                }
                break;
            case R.id.delete_tv:
                deleteQuestion();
                break;
            case R.id.collection_count:
                doLike(entity.isAlreadyLike());
                break;
            case R.id.response_question:
                ResponseQuestionActivity.start(this, entity);
                break;
        }
    }

    /**
     * 删除问答
     */
    private void deleteQuestion() {
        // Deletes by object id. On success it posts ActionDeleteQa with that id so other
        // subscribers can drop the question, then leaves the screen. On error it hides the dialog
        // and shows the message.
        showProgressDialog("正在删除");
        ZZService.getInstance().deleteQuestion(entity.getObjectId())
                .subscribe(new AbsAPICallback<JsonElement>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        showToast("删除成功");
                        EventBus.getDefault().post(new ActionDeleteQa(entity.getObjectId()));
                        onBackPressed();
                    }
                });
    }


    /**
     * 收藏问答
     */
    protected void doLike(final boolean isLike) {
        // isLike is the state before the tap. If true, the like is removed by the stored likeId;
        // if false, a like is added by object id. After success the change is applied locally
        // without a refetch: for example, a count of 5 that is not yet liked becomes liked with a
        // count of 6.
        if (isLike) {
            showProgressDialog("正在取消");
        } else {
            showProgressDialog("正在收藏");
        }
        (isLike ? ZZService.getInstance().removeLike(entity.getLikeId()) :
                ZZService.getInstance().like(entity.getObjectId())).subscribe(new AbsAPICallback<JsonElement>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(JsonElement jsonElement) {
                hideProgress();
                entity.setAlreadyLike(!isLike);
                if (!isLike) {
                    // The new likeId from the response is kept so a later unlike can send it.
                    entity.setLikeId(jsonElement.getAsJsonObject().get("likeId").getAsInt());
                }
                // 发送事件
                if (isLike) {
                    // The event's flag is true when the like was removed and false when it was
                    // added.
                    EventBus.getDefault().post(new CollectionDeleteEntity((int) entity.getObjectId(), true));
                } else {
                    EventBus.getDefault().post(new CollectionDeleteEntity((int) entity.getObjectId(), false));
                }

                collectionCountTv.setSelected(entity.isAlreadyLike());
                // The count moves by one in the same direction as the new state.
                if (entity.isAlreadyLike()) {
                    entity.setLikeQuantity(entity.getLikeQuantity() + 1);
                } else {
                    entity.setLikeQuantity(entity.getLikeQuantity() - 1);
                }
                collectionCountTv.setText("" + entity.getLikeQuantity());
            }
        });
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_question_temp_detail;
    }

    /**
     * Created on the first share tap and reused afterwards.
     */
    private ShareDialog shareDialog;

    /**
     * Each callback builds its parameters from entity at share time, so they always reflect the
     * latest load. The two WeChat targets share a web page through setUrl. The two QQ targets use
     * a title link and a site link. Sina gets the title, content and link in one text.
     */
    private ShareDialog.ShareParamsProvider shareParamsProvider = new ShareDialog.ShareParamsProvider() {
        @Override
        public Platform.ShareParams getParamsWeChat() {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle("示例答疑");
            shareParams.setText(entity.getContent());
            // The launcher icon is decoded again on each call and used as the share thumbnail.
            shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher_square));
            shareParams.setUrl(entity.getShareLink());
            return shareParams;
        }

        @Override
        public Platform.ShareParams getParamsWeChatMoments() {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle("示例答疑");
            shareParams.setText(entity.getContent());
            shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher_square));
            shareParams.setUrl(entity.getShareLink());
            return shareParams;
        }

        @Override
        public Platform.ShareParams getParamsQQ() {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setTitle("示例答疑");
            shareParams.setTitleUrl(entity.getShareLink());
            shareParams.setText(entity.getContent());
            shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher_square));
            shareParams.setSiteUrl(entity.getShareLink());
            return shareParams;
        }

        @Override
        public Platform.ShareParams getParamsQQZone() {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setTitle("示例答疑");
            shareParams.setTitleUrl(entity.getShareLink());
            shareParams.setText(entity.getContent());
            shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher_square));
            shareParams.setSiteUrl(entity.getShareLink());
            return shareParams;
        }

        @Override
        public Platform.ShareParams getParamsSina() {
            Platform.ShareParams shareParams = new Platform.ShareParams();

            // Everything goes into a single text in the order title, content, link, separated by
            // newlines.
            String text = "示例答疑\n" + entity.getContent()+"\n"+entity.getShareLink();
            shareParams.setText(text);
            return shareParams;
        }

        @Override
        public String getParamsMore() {
            // This target gets no parameters.
            return null;
        }
    };

    @OnClick(R.id.pre_v_right)
    public void onShareClick() {
        // Taps before the first successful load do nothing, because the share callbacks need
        // entity.
        if (entity != null) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this, shareParamsProvider);
            }
            // Prevents showing the dialog again while it is already open.
            if (!shareDialog.isShowing()) {
                shareDialog.show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // initData stops the refresh spinner on both success and error.
        initData();
    }

    @Override
    protected void loadData() {
        // The base class calls this for the initial load; it shares the fetch path with refresh.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so events reach this
        // activity only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Posting to stateLayout defers the reload until after the current
     * event handling. Then the loading view is shown and the question is fetched again, so edits
     * made on other screens appear here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateQuestion(final ActionUpdateQa event) {
        stateLayout.post(new Runnable() {
            @Override
            public void run() {
                stateLayout.showProgressView("数据加载中");
                loadData();
            }
        });
    }

    @OnClick(R.id.questioner_avatar)
    public void onQuestionAvaClick() {
        // Does nothing until a question with an account has loaded.
        if (entity != null) {
            AccountEntity accountEntity = entity.getAccountResponse();
            if (accountEntity != null) {
                UserProfileActivity.start(this, accountEntity.getObjectId());
            }
        }

    }

    @Override
    public String getPageName() {
        // The page name is the same as the title.
        return getTitleText();
    }
}
