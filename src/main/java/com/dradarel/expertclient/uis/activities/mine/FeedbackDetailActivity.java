/*
 * Loads one feedback record by the id in the "feeback_id" extra and fills the detail views. A
 * StateLayout switches between loading, error and content. initViews shows the progress view and
 * calls loadData. The error or empty action calls loadData again with the same id, so tapping
 * after a failure retries. On success the status badge, the texts and the reply section are all
 * set before the content view is revealed.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.FeedbackDetailEntity;
import com.dradarel.expertclient.nets.ZZService;

public class FeedbackDetailActivity extends BaseSwipeBackActivity {
    @BindView(R.id.feedback_detail_stateLayout)
    StateLayout  stateLayout;
    @BindView(R.id.feedback_detail_title)
    TextView     title;
    @BindView(R.id.feedback_detail_state)
    TextView     state;
    @BindView(R.id.feedback_detail_content)
    TextView     feedback_content;
    @BindView(R.id.feedback_detail_time)
    TextView     time;
    @BindView(R.id.feedback_detail_response_content)
    TextView     response_content;
    @BindView(R.id.feedback_detail_response_time)
    TextView     response_time;
    @BindView(R.id.feedback_detail_response_content_layout)
    LinearLayout layout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "反馈详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Callers must put the id under exactly this key. Without it the id is 0, and 0 is still
        // requested.
        int id = getIntent().getIntExtra("feeback_id",0);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Retry path: shows progress again and reloads the same id.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中.....");
                loadData(id);
            }
        });
        stateLayout.showProgressView("数据加载中");
        loadData(id);
    }

    private void loadData(int id) {
        ZZService.getInstance()
                .getFeedbackRecordDetail(id)
                .subscribe(new AbsAPICallback<FeedbackDetailEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // Shows the error view, whose action permits a retry, and then the
                        // server's message.
                        stateLayout.showErrorView();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(FeedbackDetailEntity feedbackDetailEntity) {
                        title.setText(feedbackDetailEntity.getTitle());
                        time.setText(feedbackDetailEntity.getCreateTime());
                        // A handled record gets the orange badge and text colour. An unhandled one
                        // gets the plain badge with light blue text.
                        if (feedbackDetailEntity.isHandled()) {
                            state.setBackgroundResource(R.drawable.bg_circle_button_orange);
                            state.setTextColor(getResources().getColor(R.color.orange));
                            state.setText("已回复");
                        } else{
                            state.setBackgroundResource(R.drawable.bg_circle_button);
                            state.setTextColor(getResources().getColor(R.color.lightblue));
                            state.setText("未回复");
                        }
                        feedback_content.setText(feedbackDetailEntity.getContent());
                        String handleMessage = feedbackDetailEntity.getHandleMessage();
                        // The reply section is hidden when the message is null or empty. Otherwise
                        // it shows the message and its handle time.
                        if (handleMessage != null) {
                            if (handleMessage.isEmpty()) {
                                layout.setVisibility(View.GONE);
                            }else{
                                response_content.setText(handleMessage);
                                response_time.setText(feedbackDetailEntity.getHandleTime());// 回复时间
                            }
                        }else{
                            layout.setVisibility(View.GONE);
                        }
                        // Revealed only after every field has been filled.
                        stateLayout.showContentView();
                    }
                });
    }

}
