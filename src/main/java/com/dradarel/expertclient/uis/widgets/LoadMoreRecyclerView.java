package com.dradarel.expertclient.uis.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * 加载更多
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * 滑动距离大于此值才允许加载更多
     */
    protected int mTouchSlop;
    /**
     * 是否正在加载
     */
    protected boolean isLoadMore;
    /**
     * 是否允许加载
     */
    protected boolean isLoadMoreEnable;


    /**
     * 加载更多监听
     */
    private OnLoadMoreListener loadMoreListener;


    protected Scroller mScroller;

    protected LinearLayoutManager linearLayoutManager;

    protected Adapter adapter;

    /**
     * Vertical change of the whole gesture, from ACTION_DOWN to the most recent ACTION_MOVE.
     * Negative means the finger moved up.
     */
    private float distanceY = 0;
    float startY = 0;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        initWithContext(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * 设置加载更多监听
     * @param loadMoreListener 加载更多监听
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    protected void initWithContext(final Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        linearLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(linearLayoutManager);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getAdapter() == null||getLayoutManager() == null) return;
                // The check runs on every scroll state change. Load-more fires only when the drag
                // so far was beyond the touch slop and upward, the list is not empty,
                // the last item is fully visible, nothing is loading yet, and loading is enabled.
                int lastPosition = ((LinearLayoutManager)getLayoutManager()).findLastCompletelyVisibleItemPosition();
                int lastItem = getAdapter().getItemCount();
                if(Math.abs(distanceY) > mTouchSlop){//判断上下滑动
                    if(distanceY < 0 && lastItem != 0 && lastPosition >= lastItem-1 &&
                            !isLoadMore && isLoadMoreEnable){
                        Log.i("test","加载更多");
                        // The loading flag is set before the listener runs, so a later state
                        // change cannot fire a second load. The caller must call
                        // setLoadMore(false) when the load ends, or no further load will fire.
                        loading();
                        if (loadMoreListener != null) {
                            loadMoreListener.loadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置是否允许加载更多
     * @param loadMoreEnable true允许加载，否则不允许加载
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.isLoadMoreEnable = loadMoreEnable;
    }

    /**
     * 进入加载状态
     */
    private void loading(){
        isLoadMore = true;
    }

    /**
     * 设置是否正在加载更多
     * @param loadMore true正在加载，false加载完成
     */
    public void setLoadMore(boolean loadMore){
        this.isLoadMore = loadMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used, so the values do not shift while the list itself
        // scrolls.
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // startY is kept from ACTION_DOWN, so a slow drag adds up. For example, a down at
                // 300 and moves to 296 and 290 give -10.
                distanceY = y - startY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The cast fails with ClassCastException for layout managers that are not
        // LinearLayoutManager or a subclass of it.
        this.linearLayoutManager = (LinearLayoutManager)layout;
    }
}
