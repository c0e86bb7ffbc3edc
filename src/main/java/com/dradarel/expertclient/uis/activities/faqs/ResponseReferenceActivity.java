/*
 * Screen for replying to a comment. It receives an answer under "data" and its question under
 * "entity", and shows the answer's author and comment as a quoted reference. On submit it sends
 * the text to replyComment with the answer's id rather than answering the question. The question
 * entity is still read by the base class, and a null one blocks submission.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.ActionUpdateQa;
import com.dradarel.expertclient.entity.qa.AnswerDetailEntity;
import com.dradarel.expertclient.entity.qa.QuestionDetailEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.FormatUtils;

import org.greenrobot.eventbus.EventBus;

public class ResponseReferenceActivity extends ResponseActivity {
    /**
     * Looked up with findViewById in initData rather than bound by annotation.
     */
    protected TextView textView;
    /**
     * Read from the "data" extra in initData; its objectId is the target of the reply.
     */
    protected AnswerDetailEntity answerDetailEntity;

    /**
     * The keys "data" and "entity" must match the ones read in initData and in
     * ResponseActivity.initViews.
     */
    public static void start(Context context, AnswerDetailEntity entity, QuestionDetailEntity questionEntity) {
        Intent starter = new Intent(context, ResponseReferenceActivity.class);
        starter.putExtra("data", entity);
        starter.putExtra("entity", questionEntity);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return "回复";
    }

    @Override
    protected void initData() {
        answerDetailEntity = getIntent().getParcelableExtra("data");
        // This field has no binding annotation, so the view is fetched by id here.
        textView = findViewById(R.id.response_ref);
        // formatRefText is given the author name, the comment text and null as its third argument.
        textView.setText(FormatUtils.formatRefText(answerDetailEntity.getAccountResponse().getAccountName(), answerDetailEntity.getComment(),null));
    }

    @Override
    protected void response() {
        final String response = editText.getText().toString();
        // Submission is gated on the question entity, not on answerDetailEntity.
        if (entity != null) {
            if (TextUtils.isEmpty(response)) {
                showToast("请输入回复");
            } else {
                showProgressDialog("正在回复");
                // Replies to the answer's objectId rather than the question's.
                ZZService.getInstance().replyComment(answerDetailEntity.getObjectId(), response).compose(bindLifeCycle())
                        .subscribe(new AbsAPICallback<JsonElement>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                hideProgress();
                                showToast(ex.getDisplayMessage());
                            }

                            @Override
                            public void onNext(JsonElement jsonElement) {
                                showToast("回复成功");
                                hideProgress();
                                // Unlike the base class, this closes the screen before posting,
                                // and the event carries the answer's id instead of the question's.
                                onBackPressed();
                                EventBus.getDefault().post(new ActionUpdateQa(answerDetailEntity.getObjectId()));
                            }
                        });
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_response_with_ref;
    }
}
