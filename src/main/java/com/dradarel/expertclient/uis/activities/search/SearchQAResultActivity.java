/*
 * Shows question-and-answer results for the keyword that SearchResultActivity reads from the
 * intent. The refresh-loading base calls loadData with a page number. This class fetches that page
 * from ZZService and fills the shared mItems list, which the QuestionListAdapter from getAdapter
 * displays. Tapping a result opens that question's detail screen by its object id.
 */
package com.dradarel.expertclient.uis.activities.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.QuestionListAdapter;
import com.dradarel.expertclient.entity.qa.QuestionListEntity;
import com.dradarel.expertclient.entity.qa.QuestionListPage;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;

/**
 * @Description 搜索问答结果
 */
public class SearchQAResultActivity extends SearchResultActivity<QuestionListEntity>{

    @Override
    protected String getTitleText() {
        return "搜索问答结果";
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected MultiItemTypeAdapter<QuestionListEntity> getAdapter() {
        return new QuestionListAdapter(this,R.layout.item_qa_list,mItems);
    }

    @Override
    protected void loadData(int page) {
        // Composed with the base's bindLifeCycle so the request is tied to this activity's
        // lifecycle.
        ZZService.getInstance().searchQuestion(page,keyword)
                .compose(SearchQAResultActivity.this.bindLifeCycle())
                .subscribe(new AbsAPICallback<QuestionListPage>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // The false flag tells the base the load failed, and the items are left
                        // unchanged.
                        refreshComplete(false);
                    }

                    @Override
                    public void onNext(QuestionListPage questionListPage) {
                        // A null page still ends the refresh as successful, leaving the current
                        // items as they were.
                        if (questionListPage==null){
                            refreshComplete(true);
                        }else{
                            // Page 0 is a fresh load, so old results are replaced. Later pages
                            // append: page 1 adds its content after page 0's items.
                            if (page==0){
                                mItems.clear();
                            }
                            mItems.addAll(questionListPage.getContent());
                            refreshComplete(true);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, QuestionListEntity questionListEntity, int position) {
        super.onItemClick(view, holder, questionListEntity, position);
        QuestionDetailActivity.start(this,questionListEntity.getObjectId());
    }
}
