/*
 * Screen for asking a new question or editing an existing one, chosen by the "type" extra that
 * startAdd or startEdit writes. initViews reads the type and, in edit mode, the question entity
 * whose content fills the editor. It then starts initCategory, which loads categories
 * asynchronously and preselects the entity's category. A tap on submit runs operate, which needs a
 * chosen category and non-empty content and then takes the request from getOperateObservable. On
 * success the screen closes, and in edit mode an ActionUpdateQa event carries the question id.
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
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.CategoryAdapter;
import com.dradarel.expertclient.application.GoldContext;
import com.dradarel.expertclient.constants.Constants;
import com.dradarel.expertclient.entity.ActionUpdateQa;
import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.entity.qa.QuestionDetailEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.RichTextActivity;
import com.dradarel.expertclient.uis.widgets.taglayout.TagLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description 发起或编辑问题
 */

public class AskQuestionActivity extends BaseSwipeBackActivity {
    public static final int EDIT_QUESTION = 0;
    public static final int ADD_QUESTION = 1;
    /**
     * Starts as ADD_QUESTION and is overwritten in initViews from the intent.
     */
    int type = ADD_QUESTION;
    @BindView(R.id.category_tag)
    TagLayout tagLayout;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.pre_tv_operate)
    TextView tvOperate;
    CategoryAdapter adapter;
    /**
     * Set only in edit mode when the "detail" extra is present. It supplies the prefilled content,
     * the category to preselect, and the id used by modifyQuestion and by the update event.
     */
    QuestionDetailEntity entity;
    public static void startEdit(Context context, QuestionDetailEntity entity){
        Intent starter = new Intent(context, AskQuestionActivity.class);
        starter.putExtra("type", EDIT_QUESTION);
        starter.putExtra("detail", entity);
        context.startActivity(starter);
    }

    public static void startAdd(Context context){
        Intent starter = new Intent(context, AskQuestionActivity.class);
        starter.putExtra("type",ADD_QUESTION);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return "发起问答";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvOperate.setVisibility(View.VISIBLE);
        tvOperate.setText("提交");
        tvOperate.setOnClickListener(this);
        // A missing extra gives ADD_QUESTION, the same value startAdd writes.
        type = getIntent().getIntExtra("type", ADD_QUESTION);
        if(type == EDIT_QUESTION){
            entity = getIntent().getParcelableExtra("detail");
            // In edit mode without an entity, the title stays as the add title and
            // getOperateObservable later returns an empty observable.
            if(entity != null){
                editText.setText(entity.getContent());
                tvTitle.setText("编辑问答");
            }
        }
        // Runs after entity is set so the category callback can preselect the edited question's
        // category.
        initCategory();
    }

    /**
     * The category list loads asynchronously and a load error is shown. The adapter stays null
     * until a list arrives.
     */
    protected void initCategory(){
        GoldContext.getInstance()
                .getCategoryList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<List<Category>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<Category> categories) {
                        adapter = new CategoryAdapter(categories, AskQuestionActivity.this);
                        tagLayout.setAdapter(adapter);
                        if(entity != null){
                            // Any exception while reading or selecting the entity's category is
                            // ignored, and the selection stays as the adapter left it.
                            try {
                                adapter.selectById(entity.getCategoryResponse().getObjectId());
                            }catch (Exception e){

                            }

                        }
                    }
                });
    }

    protected void operate(){
        // The adapter exists only after the category list has loaded; before that none is chosen.
        Category category = adapter == null ? null : adapter.getSelectedCategory();
        if(category == null){
            showToast("请选择问答领域");
            return;
        }
        String content = editText.getText().toString();
        if(TextUtils.isEmpty(content)){
            showToast("请填写问题内容");
            return;
        }
        // The dialog is hidden in both callbacks below.
        showProgressDialog("正在操作");
        getOperateObservable(content,category.getObjectId())
                .compose(this.<JsonElement>bindLifeCycle())
                .subscribe(new AbsAPICallback<JsonElement>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        hideProgress();
                        showToast("操作成功");
                        onBackPressed();
                        // Only edits post the update event, with the edited question's id; new
                        // questions post nothing.
                        if(entity != null){
                            EventBus.getDefault().post(new ActionUpdateQa(entity.getObjectId()));
                        }
                    }
                });
    }

    /**
     * ADD_QUESTION maps to addQuestion. EDIT_QUESTION with an entity maps to modifyQuestion using
     * the entity's id. Any other case gets an empty observable.
     */
    protected Observable<JsonElement> getOperateObservable(String content, long categoryId){
        if(type == ADD_QUESTION){
            return ZZService.getInstance().addQuestion(content, categoryId);
        }else if(type == EDIT_QUESTION && entity != null){
            return ZZService.getInstance().modifyQuestion(entity.getObjectId(), content, categoryId);
        }
        // An empty observable completes without emitting, so neither onNext nor onResultError runs
        // and the screen stays open.
        return Observable.empty();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.pre_tv_operate:
                operate();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_ask_question;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @OnClick(R.id.tv_ask)
    public void onClick() {
        // Opens the ask-notice page through RichTextActivity, with the page title under "value_1"
        // and the resource type under "value_2".
        Bundle data = new Bundle();
        data.putString("value_1", "提问须知");
        data.putInt("value_2", Constants.StaticResourcesType.ASK_NOTICE);
        startActivity(RichTextActivity.class,data);
    }
}
