/*
 * Screen for adding extra description text to an existing question. start puts the question into
 * the intent, and initViews reads it back and sets up the title-bar submit button. A tap on that
 * button goes through onClick to appendDecription, which checks the text and sends it with the
 * question id. On success it posts ActionUpdateQa for that id and closes the screen.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.ActionUpdateQa;
import com.dradarel.expertclient.entity.qa.QuestionDetailEntity;
import com.dradarel.expertclient.nets.ZZService;

import org.greenrobot.eventbus.EventBus;

public class AppendDescriptionActivity extends BaseSwipeBackActivity {
    @BindView(R.id.pre_tv_operate)
    TextView tvOperate;
    @BindView(R.id.editText)
    EditText editText;
    QuestionDetailEntity question;
    /**
     * Stores the entity under the key "question"; initViews reads it back with the same key, so
     * both places must change together.
     */
    public static void start(Context context, QuestionDetailEntity entity){
        Intent starter = new Intent(context, AppendDescriptionActivity.class);
        starter.putExtra("question", entity);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return "追加描述";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvOperate.setVisibility(View.VISIBLE);
        tvOperate.setText("提交");
        editText.setHint("请输入追加描述内容");
        tvOperate.setOnClickListener(this);
        // This is null when the activity is started without the extra; appendDecription then sends
        // nothing, and beyond the empty-text toast it shows no message.
        question = getIntent().getParcelableExtra("question");
    }

    protected void appendDecription(){
        String des = editText.getText().toString();
        // Empty text shows a toast and makes no request; text of only spaces is not empty to
        // TextUtils.isEmpty and is sent.
        if(TextUtils.isEmpty(des)){
            showToast("请输入追述");
        }else if (question != null){
            showProgressDialog("正在添加");
            ZZService.getInstance()
                    .appendDescription(question.getObjectId(), des)
                    .subscribe(new AbsAPICallback<JsonElement>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            // Both callbacks hide the progress dialog opened before the request,
                            // so the dialog never outlives the call's result.
                            hideProgress();
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(JsonElement jsonElement) {
                            hideProgress();
                            // Posts the question id so that subscribers to ActionUpdateQa can
                            // reload that question before this screen closes.
                            EventBus.getDefault().post(new ActionUpdateQa(question.getObjectId()));
                            showToast("添加追述成功");
                            onBackPressed();
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; this switch only adds the submit button.
        super.onClick(view);
        switch (view.getId()){
            case R.id.pre_tv_operate:
                appendDecription();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_custom_edit;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
