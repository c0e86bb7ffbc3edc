/*
 * Serves one question-list page per category to a ViewPager, with each category's name as the tab
 * title. Pages are built by getItem, but the adapter also keeps every page it hands out in
 * instantiateItem and forgets it in destroyItem. The two refresh methods use that map to push a
 * new sort order or difficulty filter to the pages that exist now. indexOfCategory turns a
 * category object back into a tab position.
 */
package com.dradarel.expertclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.uis.fragments.faqs.QAListFragment;

import java.util.List;

/**
 * 问答分类tab：每个分类一页问答列表
 */
public class QATypeTabAdapter extends FragmentPagerAdapter {
    List<Category> categories;
    /**
     * Passed to every page that getItem builds; refresh overwrites it, so pages created after a
     * filter change start with the new value.
     */
    boolean onlyDifficulty;
    /**
     * The pages the pager holds now, by position.
     */
    SparseArray<QAListFragment> fragments = new SparseArray<>();

    public QATypeTabAdapter(FragmentManager fm, List<Category> categories, boolean onlyDifficulty) {
        super(fm);
        this.categories = categories;
        this.onlyDifficulty = onlyDifficulty;
    }

    @Override
    public Fragment getItem(int position) {
        return QAListFragment.newInstance(categories.get(position), onlyDifficulty);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class reuses a fragment the manager already holds for this position and calls
        // getItem only when there is none, so the map is filled here and not in getItem.
        QAListFragment fragment = (QAListFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    /**
     * 排序条件改变，刷新所有页
     */
    public void updateByOrderCondition(String orderCondition, int orderType) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.valueAt(i).updateByOrderCondition(orderCondition, orderType);
        }
    }

    /**
     * 难点筛选改变，刷新所有页
     */
    public void refresh(boolean onlyDifficulty) {
        this.onlyDifficulty = onlyDifficulty;
        for (int i = 0; i < fragments.size(); i++) {
            fragments.valueAt(i).refreshByDifficult(onlyDifficulty);
        }
    }

    /**
     * Matches by objectId and name, since the filter dialog builds its own category objects. Null
     * or an unknown category gives the first tab.
     */
    public int indexOfCategory(Category category) {
        if (category != null) {
            // Example: a category with the same objectId and name as the third entry returns 2;
            // the first match wins if two entries are equal.
            for (int i = 0; i < categories.size(); i++) {
                Category c = categories.get(i);
                if (c.getObjectId() == category.getObjectId() && c.getName().equals(category.getName())) {
                    return i;
                }
            }
        }
        return 0;
    }
}
