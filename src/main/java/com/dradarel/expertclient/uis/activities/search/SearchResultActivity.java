/*
 * Base for search result screens. start picks the QA or article subclass from the search type and
 * passes the keyword as the "keyword" extra. init copies that extra into keyword before the base
 * setup runs.
 */
package com.dradarel.expertclient.uis.activities.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.leo.afbaselibrary.uis.activities.BaseRefreshLoadingActivity;
import com.dradarel.expertclient.R;

public abstract class SearchResultActivity<T> extends BaseRefreshLoadingActivity<T> {

    protected String keyword;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_result;
    }

    public static void start(Context context,int searchType,String keyword){
        Intent starter;
        //搜索问答
        if (searchType == SearchActivity.SEARCH_TYPE_QA){
            starter = new Intent(context,SearchQAResultActivity.class);
        }else{
            //搜索文章
            starter = new Intent(context,SearchArticleResultActivity.class);
        }
        starter.putExtra("keyword",keyword);
        context.startActivity(starter);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Assigned before super.init, so that subclass hooks reached from the base initialisation,
        // such as loadData, see the keyword. It is null if the extra is absent.
        keyword = getIntent().getStringExtra("keyword");

        super.init(savedInstanceState);
    }
}
