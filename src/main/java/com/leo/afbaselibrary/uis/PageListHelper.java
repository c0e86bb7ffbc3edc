/*
 * Shared wiring for paged lists in activities and fragments. setUp binds the adapter and routes
 * pull-to-refresh and load-more gestures to a PageLoader. complete is called once a page's request
 * ends; it rolls the page back on failure and decides whether more pages may be loaded. Callers
 * keep the current page number, pass it in, and store the value complete returns.
 */
package com.leo.afbaselibrary.uis;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.leo.afbaselibrary.R;

/**
 * 分页列表页面与碎片共用：列表 + 下拉刷新/加载更多的设置，以及一页加载结束后的收尾。
 * 页码从 0 开始，每页 PAGE_SIZE 条
 */
public final class PageListHelper {

    public static final int PAGE_SIZE = 15;

    /**
     * 加载一页：next 为 false 时是刷新（第 0 页），true 时是下一页
     */
    public interface PageLoader {
        void loadPage(boolean next);
    }

    private PageListHelper() {
    }

    /**
     * 在 root 中找 recycler_view 和 swipe_refresh_layout 并设置；没有下拉刷新布局时返回 null
     */
    public static SwipeRefreshHelper setUp(View root, RecyclerView.Adapter adapter, final PageLoader loader) {
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        SwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        if (recyclerView != null) {
            // A layout manager already set is kept; only a missing one gets a LinearLayoutManager.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
            }
            recyclerView.setAdapter(adapter);
        }
        // The recycler view is still wired even without a swipe layout, but the caller then gets
        // null and no gestures.
        if (swipeRefreshLayout == null) {
            return null;
        }
        SwipeRefreshHelper helper = new SwipeRefreshHelper(swipeRefreshLayout, recyclerView);
        helper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                loader.loadPage(false);
            }
        });
        helper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loader.loadPage(true);
            }
        });
        return helper;
    }

    /**
     * 一页加载结束：失败时页码退回，刷新列表，停止刷新动画，满页时允许加载更多
     *
     * @return 调整后的页码
     */
    public static int complete(SwipeRefreshHelper helper, RecyclerView.Adapter adapter, boolean success,
                               int itemCount, int page) {
        // A failed page is rolled back so the next load-more asks for it again; page 0 stays 0.
        if (!success && page > 0) {
            page--;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (helper != null) {
            helper.refreshComplete();
            // Load-more stays on only while the list holds full pages. On page 1 (the second
            // page), 30 items gives 30 >= 2*15, so it is enabled; 25 items means the last page was
            // short, so it is disabled.
            helper.setLoadMoreEnable(success && itemCount >= (page + 1) * PAGE_SIZE);
            if (page > 0) {
                helper.loadMoreComplete(true);
            }
        }
        return page;
    }
}
