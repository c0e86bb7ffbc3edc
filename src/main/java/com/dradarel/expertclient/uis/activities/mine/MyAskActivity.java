/*
 * Shows the user's Q&A in two tabs, one fragment each, by linking a ViewPager to a TabLayout.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.adapters.MyPagerAdapter;
import com.dradarel.expertclient.uis.fragments.mine.JoinAskFragment;
import com.dradarel.expertclient.uis.fragments.mine.SponsorAskFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAskActivity extends BaseSwipeBackActivity {
    @BindView(R.id.my_ask_collec_tab)
    TabLayout tabLayout;
    @BindView(R.id.my_ask_collec_viewpager)
    ViewPager viewPager;

    private List<BaseFragment> fragments = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_ask;
    }


    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "我的问答";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The titles match fragments by index: 0 is SponsorAskFragment and 1 is JoinAskFragment.
        // Reordering one list means reordering the other.
        String [] titles = new String[]{"我解答的问答","我回复的问答"};
        fragments.add(new SponsorAskFragment());
        fragments.add(new JoinAskFragment());

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(myPagerAdapter);
        // Tabs are built from the adapter's page titles, so this must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

}
