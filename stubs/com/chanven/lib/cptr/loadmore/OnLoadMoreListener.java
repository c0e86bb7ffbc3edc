// Stand-in for the Chanven CommonPullToRefresh library (com.chanven.lib.cptr), written from its
// callers: the base library's list screens, AnswerFragment and LoadMoreRecyclerView.
package com.chanven.lib.cptr.loadmore;

/**
 * 加载更多监听
 */
public interface OnLoadMoreListener {
    void loadMore();
}
