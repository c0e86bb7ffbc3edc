/*
 * Base screen for writing a reply. It shows a submit action, reads a QuestionDetailEntity from the
 * "entity" extra, and then lets a subclass fill its own views through initData. Submitting sends
 * the typed text through responseQuestion. On success it posts an ActionUpdateQa event carrying
 * the question id and closes the screen. Subclasses supply the layout and may override response to
 * call a different service.
 */
package com.dradarel.expertclient.uis.activities.faqs;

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

public abstract class ResponseActivity extends BaseSwipeBackActivity {
    @BindView(R.id.pre_tv_operate)
    TextView tvOperate;
    @BindView(R.id.editText)
    EditText editText;

    /**
     * Parceled question read in initViews. It is null when the extra is missing, and then submit
     * does nothing.
     */
    protected QuestionDetailEntity entity;

    @Override
    protected String getTitleText() {
        return "回复";
    }

    /**
     * entity is read before initData is called, so subclasses can rely on it being assigned by
     * then.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvOperate.setVisibility(View.VISIBLE);
        tvOperate.setText("提交");
        // The activity itself is the listener; onClick dispatches on the view id.
        tvOperate.setOnClickListener(this);
        editText.setHint("请输入回复内容");
        entity = getIntent().getParcelableExtra("entity");
        initData();
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click first, then checks for the submit id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pre_tv_operate:
                response();
                break;
            default:
                break;
        }
    }

    protected void response() {
        // TextUtils.isEmpty only rejects zero-length text, so a reply made only of spaces is still
        // sent.
        final String response = editText.getText().toString();
        // With no entity there is no toast and no request, so the tap has no visible effect.
        if (entity != null) {
            if (TextUtils.isEmpty(response)) {
                showToast("请输入回复");
            } else {
                showProgressDialog("正在回复");
                ZZService.getInstance().responseQuestion(entity.getObjectId(), response).compose(bindLifeCycle())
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
                                // The event carries the question's objectId so subscribers can
                                // refresh that question; it is posted before onBackPressed closes
                                // the screen.
                                EventBus.getDefault().post(new ActionUpdateQa(entity.getObjectId()));
                                onBackPressed();
                            }
                        });
            }
        }
    }

    /**
     * Called at the end of initViews, after the views are bound and entity is read.
     */
    protected abstract void initData();

    @Override
    public String getPageName() {
        // Produces the title followed by "问答", giving "回复问答" for the default title.
        return getTitleText() + "问答";
    }
}
