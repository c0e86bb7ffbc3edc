/*
 * Runs the question-and-answer screen: one tab per question category in a ViewPager, time and hot
 * sort toggles, a filter dialog, and header icons for search, asking and unsolved questions. init
 * loads the category list from GoldContext, appends an extra "全部" category and only then creates
 * the QATypeTabAdapter. Until that list arrives, sort and filter clicks change only local state.
 * Sort choice lives in static fields pushed to the adapter through updateByOrderCondition, while
 * the hard-only filter lives in onlyDifficulty and is pushed through refresh. Each onResume asks
 * the service whether unsolved questions exist and shows or hides a dot view.
 */
package com.dradarel.expertclient.uis.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.QATypeTabAdapter;
import com.dradarel.expertclient.application.GoldContext;
import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.faqs.AskQuestionActivity;
import com.dradarel.expertclient.uis.activities.faqs.QuestionUnsolvedActivity;
import com.dradarel.expertclient.uis.activities.search.SearchActivity;
import com.dradarel.expertclient.uis.dialog.FilterDialog;
import com.dradarel.expertclient.utils.LeakCanaryUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 问答页面的fragment
 */

public class FAQsFragment extends BaseFragment {
    public static final String ORDER_TIME = "time";
    public static final String ORDER_HOT = "hot";
    /**
     * These sort fields are static, so they are shared by every instance and keep their values
     * after the fragment is destroyed.
     */
    public static int hotOrderType = 0;//0--》降序，1-》升序
    public static int timeOrderType = 0;//0--》降序，1-》升序
    /**
     * Records which of the two sort keys was clicked last; it starts as the time key.
     */
    public static String orderCondition = ORDER_TIME; //排序条件 时间

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.header_icon2)
    ImageView iconSearch;
    @BindView(R.id.header_icon1)
    ImageView iconUnsolved;
    @BindView(R.id.v_unsolve_dot)
    View vUnsolveDot;
    @BindView(R.id.spinner_time)
    TextView timeSpinner;
    @BindView(R.id.spinner_hot)
    TextView hotSpinner;
    @BindView(R.id.pre_tv_title)
    TextView titleTv;
    @BindView(R.id.pre_v_back)
    View preback;
    @BindView(R.id.time_arrow)
    ImageView timeArrow;
    @BindView(R.id.hot_arrow)
    ImageView hotArrow;
    @BindView(R.id.comment)
    ImageView askQuetion;

    FilterDialog filterDialog;
    /**
     * The current hard-only filter state. It is given to a newly created adapter and to the
     * dialog, so both reflect the latest choice.
     */
    public boolean onlyDifficulty = false;
    /**
     * Stays null until the category list arrives, which is why every use below checks it first.
     */
    QATypeTabAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_faqs;
    }

    @OnClick({R.id.comment, R.id.spinner_time, R.id.spinner_hot, R.id.filter, R.id.header_icon2, R.id.header_icon1})
    public void onIconClick(View view) {
        switch (view.getId()) {
            case R.id.comment:  //提问
                AskQuestionActivity.startAdd(getContext());
                break;
            case R.id.spinner_time:
            case R.id.spinner_hot:
                setOrderType((TextView) view);
                break;
            case R.id.filter:  //过滤
                showFilterDialog();
                break;
            case R.id.header_icon2:  //intent to search
                startActivity(SearchActivity.class);
                break;
        }
    }

    @OnClick({R.id.header_icon1})
    public void onClick() {

        startActivity(QuestionUnsolvedActivity.class);
    }

    /**
     * 点击spinner，切换选择按哪个条件排序
     */
    protected void setOrderType(TextView textView) {
        // anim is set only when the clicked spinner was already selected. A first click on a
        // spinner just switches the selection and keeps that key's previous direction, while a
        // repeat click flips the direction. Example: with time selected and timeOrderType 0, a
        // click sets it to 1 and rotates the arrow from 0 to 180; the next click sets 0 and
        // rotates it back from 180 to 0.
        ObjectAnimator anim = null;
        switch (textView.getId()) {
            case R.id.spinner_time:
                orderCondition = ORDER_TIME;
                if (timeSpinner.isSelected()) { //重复点击，变换header箭头
                    if (timeOrderType == 1) {
                        timeOrderType = 0;
                        anim = ObjectAnimator.ofFloat(timeArrow, "rotation", 180, 0);
                    } else {
                        timeOrderType = 1;
                        anim = ObjectAnimator.ofFloat(timeArrow, "rotation", 0, 180);
                    }
                }
                if (adapter != null) {
                    // The adapter receives the possibly flipped direction before the selected
                    // states and arrow animation are updated.
                    adapter.updateByOrderCondition(ORDER_TIME, timeOrderType);
                }
                hotArrow.setSelected(false);
                timeArrow.setSelected(true);
                timeSpinner.setSelected(true);
                hotSpinner.setSelected(false);
                if (anim != null) {
                    anim.start();
                }
                break;
            case R.id.spinner_hot:
                orderCondition = ORDER_HOT;
                if (hotSpinner.isSelected()) {
                    if (hotOrderType == 1) {
                        hotOrderType = 0;
                        anim = ObjectAnimator.ofFloat(hotArrow, "rotation", 180, 0);
                    } else {
                        hotOrderType = 1;
                        anim = ObjectAnimator.ofFloat(hotArrow, "rotation", 0, 180);
                    }
                }
                if (adapter != null) {
                    // orderCondition was just set to ORDER_HOT, so this call passes the same key
                    // as the time branch's literal would for its own case.
                    adapter.updateByOrderCondition(orderCondition, hotOrderType);
                }
                hotArrow.setSelected(true);
                timeArrow.setSelected(false);
                timeSpinner.setSelected(false);
                hotSpinner.setSelected(true);
                if (anim != null) {
                    anim.start();
                }
                break;
        }
    }

    /**
     * 过滤dialog
     */
    protected void showFilterDialog() {
        // The dialog and its listener are created once and reused on later clicks.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(getContext());
            filterDialog.setOnConfirmListener(new FilterDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean isHard, Category subject) {
                    if (adapter != null) {
                        // Moves the pager to the tab of the category chosen in the dialog, as
                        // located by indexOfCategory.
                        viewPager.setCurrentItem(adapter.indexOfCategory(subject));
                    }
                    // The adapter is refreshed only when the hard-only flag actually changed, so
                    // confirming the same value just switches tabs.
                    if (isHard != onlyDifficulty) {
                        onlyDifficulty = isHard;
                        if (adapter != null) {
                            adapter.refresh(onlyDifficulty);
                        }
                    }
                }
            });
        }
        // The dialog opens with the current flag and current tab index so it can start from the
        // present state.
        filterDialog.show(onlyDifficulty, viewPager.getCurrentItem());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleTv.setText("众智问答");
        timeSpinner.setSelected(true);
        timeArrow.setSelected(true);
        hotSpinner.setSelected(false);
        hotArrow.setSelected(false);
        iconUnsolved.setImageResource(R.mipmap.user_message);
        // bindLifeCycle ties the request to the fragment's lifecycle. Results are observed on the
        // main thread because onNext creates the adapter and touches the pager and tab layout. On
        // error nothing happens, so no tabs appear and adapter stays null.
        GoldContext.getInstance().getCategoryList()
                .compose(this.<List<Category>>bindLifeCycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<List<Category>>() {
                    @Override
                    protected void onResultError(ApiException ex) {

                    }

                    @Override
                    public void onNext(List<Category> categories) {  //初始化tabLayout
                        // The categories are copied into a new list, so appending the extra entry
                        // leaves the source list unchanged. The appended category is always the
                        // last tab.
                        ArrayList<Category> categoryList = new ArrayList<Category>();
                        categoryList.addAll(categories);
                        categoryList.add(new Category("全部"));
                        // The adapter starts with the current onlyDifficulty, so a filter chosen
                        // before the load finished still applies.
                        adapter = new QATypeTabAdapter(getChildFragmentManager(), categoryList, onlyDifficulty);
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
        iconSearch.setImageResource(R.mipmap.search);
        preback.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dot is rechecked on every resume, including after returning from the screens opened
        // by the header icons.
        idHasUnresolve();
    }

    /**
     * 有没有未解决的问题
     */
    private void idHasUnresolve() {
        ZZService.getInstance().hasToSolution()
                .subscribe(new AbsAPICallback<Boolean>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // true shows the dot and false hides it; on error only a toast appears and
                        // the dot keeps its previous state.
                        if (aBoolean) {
                            vUnsolveDot.setVisibility(View.VISIBLE);
                        } else {
                            vUnsolveDot.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public String getPageName() {
        return "fragment-问答页面";
    }
}
