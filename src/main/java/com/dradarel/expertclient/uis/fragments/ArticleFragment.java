/*
 * Builds a tabbed page of four fixed article categories on top of BaseTabFragment. getData fills
 * mItems with the category labels and then calls initPager. init sets the header title, hides the
 * back icon and widens the pager's offscreen limit. The remaining overrides tune the tab strip
 * through base class hooks: 14sp text, ITEM_MATCH layout, no divider and a zero-height underline.
 */
package com.dradarel.expertclient.uis.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leo.afbaselibrary.uis.fragments.BaseTabFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.TabPagerEntity;
import com.dradarel.expertclient.utils.LeakCanaryUtils;

import java.util.ArrayList;

/**
 * 文章
 */
public class ArticleFragment extends BaseTabFragment<TabPagerEntity>{
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    
    @BindView(R.id.pre_v_back)
    ImageView preVBack;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_academy;
    }

    /**
     * 获取title数据
     */
    @Override
    protected void getData() {
        // mItems is replaced rather than appended to, so a repeated getData still yields exactly
        // these four entries. initPager runs only after the list is filled, so it sees all four
        // tabs.
        mItems = new ArrayList<TabPagerEntity>();
        mItems.add(new TabPagerEntity("财务类","Finance"));
        mItems.add(new TabPagerEntity("税务类","Revenue"));
        mItems.add(new TabPagerEntity("金融类","Banking"));
        mItems.add(new TabPagerEntity("其它类","Other"));
        initPager();
    }
    
    @OnClick
    public void onClick(){
        showToast("搜索功能跳转");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        preTvTitle.setText("众智学院");
        preVBack.setVisibility(View.GONE);
        // A limit of five is above the four tabs, so every page stays in memory once it has been
        // created.
        mPager.setOffscreenPageLimit(5);
    }

    @Override
    public Fragment getContent(int pos) {
        return null;
    }

    @Override
    protected void initTabView() {
        super.initTabView();
        // sp2px converts 14 sp into pixels for the current screen before the size is handed to the
        // tab strip.
        mTabLayout.setTextSize(ScreenUtil.sp2px(14));
    }

    @Override
    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        // ITEM_MATCH is the add mode the base tab strip uses for this page's four tabs.
        return PagerSlidingTabStrip.TabAddWay.ITEM_MATCH;
    }

    @Override
    protected boolean isDrawDivider() {
        return false;
    }

    @Override
    protected float getUnderLineHeight() {
        return 0;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  super.onCreateView(inflater, container, savedInstanceState);
        // The fields are bound to the root view built by the base class, so the @BindView fields
        // hold views only after this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public String getPageName() {
        return "fragment-文章";
    }
}
