/*
 * Shows the user's feedback records in a refreshable list and lets them submit a new title and
 * content. loadData fetches the whole list from ZZService, refills the shared mItems that the
 * adapter renders, and moves stateLayout between its progress, error, empty and content views.
 * Submitting checks both fields, shows a progress dialog, posts the feedback, then clears the
 * fields and reloads the list. Tapping a row opens FeedbackDetailActivity for that record.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseRefreshLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.FeedbackEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.CommonUtil;

/**
 * Rows come from mItems, which loadData refills and the adapter from getAdapter reads.
 */
public class OnlineFeedBackActivity extends BaseRefreshLoadingActivity<FeedbackEntity> {

    @BindView(R.id.online_feedback_title)
    EditText title;
    @BindView(R.id.online_feedback_content)
    EditText content;
    @BindView(R.id.feedback_stateLayout)
    StateLayout stateLayout;
    @Override
    protected String getTitleText() {
        return "在线反馈";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // A tap on the error or empty view shows progress again and retries the current page.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中.....");
                loadData(mCurrPage);
            }
        });
        // The screen starts in the progress view; the callbacks in loadData later switch it to the
        // error, empty or content view.
        stateLayout.showProgressView("数据加载中");
    }

    @Override
    protected MultiItemTypeAdapter<FeedbackEntity> getAdapter() {
        return new BaseAdapter<FeedbackEntity>(OnlineFeedBackActivity.this, R.layout.feedback_record_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, FeedbackEntity feedbackEntity, int position) {
                // Both branches set background, text color and text, so a recycled holder never
                // keeps the previous row's badge style: handled records get the orange badge, the
                // rest the light blue one.
                if (feedbackEntity.isHandled()){
                    TextView textView = holder.getView(R.id.feedback_item_state);
                    textView.setBackgroundResource(R.drawable.bg_circle_button_orange);
                    textView.setTextColor(getResources().getColor(R.color.orange));
                    holder.setText(R.id.feedback_item_state,"已回复");
                }else{
                    TextView textView = holder.getView(R.id.feedback_item_state);
                    textView.setBackgroundResource(R.drawable.bg_circle_button);
                    textView.setTextColor(getResources().getColor(R.color.lightblue));
                    holder.setText(R.id.feedback_item_state,"未回复");
                }
                holder.setText(R.id.feedback_item_title,feedbackEntity.getTitle());

            }

        };
    }

    @Override
    protected void loadData(final int page) {
        // The request takes no page argument, so page only decides how errors and an empty result
        // are shown.
        ZZService.getInstance().getFeedbackList().subscribe(new AbsAPICallback<PageListEntity<FeedbackEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                // Only a first-page failure replaces the screen with the error view; a later
                // failure keeps the current list and only shows the toast.
                if (page==0){
                    stateLayout.showErrorView();
                }
                showToast(ex.getDisplayMessage());
                // Passes false on failure; the success path passes true after adding the items.
                refreshComplete(false);
            }

            @Override
            public void onNext(PageListEntity<FeedbackEntity> feedbackEntityPageListEntity) {
                // The endpoint has no page, so every load replaces the list. An empty first page
                // shows the empty view and returns before anything is added.
                mItems.clear();
                if (page==0){
                    // An empty result on a later page does not return here: it adds nothing and
                    // shows the content view with an empty list.
                    if (feedbackEntityPageListEntity.getContent().size()==0){
                        stateLayout.showEmptyView();
                        return;
                    }
                }
                mItems.addAll(feedbackEntityPageListEntity.getContent());
                refreshComplete(true);
                stateLayout.showContentView();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.actvity_online_feedback;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, FeedbackEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Intent intent = new Intent(this,FeedbackDetailActivity.class);
        // The record's object id goes to the detail screen under this exact key, so the reading
        // side must use the same spelling.
        intent.putExtra("feeback_id",item.getObjectId());
        startActivity(intent);
    }

    @OnClick({R.id.online_feedback_submit})
    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; the switch then handles only the submit
        // button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.online_feedback_submit:
                // The title is checked before the content, so at most one field shows an error per
                // tap; text made only of spaces counts as non-empty here.
                if (title.getText().toString().isEmpty()){
                    title.setError("请输入标题");
                }else if (content.getText().toString().isEmpty()){
                    content.setError("请输入内容");
                }else{
                    // The dialog opens only once both fields are non-empty, and each callback of
                    // submitFeedbackInfo closes it.
                    showProgressDialog("正在提交");
                    submitFeedbackInfo(CommonUtil.getEditText(title), CommonUtil.getEditText(content));
                }
                break;
        }
    }

    private void submitFeedbackInfo(String feedbackTitle,String feedbackContent ){
        ZZService.getInstance().addFeedback(feedbackTitle,feedbackContent ).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                // On failure the fields keep their text, so the user can submit again without
                // retyping.
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                showToast("提交反馈成功");
                title.setText("");
                content.setText("");
                // Reloading the current page picks up the new record; loadData clears mItems
                // first, so nothing is duplicated.
                loadData(mCurrPage);
            }
        });
    }

    @Override
    public String getPageName() {
        // The page name is the same text as the title bar.
        return getTitleText();
    }
}
