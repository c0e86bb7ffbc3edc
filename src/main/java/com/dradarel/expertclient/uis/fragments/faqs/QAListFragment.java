/*
 * Shows one category's questions as a paged list, filtered by a difficulty flag and sorted by an
 * order condition and type. onCreateView first copies the current filter and sort from static
 * fields of FilterDialog and FAQsFragment, so a newly created page starts with the shared
 * settings. refreshByDifficult and updateByOrderCondition later change these fields and call
 * autoRefresh. loadData sends the fields through getQueryMap and fills mItems. From onCreate to
 * onDestroy the fragment is registered on the EventBus, and it drops a question when an
 * ActionDeleteQa event carries that question's id.
 */
package com.dradarel.expertclient.uis.fragments.faqs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.QuestionListAdapter;
import com.dradarel.expertclient.entity.ActionDeleteQa;
import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.entity.qa.QuestionListEntity;
import com.dradarel.expertclient.entity.qa.QuestionListPage;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.dialog.FilterDialog;
import com.dradarel.expertclient.uis.fragments.FAQsFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QAListFragment extends BaseRefreshLoadingFragment<QuestionListEntity> {
    /**
     * Filter and sort state that getQueryMap sends with every list request; onCreateView
     * overwrites these defaults from the shared static settings.
     */
    boolean onlyDifficult;
    String orderCondition = "time";
    int orderType = 0;

    public static QAListFragment newInstance(Category category, boolean isDifficult) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("categoryResponse", category);
        bundle.putBoolean("isDifficult", isDifficult);
        QAListFragment fragment = new QAListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onlyDifficult = FilterDialog.sIsDiffcult;
        orderCondition = FAQsFragment.orderCondition;
        // Only "hot" selects the hot order type; any other condition, "time" included, takes the
        // time order type.
        if (orderCondition.equals("hot")) {
            orderType = FAQsFragment.hotOrderType;
        } else {
            orderType = FAQsFragment.timeOrderType;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_qa_list;
    }

    @Override
    public String getPageName() {
        return "fragment-问答列表";
    }

    //跳转到详情
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, QuestionListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // The item's object id is the question id the detail screen opens.
        QuestionDetailActivity.start(getContext(), item.getObjectId());

    }

    @Override
    protected MultiItemTypeAdapter<QuestionListEntity> getAdapter() {
        return new QuestionListAdapter(getContext(), R.layout.item_qa_list, mItems);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without this registration onDelteComment never
        // receives delete events.
        EventBus.getDefault().register(this);

    }

    /**
     * 难点显示
     */
    public void refreshByDifficult(boolean isOnlyDifficult) {
        // Only an actual change reloads the list; passing the value already in use sends no
        // request.
        if (onlyDifficult != isOnlyDifficult) {
            onlyDifficult = isOnlyDifficult;
            autoRefresh();
        }
    }

    @Override
    protected void loadData(final int page) {
        ZZService.getInstance().getQuestionList(page, getQueryMap())
                .compose(bindLifeCycle()).subscribe(new AbsAPICallback<QuestionListPage>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                refreshComplete(false);
            }

            @Override
            public void onNext(QuestionListPage questionListPageEntity) {
                // Page 0 replaces the list and later pages append to it, so page 0 with 10 items
                // followed by page 1 with 10 leaves 20 rows.
                if (page == 0) {
                    mItems.clear();
                }
                mItems.addAll(questionListPageEntity.getContent());

                refreshComplete(true);
            }

        });
    }

    /**
     * Builds the request parameters from the category argument and the current filter and sort
     * fields.
     */
    protected Map<String, Object> getQueryMap() {
        Map<String, Object> map = new HashMap<>();
        if (getArguments() != null) {
            Category category = getArguments().getParcelable("categoryResponse");
            // The "全部" category adds no "type" key, so that tab asks for questions of every type;
            // any other category filters by its object id.
            if (category != null && !category.getName().equals("全部")) {
                map.put("type", category.getObjectId());
            }
        }
        map.put("onlyDifficulty", onlyDifficult);
        map.put("orderCondition", orderCondition);
        map.put("orderType", orderType);
        return map;
    }

    /**
     * Unlike refreshByDifficult, this reloads even when the values are unchanged.
     */
    public void updateByOrderCondition(String orderCondition, int orderType) {
        this.orderCondition = orderCondition;
        this.orderType = orderType;
        autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelteComment(ActionDeleteQa deleteQa) {
        // Removes at most the first match, and the break leaves the loop right after the removal,
        // so the for-each iterator is not advanced over the changed list.
        for (QuestionListEntity questionListEntity : mItems) {

            if (deleteQa.getQustionId() == questionListEntity.getObjectId()) {
                mItems.remove(questionListEntity);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


}
