/*
 * A FrameLayout that switches between its own xml children and three generated state views:
 * loading, error and empty. ensureStateViews runs once, lazily: it records the existing children
 * as content and then appends the state views, so they stack above the content. Each show method
 * sets the message and calls switchTo, which makes exactly one group visible and hides the others,
 * animating only views whose visibility actually changes.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.emptyprovider.ViewAnimProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态布局：在内容（xml 中的子视图）、加载中、出错、空数据之间切换，同一时间只显示一种
 */
public class StateLayout extends FrameLayout {

    /**
     * Children present when ensureStateViews first ran. Views added later are not content and are
     * never hidden by switching.
     */
    private final List<View> mContentViews = new ArrayList<>();
    private View mProgressView;
    private View mErrorView;
    private View mEmptyView;
    private ViewAnimProvider mAnimProvider;
    /**
     * Click action shared by the error and empty views.
     */
    private OnClickListener mErrorAndEmptyAction;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The xml children exist by this point, so they are recorded as content.
        ensureStateViews();
    }

    private void ensureStateViews() {
        // A non-null mProgressView means setup is done; later calls from the show methods return
        // here.
        if (mProgressView != null) {
            return;
        }
        // Must run before addStateView, or the state views would be counted as content.
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        mProgressView = addStateView(true);
        mErrorView = addStateView(false);
        mEmptyView = addStateView(false);
        // The wrapper reads the listener at click time, so setErrorAndEmptyAction can be called at
        // any point; a null listener ignores clicks.
        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorAndEmptyAction != null) {
                    mErrorAndEmptyAction.onClick(v);
                }
            }
        };
        mErrorView.setOnClickListener(retry);
        mEmptyView.setOnClickListener(retry);
    }

    private View addStateView(boolean progress) {
        // All three views come from the same layout; only the loading one keeps its spinner
        // visible.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.afbase_state_view, this, false);
        view.findViewById(R.id.afbase_state_progress).setVisibility(progress ? VISIBLE : GONE);
        // State views start hidden, so the content shows until the first switch.
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    public void setViewSwitchAnimProvider(ViewAnimProvider provider) {
        mAnimProvider = provider;
    }

    /**
     * 点击出错或空数据视图时的操作（一般是重新加载）
     */
    public void setErrorAndEmptyAction(OnClickListener listener) {
        mErrorAndEmptyAction = listener;
    }

    public void showProgressView() {
        showProgressView(null);
    }

    public void showProgressView(String msg) {
        ensureStateViews();
        showState(mProgressView, msg, R.string.afbase_state_loading);
    }

    public void showErrorView() {
        showErrorView(null);
    }

    public void showErrorView(String msg) {
        ensureStateViews();
        showState(mErrorView, msg, R.string.afbase_state_error);
    }

    public void showEmptyView() {
        showEmptyView(null);
    }

    public void showEmptyView(String msg) {
        ensureStateViews();
        showState(mEmptyView, msg, R.string.afbase_state_empty);
    }

    public void showContentView() {
        ensureStateViews();
        switchTo(null);
    }

    private void showState(View stateView, String msg, int defaultMsg) {
        TextView text = stateView.findViewById(R.id.afbase_state_text);
        // A null or empty msg falls back to the default string, for example showErrorView() shows
        // R.string.afbase_state_error.
        text.setText(TextUtils.isEmpty(msg) ? getContext().getString(defaultMsg) : msg);
        switchTo(stateView);
    }

    /**
     * @param target 要显示的状态视图，null 表示内容
     */
    private void switchTo(View target) {
        for (View content : mContentViews) {
            setShown(content, target == null);
        }
        // Compared by reference; a null target shows the content and hides all three.
        setShown(mProgressView, target == mProgressView);
        setShown(mErrorView, target == mErrorView);
        setShown(mEmptyView, target == mEmptyView);
    }

    private void setShown(View view, boolean show) {
        int visibility = show ? VISIBLE : GONE;
        // Returning early on unchanged visibility stops repeated calls such as showProgressView
        // from replaying the animation.
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
        if (mAnimProvider != null) {
            view.startAnimation(show ? mAnimProvider.showAnimation() : mAnimProvider.hideAnimation());
        }
    }
}
