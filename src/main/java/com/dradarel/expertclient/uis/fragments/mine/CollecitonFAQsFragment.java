/*
 * Lists the user's collected questions and removes them either one at a time through a confirm
 * dialog or in batches through a delete mode that the host CollectionActivity switches on. init
 * registers the fragment on the EventBus, sets up the StateLayout retry and progress views, and
 * registers the fragment as the activity's UpdateFragmentListener. In delete mode,
 * updateDeleteState sets canDelete and redraws the rows. Item clicks then flip each item's select
 * flag and selectCount, and deleteData joins the selected liked ids into one removal request.
 * Outside delete mode, clicks open the question detail.
 */
package com.dradarel.expertclient.uis.fragments.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.CollectionDeleteEntity;
import com.dradarel.expertclient.entity.CollectionFAQEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.activities.mine.CollectionActivity;
import com.dradarel.expertclient.utils.CommonUtil;
import com.dradarel.expertclient.utils.LeakCanaryUtils;
import com.dradarel.expertclient.utils.TimeUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 收藏问答的数据
 */
public class CollecitonFAQsFragment extends BaseRefreshLoadingFragment<CollectionFAQEntity> implements MultiItemTypeAdapter.OnItemLongClickListener, CollectionActivity.UpdateFragmentListener {
    /**
     * Switches between the progress, error, empty and content views as loads start, fail or
     * finish.
     */
    @BindView(R.id.collection_article_stateLayout)
    StateLayout stateLayout;
    /**
     * convert reads it to show the selection icons, and onItemClick reads it to choose selection
     * over navigation; it is set by updateDeleteState and cleared after a batch delete succeeds.
     */
    private boolean canDelete;//是否是删除状态
    /**
     * Static, so it is shared by every instance and outlives the fragment. onItemClick changes it
     * by one per toggle; a new list or a batch delete sets it back to 0.
     */
    public static int selectCount = 0;
    /**
     * Items chosen by the latest deleteData call; on success deleteMylike removes exactly these
     * from mItems, so rows selected after the request started stay in the list.
     */
    private ArrayList<CollectionFAQEntity> list;

    @Override
    public int getContentViewId() {
        return R.layout.frgments_ask_collection;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        EventBus.getDefault().register(this);
        mInnerAdapter.setOnItemLongClickListener(this);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Retrying from the error or empty view shows progress and reloads the current page
        // mCurrPage.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        // Progress stays up until the first response. The cast on the next line throws
        // ClassCastException unless the host is a CollectionActivity.
        stateLayout.showProgressView("正在加载");
        ((CollectionActivity) getActivity()).setUpdateFragmentListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns a freshly built adapter over mItems on each call, not mAdapter.
     */
    public MultiItemTypeAdapter<CollectionFAQEntity> getMyAdapter() {


        return getAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCollection(CollectionDeleteEntity collectionDeleteEntity) {
        //更新集合,然后在更新adapter
        if (collectionDeleteEntity.isDelete()) {
            // A delete event removes only the first item whose object id matches, breaking at once
            // so the iterator is not advanced; any other event reloads the list from page 0.
            for (CollectionFAQEntity mItem : mItems) {
                if (collectionDeleteEntity.getId()==mItem.getObjectId()) {
                    mItems.remove(mItem);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            loadData(0);
        }
    }

    @Override
    protected void dealLeackCanary() {
        // Hands the fragment to LeakCanaryUtils to be watched after it is destroyed.
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<CollectionFAQEntity> getAdapter() {
        return new BaseAdapter<CollectionFAQEntity>(getContext(), R.layout.collection_faqs_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, CollectionFAQEntity item, final int position) {
                // Rows flagged as deleted get a marker icon, and onItemClick shows a toast for
                // them instead of opening the detail.
                if (item.isDelete()) {
                    holder.setVisible(R.id.collection_faqs_item_delete_icon, true);
                } else {
                    holder.setVisible(R.id.collection_faqs_item_delete_icon, false);
                }
                // The selection icon shows only in delete mode, and its image follows the item's
                // select flag, so a rebind keeps the state that onItemClick drew directly.
                if ( canDelete) {
                    holder.setVisible(R.id.collection_faqs_item_delete, true);
                    if (item.isSelect()) {
                        holder.setImageResource(R.id.collection_faqs_item_delete, R.mipmap.delete_icon);
                    } else {
                        holder.setImageResource(R.id.collection_faqs_item_delete, R.mipmap.delete_no_icon);
                    }
                } else {
                    holder.setVisible(R.id.collection_faqs_item_delete, false);
                }
                ImageView imageView = holder.getView(R.id.collection_faqs_item_head);
                GlideUtils.loadCircleImage(getContext(), item.getAccountResponse().getHeadUrl(), imageView);
                holder.setText(R.id.collection_faqs_item_name, item.getAccountResponse().getAccountName());
                String timeStamp = item.getCreateTime();
                // createTime holds a number as text and is parsed to a long before formatting; a
                // null time leaves the label empty.
                if (timeStamp != null) {
                    holder.setText(R.id.collection_faqs_item_time, TimeUtil.getTimeNoHour(Long.parseLong(timeStamp)));
                } else {
                    holder.setText(R.id.collection_faqs_item_time, "");
                }
                holder.setText(R.id.collection_faqs_item_content, item.getContent());

                // The position is captured at bind time and passed to the confirm dialog for this
                // row.
                holder.getView(R.id.collection_faqs_item_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //弹出对话框
                        showDialog(position);
                    }
                });
            }
        };
    }

    /**
     * 删除该条数据
     *
     * @param position
     */
    public void showDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("是否删除这条收藏？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removal uses the row's liked id, not its object id. The progress dialog opens
                // after the request starts, and deleteMylikeItem hides it on success and on error.
                int likeId = mItems.get(position).getLikedId();
                deleteMylikeItem( likeId + "", position);
                CommonUtil.showProgressDialog("正在删除", getContext());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // 弹出对话框
        dialog.show();
    }

    @Override
    protected void loadData(final int page) {
        // No page is passed to the request, so every call fetches the same list. page only decides
        // the error view and the empty view.
        ZZService.getInstance().getMyLike("QUESTION")
                .subscribe(new AbsAPICallback<PageListEntity<CollectionFAQEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // Only a failure on the first page replaces the screen with the error
                        // view; for later pages the list stays and only a toast appears.
                        if (page == 0) {
                            stateLayout.showErrorView();
                        }
                        showToast(ex.getDisplayMessage());
                        refreshComplete(false);
                    }

                    @Override
                    public void onNext(PageListEntity<CollectionFAQEntity> collectionFAQEntityPageListEntity) {
                        // The whole list comes on every page, so it replaces the items and their
                        // selection.
                        mItems.clear();
                        selectCount = 0;
                        // An empty first page shows the empty view and returns early, so
                        // refreshComplete and showContentView are not called for it.
                        if (page == 0) {
                            if (collectionFAQEntityPageListEntity.getContent().size() == 0) {
                                stateLayout.showEmptyView("暂无数据");
                                return;
                            }
                        }
                        mItems.addAll(collectionFAQEntityPageListEntity.getContent());
                        refreshComplete(true);
                        stateLayout.showContentView();
                    }

                });
    }

