/*
 * Paged list fragment that loads its first page lazily. init wires the list and marks the view
 * ready. The first load then starts from init or from setUserVisibleHint, whichever finds the view
 * ready and the fragment visible first. mLoaded limits that first load to once per view, and
 * refreshComplete rolls the page back on failure, as in the activity version.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.leo.afbaselibrary.uis.PageListHelper;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表碎片（swipe_refresh_layout + recycler_view）：页码从 0 开始，每页 15 条；
 * 视图建好且对用户可见时才加载第一页（ViewPager 中的页面切换到时才加载）
 */
public abstract class BaseRefreshLoadingFragment<T> extends BaseFragment
        implements MultiItemTypeAdapter.OnItemClickListener<T> {

    protected List<T> mItems = new ArrayList<>();
    protected RecyclerView.Adapter mAdapter;
    protected MultiItemTypeAdapter<T> mInnerAdapter;
    protected int mCurrPage;
    protected SwipeRefreshHelper mSwipeRefreshHelper;
    private boolean mViewReady;
    private boolean mLoaded;

    protected abstract void loadData(int page);

    protected abstract MultiItemTypeAdapter<T> getAdapter();

    @Override
    public void init(Bundle savedInstanceState) {
        mInnerAdapter = getAdapter();
        if (mInnerAdapter != null) {
            mInnerAdapter.setOnItemClickListener(this);
        }
        mAdapter = mInnerAdapter;
        mSwipeRefreshHelper = PageListHelper.setUp(mRoot, mAdapter, new PageListHelper.PageLoader() {
            @Override
            public void loadPage(boolean next) {
                // A gesture counts as a load, so a later visibility change does not reload page 0
                // over it.
                mLoaded = true;
                mCurrPage = next ? mCurrPage + 1 : 0;
                loadData(mCurrPage);
            }
        });
        mViewReady = true;
        // Reset for each created view, so a rebuilt view loads its first page again.
        mLoaded = false;
        if (getUserVisibleHint()) {
            firstLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists; mViewReady is then false, and init starts
        // the load instead.
        if (isVisibleToUser && mViewReady && !mLoaded) {
            firstLoad();
        }
    }

    private void firstLoad() {
        mLoaded = true;
        mCurrPage = 0;
        loadData(0);
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        // Dropped with the view, so autoRefresh and refreshComplete do not touch the old layout's
        // helper.
        mSwipeRefreshHelper = null;
        super.onDestroyView();
    }

    /**
     * 显示刷新动画并重新加载第 0 页（视图还没建好时不做，建好后会自己加载）
     */
    public void autoRefresh() {
        if (mSwipeRefreshHelper != null) {
            mSwipeRefreshHelper.autoRefresh();
        }
    }

    /**
     * 一页加载结束：失败时页码退回，满页时允许加载更多
     */
    protected void refreshComplete(boolean success) {
        mCurrPage = PageListHelper.complete(mSwipeRefreshHelper, mAdapter, success, mItems.size(), mCurrPage);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position) {
    }
}
