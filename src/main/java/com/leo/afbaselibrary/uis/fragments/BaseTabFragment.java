/*
 * Builds a screen of one title strip over a ViewPager whose pages are fragments supplied by the
 * subclass. init finds both views, styles the strip through overridable hooks, then calls getData.
 * The subclass fills mItems there and must then call initPager, which sets an adapter sized by
 * mItems on the pager and links the strip to it. Tab count and titles are read from mItems at the
 * moment the strip is linked.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部标题栏（tab_layout）+ ViewPager（view_page）的碎片：子类在 getData() 里填好 mItems 后调用 initPager()
 */
public abstract class BaseTabFragment<T> extends BaseFragment {

    protected List<T> mItems = new ArrayList<>();
    protected ViewPager mPager;
    protected PagerSlidingTabStrip mTabLayout;

    /**
     * Must fill mItems and then call initPager, either directly or later, for example once a
     * request returns.
     */
    protected abstract void getData();

    public abstract Fragment getContent(int pos);

    @Override
    public void init(Bundle savedInstanceState) {
        mPager = mRoot.findViewById(R.id.view_page);
        mTabLayout = mRoot.findViewById(R.id.tab_layout);
        // Styling comes first; setTabAddWay rebuilds the tabs, but that does nothing yet because
        // no pager is linked.
        initTabView();
        getData();
    }

    protected void initTabView() {
        mTabLayout.setTabAddWay(getItemAddWay());
        mTabLayout.setDrawDivider(isDrawDivider());
        mTabLayout.setUnderlineHeight(getUnderLineHeight());
    }

    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        return PagerSlidingTabStrip.TabAddWay.ITEM_WRAP;
    }

    protected boolean isDrawDivider() {
        return true;
    }

    /**
     * @return 下划线高度，像素
     */
    protected float getUnderLineHeight() {
        // For example, density 3 gives a 6 px underline.
        return getResources().getDisplayMetrics().density * 2;
    }

    /**
     * 第 pos 个标题，默认取 mItems 中元素的 toString()
     */
    protected CharSequence getTabTitle(int pos) {
        // String.valueOf turns a null element into the text "null" instead of throwing.
        return String.valueOf(mItems.get(pos));
    }

    protected void initPager() {
        // The child fragment manager is used because the pages live inside this fragment.
        // FragmentPagerAdapter calls getItem only for positions that have no fragment in that
        // manager yet.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getContent(position);
            }

            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTabTitle(position);
            }
        });
        // Must follow setAdapter, because the strip builds its tabs from the pager's adapter at
        // this point.
        mTabLayout.setViewPager(mPager);
    }
}
