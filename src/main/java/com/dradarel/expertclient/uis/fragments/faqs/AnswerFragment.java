/*
 * Shows the paged list of comments for one question, filtered by a type code, and handles the row
 * actions the adapter reports: reply, praise, delete and score. newInstance puts the question and
 * type in the arguments, and init reads them, builds the list and asks for page 0. The page loads
 * only when the fragment is both initialised and visible, and setUserVisibleHint retries the load
 * when it becomes visible. loadData fetches a page from ZZService and replaces or extends mItems,
 * then refreshComplete sets load-more and the empty view. The fragment is registered with EventBus
 * from onCreate to onDestroy and drops rows when an ActionDeleteComment arrives.
 */
package com.dradarel.expertclient.uis.fragments.faqs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.AnswerDetailAdapter;
import com.dradarel.expertclient.entity.ActionDeleteComment;
import com.dradarel.expertclient.entity.ActionUpdateQa;
import com.dradarel.expertclient.entity.DeleteQuestionEntity;
import com.dradarel.expertclient.entity.qa.AnswerDetailEntity;
import com.dradarel.expertclient.entity.qa.AnswerPager;
import com.dradarel.expertclient.entity.qa.QuestionDetailEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.activities.faqs.ResponseReferenceActivity;
import com.dradarel.expertclient.uis.dialog.RatingDialog;
import com.dradarel.expertclient.uis.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerFragment extends BaseFragment implements AnswerDetailAdapter.OnOperateInterface {

    /**
     * Type codes passed to getAnswers through newInstance.
     */
    public static final int ALL = 0x000;//全部
    public static final int SELF = 0x001;//自己
    public static final int EXPERT = 0x002;//专家

    @BindView(R.id.lmRv)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.empty_content)
    View emptyView;



    /**
     * Set once the views and adapter exist and cleared in onDestroyView, so refresh never touches
     * the list before init or after the views are gone.
     */
    boolean isInit;

    LinearLayoutManager linearLayoutManager;

    List<AnswerDetailEntity> mItems;

    /**
     * Index of the last page that loaded with content; loadMore asks for the one after it.
     */
    int curPage;

    /**
     * Total element count from the last page, compared with mItems.size() to decide whether more
     * pages exist.
     */
    int total;

    QuestionDetailEntity detailEntity;

    AnswerDetailAdapter answerDetailAdapter;

    RatingDialog ratingDialog;

    int type;//评论的类型

    public static AnswerFragment newInstance(QuestionDetailEntity entity, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("entity", entity);
        AnswerFragment fragment = new AnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            detailEntity = getArguments().getParcelable("entity");
            // Falls back to -1 when no type argument was given.
            type = getArguments().getInt("type", -1);
        }
        // mItems goes to the adapter and is later changed in place, and each change is followed by
        // a notify call on the adapter.
        mItems = new ArrayList<>();
        answerDetailAdapter = new AnswerDetailAdapter(getContext(), mItems);
        answerDetailAdapter.setOnOperateInterface(this);
        initRecyclerView();
        // Marked before refresh, so the first load can run right away if the fragment is already
        // visible.
        isInit = true;
        refresh();
    }

    protected void initRecyclerView() {

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(answerDetailAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.black_divider))
                .sizeResId(R.dimen.spacing_divider)
                .build());
        recyclerView.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                AnswerFragment.this.loadMore();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_qa_detail;
    }

    @Override
    protected void dealLeackCanary() {
    }

    //加载数据
    public void refresh() {
        // setUserVisibleHint can arrive before init, while isInit is still false. Both paths end
        // here, and each time both conditions hold, page 0 is reloaded.
        if (isInit && getUserVisibleHint()) {
            loadData(0);
        }
    }

    public void loadMore() {
        // Pages start at 0, so after pages 0 and 1 curPage is 1 and this asks for page 2. curPage
        // changes only on success, so a failed page is asked for again next time.
        loadData(curPage + 1);
    }

    protected void refreshComplete(boolean isSuccess) {
        // Stops the load-more indicator whether or not the request worked.
        recyclerView.setLoadMore(false);
        if (isSuccess) {
            //是否可以加载更多
            if (mItems.size() < total) {
                recyclerView.setLoadMoreEnable(true);
            } else {
                recyclerView.setLoadMoreEnable(false);
            }
            answerDetailAdapter.notifyDataSetChanged();
        }
        //是否有数据
        if (mItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty view posts ActionUpdateQa with -1 for other subscribers.
                    EventBus.getDefault().post(new ActionUpdateQa(-1L));
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops refresh from loading into views that no longer exist.
        isInit = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change goes through refresh, which loads only when the fragment is
        // initialised and visible.
        refresh();
    }


    protected void loadData(final int page) {
        // With no question entity from the arguments, no request is made and the list stays empty.
        if (detailEntity != null) {
            ZZService.getInstance().getAnswers(page, detailEntity.getObjectId(), type)
                    .compose(this.<AnswerPager>bindLifeCycle())
                    .subscribe(new AbsAPICallback<AnswerPager>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            refreshComplete(false);
                        }

                        @Override
                        public void onNext(AnswerPager answerPager) {
                            if (answerPager != null && answerPager.getContent() != null) {
                                // Page 0 replaces the list, and any later page is appended.
                                if (page == 0) {
                                    mItems.clear();
                                }
                                mItems.addAll(answerPager.getContent());
                                // curPage and total change only when a page with content arrives.
                                curPage = page;
                                total = answerPager.getTotalElements();
                                refreshComplete(true);
                            } else {
                                // A null page or null content counts as a failure: the indicator
                                // stops and the list is left as it was.
                                refreshComplete(false);
                            }
                        }
                    });
        }
    }

    @Override
    public void onResponse(AnswerDetailEntity entity, int position) {
        ResponseReferenceActivity.start(getContext(), entity, detailEntity);
    }

    @Override
    public void onPraise(final AnswerDetailEntity entity, int position) {
        ZZService.getInstance().praise(entity.getObjectId())
                .subscribe(new AbsAPICallback<JsonElement>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        // After the server accepts the praise, the row is updated in place by
                        // marking it praised and adding one to its count, with no reload.
                        entity.setAlreadyPraise(true);
                        entity.setFabulous(entity.getFabulous() + 1);
                        answerDetailAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Set by onDelete and read in its success callback to find the row to remove.
     */
    private int deletePosition;

    private AnswerDetailEntity deleteEntiry;


    @Override
    public void onDelete(final AnswerDetailEntity entity, int position) {
        deleteEntiry = entity;
        deletePosition = position;
        ((QuestionDetailActivity) getActivity()).showProgressDialog("处理中.....");
        ZZService.getInstance().deleteComment(entity.getObjectId())
                .compose(this.<JsonElement>bindLifeCycle())
                .subscribe(new AbsAPICallback<JsonElement>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        ((QuestionDetailActivity) getActivity()).hideProgress();
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        ((QuestionDetailActivity) getActivity()).hideProgress();
                        answerDetailAdapter.notifyItemRemoved(deletePosition);
                        mItems.remove(deleteEntiry);
                        // Rebinds every remaining row, so positions the adapter reports in later
                        // callbacks match the shorter list.
                        answerDetailAdapter.notifyItemRangeChanged(0, mItems.size());
                        // This fragment is registered too, so onDelteComment also runs for this
                        // id; the row is already removed, so its loop finds no match.
                        EventBus.getDefault().post(new ActionDeleteComment(deleteEntiry.getObjectId()));
                        // Also posts the question's id for other subscribers.
                        EventBus.getDefault().post(new DeleteQuestionEntity(detailEntity.getObjectId()));
                    }
                });
    }

    @Override
    public void onScore(final AnswerDetailEntity entity, final int position) {
        // One dialog is created lazily and reused. Its listener is replaced on each call so it
        // scores the row tapped last.
        if (ratingDialog == null) {
            ratingDialog = new RatingDialog(getContext());
        }
        ratingDialog.setRatingConfirmListener(new RatingDialog.RatingConfirmListener() {
            @Override
            public void ratingConfirm(int rating) {
                // A rating of 0 or less keeps the dialog open and shows a prompt.
                if (rating <= 0) {
                    showToast("请选择正确的评分");
                } else {
                    commentScore(entity, rating, position);
                    ratingDialog.dismiss();
                }
            }
        });
        ratingDialog.show();
    }

    protected void commentScore(final AnswerDetailEntity entity, int score, final int position) {
        showProgressDialog("正在评分");
        ZZService.getInstance().commentScore(entity.getObjectId(), score)
                .compose(this.<JsonElement>bindLifeCycle())
                .subscribe(new AbsAPICallback<JsonElement>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        hideProgress();
                        showToast("评分成功");
                        // The row is marked as scored locally with the chosen value and only that
                        // position is rebound.
                        entity.setCommentScore(true);
                        entity.setScore(score);
                        answerDetailAdapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy; registration lasts longer than the
        // view's lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * 反注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelteComment(ActionDeleteComment deleteComment) {
        // The break ends the for-each right after the removal, before the iterator would throw
        // ConcurrentModificationException, and also limits removal to the first match.
        for (AnswerDetailEntity detailEntity : mItems) {
            if (deleteComment.getCommentId() == detailEntity.getObjectId()) {
                mItems.remove(detailEntity);
                answerDetailAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public String getPageName() {
        return "fragment-问答详情-评论列表";
    }

}
