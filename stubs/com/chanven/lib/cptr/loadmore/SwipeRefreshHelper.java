// Stand-in for the Chanven CommonPullToRefresh library (com.chanven.lib.cptr), written from its
// callers (the base library's list screens): pull-to-refresh through a SwipeRefreshLayout and
// load-more when the end of a RecyclerView is reached.
package com.chanven.lib.cptr.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 下拉刷新 + 滑到底部加载更多
 */
public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onfresh();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private OnSwipeRefreshListener mOnSwipeRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mHasMore = true;
    private boolean mLoadingMore;

    public SwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // dy == 0 comes after a layout, e.g. scrollToPosition: the end shown counts too
                    if (dy >= 0) {
                        checkLoadMore(rv);
                    }
                }
            });
        }
    }

    private void checkLoadMore(RecyclerView rv) {
        if (!mLoadMoreEnable || !mHasMore || mLoadingMore || mOnLoadMoreListener == null
                || mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0
                || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1) {
            mLoadingMore = true;
            mOnLoadMoreListener.loadMore();
        }
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        mOnSwipeRefreshListener = listener;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnSwipeRefreshListener != null) {
                    mOnSwipeRefreshListener.onfresh();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * 显示刷新动画并刷新
     */
    public void autoRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        if (mOnSwipeRefreshListener != null) {
            mOnSwipeRefreshListener.onfresh();
        }
    }

    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        mHasMore = true;
        mLoadingMore = false;
    }

    /**
     * @param hasMore false 没有更多数据，不再加载
     */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
    }
}
