/*
 * Shows the message center: a paged, refreshable list of MessageEntity items inside a StateLayout,
 * plus a count of unread question messages. The base class drives paging through loadData(page),
 * mCurrPage and mItems. loadData fills mItems and switches the StateLayout between progress,
 * error, empty and content views. The unread count is fetched when the fragment becomes visible,
 * on later resumes when a token is stored, and after a detail screen returns the expected result.
 * Tapping an item marks it read locally and opens its detail; tapping the question entry opens a
 * list filtered by type.
 */
package com.dradarel.expertclient.uis.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.MessageEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.ClassificationMessageActivity;
import com.dradarel.expertclient.uis.activities.MessageDetailActivity;
import com.dradarel.expertclient.utils.LeakCanaryUtils;
import com.dradarel.expertclient.utils.TimeUtil;

/**
 * 消息中心
 */
public class MessageFragment extends BaseRefreshLoadingFragment<MessageEntity> {
    @BindView(R.id.pre_tv_title)
    TextView title;
    
    @BindView(R.id.pre_v_back)
    ImageView back;
    
    @BindView(R.id.message_center_faqs_count)
    TextView count;

    @BindView(R.id.message_center_stateLayout)
    StateLayout stateLayout;

    /**
     * True until the first onResume after init, which then skips the count request.
     */
    private boolean isFirst = true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_mesage_center;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        title.setText("消息中心");
        back.setVisibility(View.GONE);
        isFirst = true;
        //stateLayout
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The error and empty views share one action: show progress again and reload the current
        // page.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中.....");
                loadData(mCurrPage);
            }
        });
        stateLayout.showProgressView("数据加载中");
        // The first load starts right after the progress view is shown, so the user sees progress
        // until loadData's callback switches the view.
        loadData(mCurrPage);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The count is fetched each time the fragment becomes visible to the user, separately from
        // the onResume path.
        if (isVisibleToUser) {
            getMessageCount();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected MultiItemTypeAdapter<MessageEntity> getAdapter() {
        return new BaseAdapter<MessageEntity>(getContext(), R.layout.message_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, MessageEntity item, int position) {
                holder.setText(R.id.message_list_title, item.getTitle());
                // createTime must hold a numeric string; Long.parseLong throws
                // NumberFormatException for anything else.
                holder.setText(R.id.message_list_time, TimeUtil.getTime(Long.parseLong(item.getCreateTime())));
                // Read items hide the unread marker and use a grey title; unread items show the
                // marker with a black title.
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
    public void onResume() {
        super.onResume();
        // Example: the first resume after init only clears isFirst. A later resume fetches the
        // count, but only if the stored token is non-empty.
        if (!isFirst && !ZZSharedPreferences.getToken().isEmpty()) {
            getMessageCount();
        }
        isFirst = false;
    }

    @Override
    protected void loadData(final int page) {
        ZZService.getInstance().getAllMessage(page).subscribe(new AbsAPICallback<PageListEntity<MessageEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                // Only a failed first page replaces the list with the error view. A failed later
                // page keeps the shown items and just toasts.
                if (page == 0) {
                    stateLayout.showErrorView();
                }
                showToast(ex.getDisplayMessage());
                refreshComplete(false);
            }

            @Override
            public void onNext(PageListEntity<MessageEntity> messageEntityPageListEntity) {
                // Page 0 is a full reload, so old items are cleared. An empty first page shows the
                // empty view and returns before refreshComplete and showContentView.
                if (page == 0) {
                    mItems.clear();
                    if (messageEntityPageListEntity.getContent().size() == 0) {
                        stateLayout.showEmptyView("暂无数据");
                        return;
                    }
                }
                // Later pages are appended after the items already shown.
                mItems.addAll(messageEntityPageListEntity.getContent());
                refreshComplete(true);
                stateLayout.showContentView();
            }
        });
    }

    //消息数量
    private void getMessageCount() {
        ZZService.getInstance().getNotMessage("QUESTION")
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String message) {
                        // The text "0" hides the badge; any other value, such as "3", is shown as
                        // is.
                        if ("0".equals(message)) {
                            count.setVisibility(View.GONE);
                        } else {
                            count.setVisibility(View.VISIBLE);
                            count.setText(message);
                        }
                    }
                });
    }

    //intent to detail  MessageEntity
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, MessageEntity messageEntity, int position) {
        super.onItemClick(view, viewHolder, messageEntity, position);
        Intent intent = new Intent(getContext(), MessageDetailActivity.class);
        intent.putExtra("id", messageEntity.getObjectId());
        // The entity is marked read before the detail opens, so the title turns grey once the list
        // is redrawn in onActivityResult.
        messageEntity.setRead(true);
        startActivityForResult(intent, 990);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is redrawn and the count refetched only when both the request code and the
        // result code match.
        if (requestCode ==990&&resultCode == 123) {
            mAdapter.notifyDataSetChanged(); //set message has read
            getMessageCount();
        }
    }

    @Override
    @OnClick({R.id.message_center_faqs})
    public void onClick(View view) {
        // The base class handles the click first; this switch then adds the question entry.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.message_center_faqs:
                Intent intent = new Intent(getContext(), ClassificationMessageActivity.class);
                // "QUESTION" is the same type key used for the unread count request.
                intent.putExtra("type", "QUESTION");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public String getPageName() {
        return "fragment-消息页面";
    }
}
