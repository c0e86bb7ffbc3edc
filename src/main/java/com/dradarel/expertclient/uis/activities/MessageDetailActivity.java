/*
 * Shows one message, fetched by the int "id" extra, with its title, formatted time and rich-text
 * body. A StateLayout shows progress while loading, an error view with a retry action on failure,
 * and the content once the response is applied. When the "value_1" extra is true, a button opens
 * QuestionDetailActivity using the target id from the response. Going back sets result code 123
 * for the caller.
 */
package com.dradarel.expertclient.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.MessageDetailEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.utils.TimeUtil;
import com.zzhoujay.glideimagegetter.GlideImageGetter;
import com.zzhoujay.richtext.RichText;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseSwipeBackActivity {

    @BindView(R.id.message_detail_stateLayout)
    StateLayout stateLayout;

    @BindView(R.id.message_detail_content)
    TextView content;

    @BindView(R.id.message_detail_title)
    TextView title;

    @BindView(R.id.message_detail_time)
    TextView time;

    @BindView(R.id.go_to_question)
    TextView goToQuestion;

    /**
     * Question id taken from the loaded message. It stays 0 until a response arrives, and the
     * button ignores clicks while it is 0.
     */
    private long targetId = 0;

    // 跳转的内容是否是问答
    private boolean isFAQ = false;

    @Override
    protected String getTitleText() {
        return "消息详情";
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without the extra the id is 0, and it is still requested.
        final int id = getIntent().getIntExtra("id", 0);

        // 关联问题按钮初始化
        isFAQ = getIntent().getBooleanExtra("value_1", false);
        // Whether the button shows depends only on the intent flag, not on the response, so it can
        // be visible before targetId is known.
        if (isFAQ) {
            goToQuestion.setVisibility(View.VISIBLE);
        } else {
            goToQuestion.setVisibility(View.GONE);
        }

        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // 出错或无数据时重新加载
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry, used for both the error and empty views, shows progress again and
                // requests the same id.
                stateLayout.showProgressView("加载中");
                getMessageDetail(id);
            }
        });
        // Progress is shown before the first request, so the layout never shows empty content
        // while waiting.
        stateLayout.showProgressView("正在加载");

        getMessageDetail(id);
    }

    @OnClick({R.id.go_to_question})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.go_to_question:
                // A click before the response loads, or when the response's target id is 0, does
                // nothing.
                if (targetId != 0) {
                    // 跳转到FAQs详情页面
                    Intent intent = new Intent(this, QuestionDetailActivity.class);
                    intent.putExtra("questionId", targetId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_detail;
    }

    /**
     * 获取消息明细
     *
     * @param id
     */
    private void getMessageDetail(int id) {
        // On failure the error view is shown. Its action, set in initViews, lets the user retry.
        ZZService.getInstance().getMessageDetail(id).subscribe(new AbsAPICallback<MessageDetailEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                stateLayout.showErrorView();
            }

            @Override
            public void onNext(MessageDetailEntity messageDetailEntity) {
                title.setText(messageDetailEntity.getTitle());
                setRichText(messageDetailEntity.getContent());
                // createTime arrives as a string and is parsed as a long before TimeUtil formats
                // it. A non-numeric value makes Long.parseLong throw NumberFormatException.
                time.setText(TimeUtil.getTime(Long.parseLong(messageDetailEntity.getCreateTime())));

                // 得到跳转目标ID
                targetId = messageDetailEntity.getTargetId();
                // Content is shown only after every field and targetId are set, so the visible
                // button can already navigate.
                stateLayout.showContentView();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 设置返回结果码
        setResult(123);
        // The result code reaches the caller only if this screen was started for a result.
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    private void setRichText(String content) {
        // Renders the body as rich text into the content view. Images load through Glide, and the
        // same loading drawable is used as both the placeholder and the error image.
        RichText.from(content)
                .imageGetter(new GlideImageGetter())
                .autoFix(true)
                .placeHolder(ContextCompat.getDrawable(this, R.drawable.img_loading))
                .error(ContextCompat.getDrawable(this, R.drawable.img_loading))
                .into(this.content);
    }
}
