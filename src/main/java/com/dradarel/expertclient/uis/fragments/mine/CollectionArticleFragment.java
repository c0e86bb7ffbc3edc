/*
 * Article-collection page built on the same layout and StateLayout setup as the question
 * collection. init wires the long-click listener, a fade between the state views and a retry
 * action, then shows progress until loadData switches to the empty view. A long press asks for
 * confirmation, then removes the pressed row from mItems locally and redraws the list. No request
 * is sent for the removal.
 */
package com.dradarel.expertclient.uis.fragments.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.CollectionArticleEntity;
import com.dradarel.expertclient.utils.LeakCanaryUtils;

public class CollectionArticleFragment extends BaseRefreshLoadingFragment<CollectionArticleEntity> implements MultiItemTypeAdapter.OnItemLongClickListener {
    @BindView(R.id.collection_article_stateLayout)
    StateLayout stateLayout;

    @Override
    public int getContentViewId() {
        return R.layout.frgments_ask_collection;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Routes long presses on rows to onItemLongClick, which opens the delete dialog.
        mInnerAdapter.setOnItemLongClickListener(this);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                // Retry shows progress and calls loadData for the current page, which again ends
                // on the empty view.
                loadData(mCurrPage);
            }
        });
        stateLayout.showProgressView("正在加载");
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<CollectionArticleEntity> getAdapter() {
        return new BaseAdapter<CollectionArticleEntity>(getContext(), R.layout.collection_article_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, CollectionArticleEntity item, int position) {

            }
        };
    }

    @Override
    protected void loadData(int page) {
        stateLayout.showEmptyView("暂无数据");
    }


    /**
     * Opens the confirm dialog for the pressed position and returns true to report the long press
     * as handled.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        //长按时弹出删除对话框
        showDialog(position);
        return true;
    }

    private void showDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("确定删除收藏？");
        // Cancelling only closes the dialog; the list is unchanged.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes by index from mItems only. The index is the one captured at the long
                // press, so it must still point at that row, and notifyDataSetChanged then redraws
                // every row.
                mItems.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public String getPageName() {
        return "fragment-收藏文章";
    }
}
