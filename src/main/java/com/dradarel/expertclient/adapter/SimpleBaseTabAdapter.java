/*
 * Base pager adapter whose page count and tab titles both come from one title list, so each
 * title's index is its page position; subclasses add getItem to build the fragment for that index.
 */
package com.dradarel.expertclient.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以标题列表为页数的tab适配器，子类只需提供每页的Fragment
 */
public abstract class SimpleBaseTabAdapter extends FragmentPagerAdapter {
    protected List<String> tabTitles;

    public SimpleBaseTabAdapter(FragmentManager fm, List<String> tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
