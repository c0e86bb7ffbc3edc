/*
 * Screen whose content sits in a state layout. init shows the loading view and calls loadData, and
 * the subclass reports the outcome through loadingComplete. Tapping the error or empty view shows
 * loading again and repeats loadData.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;

/**
 * 带状态布局（state_layout）的页面：先显示加载中并调用 loadData()，结果由 loadingComplete 切换
 */
public abstract class BaseStateLoadingActivity extends BaseSwipeBackActivity {

    public static final int STATE_SUCCESS = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_NO_NET = 2;
    public static final int STATE_ERROR = 3;

    protected StateLayout stateLayout;

    protected abstract void loadData();

    @Override
    public void init(Bundle savedInstanceState) {
        // Looked up before super.init, so initViews, which super.init calls, can already use
        // stateLayout.
        stateLayout = findViewById(R.id.state_layout);
        super.init(savedInstanceState);
        if (stateLayout != null) {
            stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
            stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateLayout.showProgressView();
                    loadData();
                }
            });
            stateLayout.showProgressView();
        }
        // Runs even without a state layout, so data still loads; loadingComplete then does
        // nothing.
        loadData();
    }

    /**
     * @param state 0 成功，1 无数据，2 无网络，3 出错
     */
    protected void loadingComplete(int state) {
        if (stateLayout == null) {
            return;
        }
        switch (state) {
            case STATE_SUCCESS:
                stateLayout.showContentView();
                break;
            case STATE_EMPTY:
                stateLayout.showEmptyView();
                break;
            case STATE_NO_NET:
                // No network reuses the error view with its own text.
                stateLayout.showErrorView(getString(R.string.afbase_state_no_net));
                break;
            // STATE_ERROR and any unknown value both show the generic error view.
            default:
                stateLayout.showErrorView();
                break;
        }
    }
}
