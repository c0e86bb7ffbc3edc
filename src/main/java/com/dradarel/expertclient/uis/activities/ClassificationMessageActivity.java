/*
 * Shows a paged list of one category of messages, with the category taken from the "type" string
 * extra. The list state (mItems, mAdapter, mCurrPage) and the refresh and paging flow come from
 * BaseRefreshLoadingActivity. loadData fetches one page from ZZService and moves the StateLayout
 * between its progress, error, empty and content views. Tapping a row opens MessageDetailActivity
 * with request code 991 and marks the row read locally. The list is redrawn only when that screen
 * returns result 123.
 */
package com.dradarel.expertclient.uis.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseRefreshLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.MessageEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.TimeUtil;

public class ClassificationMessageActivity extends BaseRefreshLoadingActivity<MessageEntity>{

    @BindView(R.id.classification_stateLayout)
    StateLayout stateLayout;

    /**
     * Stays null when the starting intent has no "type" extra. In that case loadData sends no
     * request and the progress view stays on screen.
     */
    String messageType;

    @Override
    public int getContentViewId() {
        return R.layout.activity_classification_message;
    }

    @Override
    protected String getTitleText() {
        return "问答消息";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider( new FadeViewAnimProvider());
        // Retry from the error or empty view reloads mCurrPage, the page the base class last
        // tracked, and shows the spinner again first.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        stateLayout.showProgressView("正在加载");
        messageType = getIntent().getStringExtra("type");
    }

    @Override
    protected MultiItemTypeAdapter<MessageEntity> getAdapter() {
        return new BaseAdapter<MessageEntity>(this, R.layout.message_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, MessageEntity item, int position) {
                holder.setText(R.id.message_list_title, item.getTitle());
                // createTime must hold a decimal long, because it is parsed with Long.parseLong
                // before TimeUtil.getTime formats it.
                holder.setText(R.id.message_list_time, TimeUtil.getTime(Long.parseLong(item.getCreateTime())));

                // A read row hides the unread marker and greys its title (#999999). An unread row
                // shows the marker and a black title. Both branches set the colour because rows
                // are reused.
                if (item.isRead()) {
                    holder.getView(R.id.message_list_has_read).setVisibility(View.GONE);
                    holder.setTextColor(R.id.message_list_title, Color.parseColor("#999999"));
                } else {
                    holder.getView(R.id.message_list_has_read).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.message_list_title, Color.parseColor("#000000"));
                }
            }
        };
    }

    @Override
    protected void loadData(final int page) {
        if (messageType != null) {
            ZZService.getInstance().getMessageListType(messageType, page).subscribe(new AbsAPICallback<PageListEntity<MessageEntity>>() {
                @Override
                protected void onResultError(ApiException ex) {
                    // Only a failure on the first page replaces the list with the error view. A
                    // failure on a later page keeps the rows already shown and only shows a toast.
                    if (page == 0) {
                        stateLayout.showErrorView();
                    }
                    showToast(ex.getDisplayMessage());
                    refreshComplete(false);
                }

                @Override
                public void onNext(PageListEntity<MessageEntity> messageEntityPageListEntity) {
                    // Page 0 replaces the old rows. If page 0 is empty, the empty view is shown
                    // and the method returns before refreshComplete. An empty later page just
                    // appends nothing.
                    if (page == 0) {
                        mItems.clear();
                        if (messageEntityPageListEntity.getContent().size() == 0) {
                            stateLayout.showEmptyView("暂无数据");
                            return;
                        }
                    }
                    mItems.addAll(messageEntityPageListEntity.getContent());
                    refreshComplete(true);
                    stateLayout.showContentView();
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, MessageEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("id", item.getObjectId());
        intent.putExtra("value_1", true);
        startActivityForResult(intent, 991);
        // The flag is changed without notifying the adapter, so the row's look updates only
        // through notifyDataSetChanged in onActivityResult.
        item.setRead(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code 991 and the result code 123 must match before the list is redrawn.
        // Any other return leaves the rows as last drawn.
        if (requestCode == 991 && resultCode == 123) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
