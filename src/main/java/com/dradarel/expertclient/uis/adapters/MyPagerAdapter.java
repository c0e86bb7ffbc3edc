/*
 * Serves a fixed list of fragments to a ViewPager. The page count comes from the fragment list,
 * and each tab title is read from the array at the same index.
 */
package com.dradarel.expertclient.uis.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.leo.afbaselibrary.uis.fragments.BaseFragment;

import java.util.List;

/**
 * 固定Fragment列表的ViewPager适配器，标题与Fragment按下标对应
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private String[] titles;

    public MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must have at least as many entries as there are fragments; a shorter array throws
        // ArrayIndexOutOfBoundsException when a tab asks for its title.
        return titles[position];
    }
}