    /**
     * Returns true to report the long press as handled; nothing else happens.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {


        return true;
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, final CollectionFAQEntity item, final int position) {
        super.onItemClick(view, holder, item, position);

        // In delete mode a click redraws the row's icon directly, flips the item's flag and moves
        // selectCount by one. For example, selecting three rows and then unselecting one leaves a
        // count of 2.
        if (canDelete) {
            if (!item.isSelect()) {
                ImageView imageView = holder.itemView.findViewById(R.id.collection_faqs_item_delete);
                imageView.setImageResource(R.mipmap.delete_icon);
                item.setSelect(true);
                selectCount++;

            } else {
                ImageView imageView = holder.itemView.findViewById(R.id.collection_faqs_item_delete);
                imageView.setImageResource(R.mipmap.delete_no_icon);
                item.setSelect(false);
                selectCount--;
            }
        } else {
            //跳转到问答详情
            if (item.isDelete()) {
                showToast("该问答已被删除");
            } else {
                // The int object id is cast to long before it goes into the "questionId" extra, so
                // the extra is stored as a long.
                int objectId = item.getObjectId();
                Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                intent.putExtra("questionId", (long) objectId);
                startActivity(intent);
            }

        }

    }


    @Override
    public void updateDeleteState(boolean state) {
        // notifyDataSetChanged rebinds every row, so convert shows or hides the selection icons
        // for the new mode.
        canDelete = state;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteData() {
        //删除功能
        if (mItems.size() == 0) {
            showToast("你还没有收藏问答");
        } else {
            // Each selected liked id gets a leading comma, and the first character is dropped
            // afterwards. For example, ids 5 and 9 give ",5,9", which is sent as "5,9". With
            // nothing selected, no request is made.
            StringBuffer idBuffer = new StringBuffer();
            list = new ArrayList<>();
            for (int i = 0; i < mItems.size(); i++) {
                CollectionFAQEntity item = mItems.get(i);
                if (item.isSelect()) {
                    list.add(item);
                    idBuffer.append("," + item.getLikedId());
                }
            }
            if (idBuffer.length() > 0) {
                deleteMylike(idBuffer.substring(1));
            }
        }
    }





    private void deleteMylike(String ids) {
        // On success the items captured in list leave mItems, delete mode ends, selectCount resets
        // and the rows redraw. On failure only the activity's progress is hidden, so the selection
        // stays for another try.
        ZZService.getInstance().removeMylike(ids).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                ((BaseSwipeBackActivity) getActivity()).hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String result) {
                mItems.removeAll(list);
                ((BaseSwipeBackActivity) getActivity()).hideProgress();
                canDelete = false;
                selectCount = 0;
                mAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Removes the item at the position captured when the dialog opened, as it is when the request
     * starts, so a list that changes meanwhile loses no other item.
     */
    private void deleteMylikeItem( String likedId, final int position) {
        final CollectionFAQEntity entity = mItems.get(position);
        ZZService.getInstance().removeMylike(likedId).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                CommonUtil.hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String result) {
                CommonUtil.hideProgress();
                mItems.remove(entity);
                mAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public String getPageName() {
        return "fragment-收藏问答";
    }
}
