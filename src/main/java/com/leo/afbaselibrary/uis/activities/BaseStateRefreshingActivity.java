/*
 * Adds pull-to-refresh to the state-layout screen. loadData forwards to onRefresh, so the first
 * load, a retry from the state layout and a swipe all run the same code.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.leo.afbaselibrary.R;

/**
 * 状态布局 + 下拉刷新（swipe_refresh_layout）的页面：首次加载、重试和下拉都调用 onRefresh()
 */
public abstract class BaseStateRefreshingActivity extends BaseStateLoadingActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public abstract void onRefresh();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A subclass that overrides initViews must call super, or swipes are not wired.
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    /**
     * Only stops the spinner; switching the state view is still done through loadingComplete.
     */
    protected void refreshComplete() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
