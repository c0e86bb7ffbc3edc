/*
 * Paged list inside a state layout. Only the result for page 0 switches between the content, empty
 * and error views, while later pages just extend the list.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;

/**
 * 带状态布局（state_layout）的分页列表页面：第 0 页的结果切换内容、空数据或出错视图
 */
public abstract class BaseStateRefreshingLoadingActivity<T> extends BaseRefreshLoadingActivity<T> {

    protected StateLayout stateLayout;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // super builds the adapter and gestures first. init calls loadData(0) after this method
        // returns, so the loading view shows before the first request.
        super.initViews(savedInstanceState);
        stateLayout = findViewById(R.id.state_layout);
        if (stateLayout != null) {
            stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
            stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateLayout.showProgressView();
                    mCurrPage = 0;
                    loadData(0);
                }
            });
            stateLayout.showProgressView();
        }
    }

    @Override
    protected void refreshComplete(boolean success) {
        // mCurrPage is read before super may roll it back. A failed page 2 leaves the view alone,
        // and then super sets the page to 1.
        if (stateLayout != null && mCurrPage == 0) {
            if (!success) {
                stateLayout.showErrorView();
            } else if (mItems.isEmpty()) {
                stateLayout.showEmptyView();
            } else {
                stateLayout.showContentView();
            }
        }
        super.refreshComplete(success);
    }
}
