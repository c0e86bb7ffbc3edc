/*
 * Lists saved searches, each as its search type in brackets followed by the keyword, and can
 * reload them from SearchHistoryManager.
 */
package com.dradarel.expertclient.adapter;

import android.content.Context;

import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.SearchHistoryEntity;
import com.dradarel.expertclient.utils.SearchHistoryManager;

import java.util.List;

/**
 * des:历史搜索记录
 */
public class SearchHistoryAdapter extends BaseAdapter<SearchHistoryEntity> {
    public SearchHistoryAdapter(Context context, int layoutId, List<SearchHistoryEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonHolder holder, SearchHistoryEntity item, int position) {

        // A type named News with keyword flu shows as [News]flu.
        holder.setText(R.id.history_keyword, "[" + item.getSearchTypeName() + "]" + item.getKeyword());
    }

    /**
     * Replaces the shown items with the manager's current history and then redraws the list.
     */
    public void update() {
        mItems = SearchHistoryManager.getInstance().getSearchHistory();
        notifyDataSetChanged();
    }
}
