/*
 * Paged list screen. initViews builds the adapter and hooks gestures through PageListHelper; init
 * then loads page 0, and the subclass's loadData reports back through refreshComplete. mCurrPage
 * is the page last requested: load-more moves it forward, refresh resets it, and refreshComplete
 * rolls it back on failure.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.leo.afbaselibrary.uis.PageListHelper;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页面（swipe_refresh_layout + recycler_view）：页码从 0 开始，每页 15 条，
 * 下拉刷新加载第 0 页，滑到底部加载下一页，结果由 refreshComplete(boolean) 收尾
 */
public abstract class BaseRefreshLoadingActivity<T> extends BaseSwipeBackActivity
        implements MultiItemTypeAdapter.OnItemClickListener<T> {

    protected List<T> mItems = new ArrayList<>();
    protected RecyclerView.Adapter mAdapter;
    protected MultiItemTypeAdapter<T> mInnerAdapter;
    protected int mCurrPage;
    protected SwipeRefreshHelper mSwipeRefreshHelper;

    protected abstract void loadData(int page);

    protected abstract MultiItemTypeAdapter<T> getAdapter();

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // 子类的 initViews 执行完后再加载第一页
        mCurrPage = 0;
        loadData(0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mInnerAdapter = getAdapter();
        if (mInnerAdapter != null) {
            mInnerAdapter.setOnItemClickListener(this);
        }
        mAdapter = mInnerAdapter;
        mSwipeRefreshHelper = PageListHelper.setUp(getWindow().getDecorView(), mAdapter, new PageListHelper.PageLoader() {
            @Override
            public void loadPage(boolean next) {
                // Load-more asks for the next page, for example 2 after 1; refresh restarts at 0.
                mCurrPage = next ? mCurrPage + 1 : 0;
                loadData(mCurrPage);
            }
        });
    }

    /**
     * 显示刷新动画并重新加载第 0 页
     */
    public void autoRefresh() {
        if (mSwipeRefreshHelper != null) {
            mSwipeRefreshHelper.autoRefresh();
        } else {
            // Without a swipe layout there is no animation, so page 0 is loaded directly.
            mCurrPage = 0;
            loadData(0);
        }
    }

    /**
     * 一页加载结束：失败时页码退回，满页时允许加载更多
     */
    protected void refreshComplete(boolean success) {
        // mItems.size() is compared with the number of items all loaded pages would hold, so
        // mItems is expected to hold every page loaded so far, not just the last one.
        mCurrPage = PageListHelper.complete(mSwipeRefreshHelper, mAdapter, success, mItems.size(), mCurrPage);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position) {
    }
}
