/*
 * Paged list of unanswered questions built on a base refreshing and loading activity. The base
 * class calls loadData with a page number; this class fetches that page from ZZService.toSolution,
 * merges it into the shared mItems list, and reports the outcome through refreshComplete. Tapping
 * a row opens QuestionDetailActivity for that question's objectId.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.QuestionListAdapter;
import com.dradarel.expertclient.entity.qa.QuestionListEntity;
import com.dradarel.expertclient.entity.qa.QuestionListPage;
import com.dradarel.expertclient.nets.ZZService;

public class QuestionUnsolvedActivity extends BaseStateRefreshingLoadingActivity<QuestionListEntity> {

    /**
     * Only delegates to the base initialisation.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected MultiItemTypeAdapter<QuestionListEntity> getAdapter() {
        // The adapter is given mItems itself, so the changes loadData makes to that list are what
        // it shows after refreshComplete.
        return new QuestionListAdapter(this, R.layout.item_qa_list, mItems);
    }

    @Override
    protected void loadData(final int page) {
        ZZService.getInstance().toSolution(page).compose(this.<QuestionListPage>bindLifeCycle()).subscribe(new AbsAPICallback<QuestionListPage>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                // Errors report false; both success paths report true.
                refreshComplete(false);
            }

            @Override
            public void onNext(QuestionListPage questionListPage) {
                // A null page still counts as a successful refresh, and the list is left
                // unchanged.
                if (questionListPage == null) {
                    refreshComplete(true);
                } else {
                    // Page 0 replaces the list and later pages append. For example, a refresh at
                    // page 0 clears ten old rows and adds the new ones, while page 2 adds after
                    // the existing rows. Null content leaves the list as it is, which means empty
                    // after a page-0 clear.
                    if (page == 0) {
                        mItems.clear();
                    }
                    if (questionListPage.getContent() != null) {
                        mItems.addAll(questionListPage.getContent());
                    }
                    refreshComplete(true);
                }
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "待解答问题";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_question_unsolved;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, QuestionListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // Opens QuestionDetailActivity with the item's objectId.
        QuestionDetailActivity.start(this, item.getObjectId());
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
