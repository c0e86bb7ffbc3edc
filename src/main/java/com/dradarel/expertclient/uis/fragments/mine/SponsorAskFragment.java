/*
 * Shows a pull-to-refresh, paged list of question entries fetched from
 * ZZService.getMySponsorQuestion, drawing one ask_join_item row for each SponsorAskEntity.
 * loadData fills the inherited mItems list that the adapter from getAdapter renders, while
 * stateLayout moves between the progress, error, empty and content views. A tap on a row opens
 * QuestionDetailActivity for entries not marked deleted. The fragment is registered on the default
 * EventBus from onCreate to onDestroy, and during that span a DeleteQuestionEntity event removes
 * the matching entry and redraws the list.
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
import com.dradarel.expertclient.entity.SponsorAskEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.utils.LeakCanaryUtils;
import com.dradarel.expertclient.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

@SuppressWarnings("all")
public class SponsorAskFragment extends BaseRefreshLoadingFragment<SponsorAskEntity> {

    /**
     * Holder for the progress, error, empty and content states around the list;
     * SponsorAskFragment_ViewBinding assigns it from the collection_article_stateLayout view, and
     * init is where it is first used.
     */
    @BindView(R.id.collection_article_stateLayout)
    StateLayout stateLayout;

    @Override
    public int getContentViewId() {
        // The same layout that JoinAskFragment uses; without a collection_article_stateLayout view
        // in it, the view binding throws.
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
        // One action serves both the error and empty views: it brings back the progress view and
        // reloads mCurrPage, the page number the base class keeps.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                loadData(mCurrPage);
            }
        });
        // Progress shows until the first loadData callback switches to the error, empty or content
        // view.
        stateLayout.showProgressView("正在加载");
    }

    @Override
    protected MultiItemTypeAdapter<SponsorAskEntity> getAdapter() {
        // The adapter reads mItems directly, so whatever loadData and onDelteComment do to that
        // list shows up once the adapter is notified.
        return new BaseAdapter<SponsorAskEntity>(getContext(), R.layout.ask_join_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, SponsorAskEntity item, int position) {
                // A deleted item turns on the delete icon and hides the resolve icon, which is set
                // only for items that are not deleted.
                if (item.isDelete()) {//是否被删除
                    holder.setVisible(R.id.ask_join_item_delete_icon, true);
                    holder.setVisible(R.id.ask_join_item_resolve_icon, false);
                } else {
                    holder.setVisible(R.id.ask_join_item_delete_icon, false);
                    ImageView iconView = holder.getView(R.id.ask_join_item_resolve_icon);
                    // Both branches set visibility because row views are reused; adopted entries
                    // show the solve image, and others hide the view with GONE so it leaves no
                    // gap.
                    if (item.isSolution()) {//是否被采纳
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.mipmap.user_faqs_solve);//采纳
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }
                //用户图标
                ImageView userHead = holder.getView(R.id.ask_join_item_head_imge);
                SponsorAskEntity.AccountResponseBean response = item.getAccountResponse();
                // With no account data the head image shows the placeholder and the name is
                // cleared, so a reused view keeps nothing of its previous row.
                if (response != null) {
                    GlideUtils.loadCircleImage(getContext(), response.getHeadUrl(), userHead);
                    holder.setText(R.id.ask_join_item_name, response.getAccountName());
                } else {
                    GlideUtils.loadCircleImage(getContext(), null, userHead);
                    holder.setText(R.id.ask_join_item_name, "");
                }
                String createTime = item.getCreateTime();
                // The creation time arrives as numeric text and goes through Long.parseLong before
                // formatting; null clears the field, and non-numeric text throws
                // NumberFormatException.
                if (createTime != null) {
                    holder.setText(R.id.ask_join_item_time, TimeUtil.getTimeNoHour(Long.parseLong(createTime)));
                } else {
                    holder.setText(R.id.ask_join_item_time, "");
                }
                String questionContent = item.getContent();
                // Content over 200 characters is shortened: 250 characters become the first 200
                // plus "...", 203 in all, while 200 characters stay as they are. getContent has to
                // be non-null here, because length() is called on it.
                if (questionContent.length() > 200) {
                    questionContent = questionContent.substring(0, 200) + "...";
                }
                holder.setText(R.id.ask_join_item_content, questionContent);
                holder.setText(R.id.ask_join_item_response, item.getCommentQuantity() + "");
                holder.setText(R.id.ask_join_item_collection, item.getLikeQuantity() + "");
                holder.setText(R.id.ask_join_item_look, item.getViewQuantity() + "");
                SponsorAskEntity.CategoryResponseBean categoryResponse = item.getCategoryResponse();
                holder.setText(R.id.ask_join_item_expert_count, item.getProfessorCommentNum() + "专家回复");
                // Without category data the tag is left untouched; with it, the name is the tag
                // text and the color string sets both the text color and the outline.
                if (categoryResponse != null) {
                    holder.setText(R.id.ask_join_item_kind, categoryResponse.getName());
                    String color = categoryResponse.getColor();
                    TextView kindView = holder.getView(R.id.ask_join_item_kind);
                    // The color text must parse with Color.parseColor, such as #RRGGBB, otherwise
                    // IllegalArgumentException is thrown.
                    kindView.setTextColor(Color.parseColor(color));
                    // The tag background is an outline only: transparent fill, 2dp corner radius
                    // and a 1dp border in the category color, with both sizes turned into pixels
                    // by ScreenUtil.dp2px.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(ScreenUtil.dp2px(2));
                    gradientDrawable.setColor(Color.TRANSPARENT);
                    gradientDrawable.setStroke(ScreenUtil.dp2px(1), Color.parseColor(color));
                    // setBackground is only available from API 16 (Jelly Bean), so older devices
                    // set the same drawable with setBackgroundDrawable.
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
        // Fetches one page from getMySponsorQuestion; onResultError handles a failure, and onNext
        // adds the page to mItems, or shows the empty view when the first page has no entries.
        ZZService.getInstance()
                .getMySponsorQuestion(page)
                .subscribe(new AbsAPICallback<PageListEntity<SponsorAskEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // A failure on page 0 swaps the screen to the error view; on later pages
                        // the loaded rows stay and the message appears only as a toast.
                        if (page == 0)
                            stateLayout.showErrorView();
                        showToast(ex.getDisplayMessage());
                        refreshComplete(false);
                    }

                    @Override
                    public void onNext(PageListEntity<SponsorAskEntity> sponsorAskEntities) {
                        // Loading page 0 replaces the list, so existing rows are cleared first;
                        // any later page is appended.
                        if (page == 0)
                            mItems.clear();
                        List<SponsorAskEntity> items = sponsorAskEntities.getContent();
                        // Only an empty page 0 leads to the empty view; an empty later page still
                        // runs the else branch, adding nothing and showing the content view.
                        if (items.size() == 0&&page==0) {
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
    public void onItemClick(View view, RecyclerView.ViewHolder holder, SponsorAskEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // Deleted entries get a toast and never open the detail screen.
        if (item.isDelete()) {
            showToast("该问答已被删除");
        } else {
            int objectId = item.getObjectId();
            Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
            // The id is cast from int to long, so the extra is a long and must be read with a long
            // getter such as getLongExtra.
            intent.putExtra("questionId", (long) objectId);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without that, the default EventBus would keep
        // holding this fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    //取消注册
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, the same thread that draws the list. The first entry whose
     * objectId matches the event id is removed and the list is redrawn; an id with no match leaves
     * everything as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelteComment(DeleteQuestionEntity deleteQuestion) {
        for (SponsorAskEntity sponsorAsk : mItems) {
            if (deleteQuestion.getId() == sponsorAsk.getObjectId()) {
                mItems.remove(sponsorAsk);
                mAdapter.notifyDataSetChanged();
                // Leaving the loop right after the removal means the for-each never moves on over
                // the list it has just changed; with duplicate ids only the first entry is
                // removed.
                break;
            }
        }
    }

    @Override
    public String getPageName() {
         return "fragment-我解答的问答";

    }
}
