/*
 * Keeps recent search entries, newest first, in a lazily created singleton. The list is loaded
 * once from SharedPreferenceUtils and written back in full after each change.
 */
package com.dradarel.expertclient.utils;

import android.text.TextUtils;

import com.dradarel.expertclient.entity.SearchHistoryEntity;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 搜索历史数据管理类
 */

public class SearchHistoryManager {

    private static SearchHistoryManager instance;
    private static int HISTORY_MAX_COUNT = 20;

    private LinkedList<SearchHistoryEntity> histories;

    public static SearchHistoryManager getInstance() {
        if (instance == null) {
            instance = new SearchHistoryManager();
        }

        return instance;
    }

    private SearchHistoryManager() {
        try {
            // When nothing is stored yet, Gson yields null for the empty string, and the check
            // below replaces that with an empty list.
            histories = SharedPreferenceUtils.getSearchHistory();
        } catch (Exception e) {
            histories = new LinkedList<>();
        }
        if(histories == null){
            histories = new LinkedList<>();//如果为空，创建空的数据
        }
    }

    /**
     * 获取搜索历史
     */
    public LinkedList<SearchHistoryEntity> getSearchHistory() {
        // Returns the live list, so changes made by callers are saved only with the next insert.
        return histories;
    }

    /**
     * 插入数据
     *
     * @param history 每条历史数据
     */
    public void insertHistory(SearchHistoryEntity history) {
        //历史记录中剔除相同的节点
        Iterator<SearchHistoryEntity> it = this.histories.iterator();
        SearchHistoryEntity nodeEntity;
        while (it.hasNext()) {
            nodeEntity = it.next();
            // Any entry with the same keyword, null included, is removed, so a repeated search
            // moves to the front.
            if (TextUtils.equals(nodeEntity.getKeyword(), history.getKeyword())) {
                it.remove();
            }
        }

        //超出几率自动处理最旧的一条记录
        if (this.histories.size() >= HISTORY_MAX_COUNT) {
            // With 20 entries and no duplicate removed, the last (oldest) entry goes, so the list
            // stays at 20 after the add.
            removeOldestHistory();
        }

        histories.add(0, history);//在历史记录首位添加记录
        updateSP();//更新本地保存
    }

    /**
     * 删除历史中最古老的记录
     */
    private void removeOldestHistory() {
        if (!histories.isEmpty()) {
            histories.removeLast();
        }
    }

    /**
     * 清空所有历史纪录
     */
    private void clearAllHistory() {
        // Persists the empty list so the next load starts empty too.
        histories.clear();
        updateSP();//更新本地保存
    }

    /**
     * 更新SharePrefences 保存
     */
    private void updateSP() {
        SharedPreferenceUtils.saveSearchHistory(histories);
    }
}
