/*
 * Shows a pull-to-refresh, paged list of question entries fetched from ZZService.getMyJoinQueston,
 * drawing one ask_join_item row for each JoinAskEntity. loadData adds each page to the inherited
 * mItems list, which the adapter from getAdapter renders. Meanwhile stateLayout switches between
 * the progress, error, empty and content views. Tapping a row opens QuestionDetailActivity unless
 * the entry is marked deleted. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy, and in between a DeleteQuestionEntity event removes the matching entry
 * from mItems and redraws the list.
 */
package com.dradarel.expertclient.uis.fragments.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.DeleteQuestionEntity;
import com.dradarel.expertclient.entity.JoinAskEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.utils.LeakCanaryUtils;
import com.dradarel.expertclient.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

@SuppressWarnings("all")
public class JoinAskFragment extends BaseRefreshLoadingFragment<JoinAskEntity> {

    /**
     * Container that swaps between progress, error, empty and content views around the list;
     * JoinAskFragment_ViewBinding assigns it from the view with id collection_article_stateLayout,
     * and init uses it from then on.
     */
    @BindView(R.id.collection_article_stateLayout)
    StateLayout stateLayout;


    @Override
    public int getContentViewId() {
        // Same screen layout that SponsorAskFragment uses; it must contain a
        // collection_article_stateLayout view, or the view binding throws.
        return R.layout.frgments_ask_collection;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Error and empty views share one retry action: it shows the progress view again and
        // reloads mCurrPage, the page number kept by the base class.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        // The progress view stays up until the first loadData callback replaces it with the error,
        // empty or content view.
        stateLayout.showProgressView("正在加载");
    }

