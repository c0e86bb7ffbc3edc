/*
 * A paged refresh list screen typed to MyArticleEntity. Its page name is its title.
 */
package com.dradarel.expertclient.uis.activities.mine;

import com.leo.afbaselibrary.uis.activities.BaseRefreshLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.dradarel.expertclient.entity.MyArticleEntity;

public class MyArticleActivity extends BaseRefreshLoadingActivity<MyArticleEntity> {
    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public String getPageName() {
        // Analytics and the header share the one title string.
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "我的文章";
    }

    @Override
    protected void loadData(int page) {

    }

    @Override
    protected MultiItemTypeAdapter<MyArticleEntity> getAdapter() {
        return null;
    }
}
