/*
 * Result screen that SearchResultActivity.start opens for any non-QA type. It overrides the base
 * hooks with no title, no adapter and no data loading.
 */
package com.dradarel.expertclient.uis.activities.search;

import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;

/**
 * @Description 搜索文章结果
 */
public class SearchArticleResultActivity extends SearchResultActivity{

    @Override
    protected String getTitleText() {
        return null;
    }
    @Override
    public String getPageName() {
        return getTitleText();
    }
    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return null;
    }
    @Override
    protected void loadData(int page) {

    }
}