    @Override
    protected MultiItemTypeAdapter<JoinAskEntity> getAdapter() {
        // Rows are drawn straight from mItems, the same list that loadData and onDelteComment
        // change, so those changes reach the screen once the adapter is notified.
        return new BaseAdapter<JoinAskEntity>(getContext(), R.layout.ask_join_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, JoinAskEntity item, int position) {
                // A deleted item turns on the delete icon and hides the resolve icon, which is set
                // only in the branch for items that are not deleted.
                if (item.isDelete()) {//是否被删除
                    holder.setVisible(R.id.ask_join_item_delete_icon, true);
                    holder.setVisible(R.id.ask_join_item_resolve_icon, false);
                } else {
                    holder.setVisible(R.id.ask_join_item_delete_icon, false);
                    // Visibility is set in both branches because rows are reused: an adopted entry
                    // shows the solve image, and any other entry hides the view with GONE so it
                    // takes no space.
                    ImageView iconView = holder.getView(R.id.ask_join_item_resolve_icon);
                    if (item.isSolution()) {//是否被采纳
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.mipmap.user_faqs_solve);//采纳
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }
                //用户图标
                ImageView userHead = holder.getView(R.id.ask_join_item_head_imge);
                JoinAskEntity.AccountResponseBean accountResponse = item.getAccountResponse();
                // With no account data the head image shows the placeholder and the name is
                // cleared, so a reused view keeps nothing of its previous row.
                if (accountResponse != null) {
                    GlideUtils.loadCircleImage(getContext(), accountResponse.getHeadUrl(), userHead);
                    holder.setText(R.id.ask_join_item_name, accountResponse.getAccountName());
                } else {
                    GlideUtils.loadCircleImage(getContext(), null, userHead);
                    holder.setText(R.id.ask_join_item_name, "");
                }
                //创建时间和日期
                String createTime = item.getCreateTime();
                // createTime holds a number as text and is parsed as a long before formatting; a
                // null value clears the field, and text that is not a decimal long makes
                // Long.parseLong throw NumberFormatException.
                if (createTime != null) {
                    holder.setText(R.id.ask_join_item_time, TimeUtil.getTimeNoHour(Long.parseLong(createTime)));
                } else {
                    holder.setText(R.id.ask_join_item_time, "");
                }
                //设置内容字数
                String questionContent = item.getContent();
                // Long content is cut for the row: with 250 characters the first 200 are kept and
                // "..." is appended, giving 203, while content of exactly 200 characters is shown
                // unchanged. getContent must not return null, since length() is called on it.
                if (questionContent.length() > 200) {
                    questionContent = questionContent.substring(0, 200) + "...";
                }
                holder.setText(R.id.ask_join_item_content, questionContent);
                //设置回复用户评论数
                holder.setText(R.id.ask_join_item_response, item.getCommentQuantity() + "");
                //设置收藏数量
                holder.setText(R.id.ask_join_item_collection, item.getLikeQuantity() + "");
                //设置浏览数量
                holder.setText(R.id.ask_join_item_look, item.getViewQuantity() + "");
                //设置专家回复总数
                holder.setText(R.id.ask_join_item_expert_count, item.getProfessorCommentNum() + "专家回复");
                // The category tag is styled only when category data exists; its name becomes the
                // text, and its color string drives both the text color and the border.
                JoinAskEntity.CategoryResponseBean categoryResponse = item.getCategoryResponse();
                if (categoryResponse != null) {
                    holder.setText(R.id.ask_join_item_kind, categoryResponse.getName());
                    String color = categoryResponse.getColor();
                    TextView kindView = holder.getView(R.id.ask_join_item_kind);
                    // color must be a string that Color.parseColor accepts, such as #RRGGBB, or
                    // the call throws IllegalArgumentException.
                    kindView.setTextColor(Color.parseColor(color));
                    // The background is an outlined tag: transparent fill, 2dp rounded corners and
                    // a 1dp stroke in the category color, with dp converted to pixels by
                    // ScreenUtil.dp2px.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(ScreenUtil.dp2px(2));
                    gradientDrawable.setColor(Color.TRANSPARENT);
                    gradientDrawable.setStroke(ScreenUtil.dp2px(1), Color.parseColor(color));
                    // setBackground exists only from API 16 (Jelly Bean); older devices get the
                    // same drawable through setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        kindView.setBackground(gradientDrawable);
                    } else {
                        kindView.setBackgroundDrawable(gradientDrawable);
                    }
                }
            }
        };
    }

    @Override
    protected void loadData(final int page) {
        // Requests one page from getMyJoinQueston and handles the reply in AbsAPICallback:
        // onResultError reports the failure, and onNext merges the page into mItems, except that
        // an empty first page shows the empty view instead.
        ZZService.getInstance()
                .getMyJoinQueston(page)
                .subscribe(new AbsAPICallback<PageListEntity<JoinAskEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // Only a failed first page replaces the screen with the error view; a
                        // failed later page keeps the rows already shown and only shows the
                        // message as a toast.
                        if (page == 0)
                            stateLayout.showErrorView();
                        showToast(ex.getDisplayMessage());
                        refreshComplete(false);
                    }

                    @Override
                    public void onNext(PageListEntity<JoinAskEntity> joinAskEntities) {
                        // Page 0 is a fresh load, so old rows are dropped before the new ones are
                        // added; later pages append to what is there.
                        if (page == 0)
                            mItems.clear();
                        List<JoinAskEntity> items = joinAskEntities.getContent();
                        // An empty page 0 shows the empty view with its text; an empty later page
                        // takes the else branch, adds nothing and still shows the content view.
                        if (items.size() == 0 && page == 0) {
                            stateLayout.showEmptyView("暂无数据");
                        } else {
                            mItems.addAll(items);
                            refreshComplete(true);
                            stateLayout.showContentView();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, JoinAskEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // Deleted entries only show a toast and never open the detail screen.
        if (item.isDelete()) {
            showToast("该问答已被删除");
        } else {
            int objectId = item.getObjectId();
            Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
            // The int id is widened to long, so the extra is stored as a long and must be read
            // back with a long getter such as getLongExtra.
            intent.putExtra("questionId", (long) objectId);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy; without that pairing the
        // default EventBus would keep a reference to this fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    //取消注册
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so mItems and the adapter change on the same thread that draws the
     * list. The first entry whose objectId equals the event id is removed and the whole list is
     * redrawn; if nothing matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelteComment(DeleteQuestionEntity deleteQuestion) {
        for (JoinAskEntity joinAsk : mItems) {
            if (deleteQuestion.getId() == joinAsk.getObjectId()) {
                mItems.remove(joinAsk);
                mAdapter.notifyDataSetChanged();
                // Stopping right after the removal keeps the for-each loop from moving on over the
                // list it has just changed, and means that with duplicate ids only the first entry
                // goes.
                break;
            }
        }
    }

    @Override
    public String getPageName() {
         return "fragment-我回复的问答";

    }
}
