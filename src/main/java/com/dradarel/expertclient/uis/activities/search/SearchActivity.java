/*
 * Search screen with a type picker, a keyword box and a history list. The type starts as
 * question-and-answer and changes only through the drop-down popup. Tapping the search label and
 * tapping a history row both go through search. search rejects an empty keyword, stores the entry
 * with SearchHistoryManager, refreshes the history adapter and then dispatches by type. Question
 * searches open SearchResultActivity.start with the QA type, and article searches only show a
 * toast.
 */
package com.dradarel.expertclient.uis.activities.search;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.SearchHistoryAdapter;
import com.dradarel.expertclient.entity.SearchHistoryEntity;
import com.dradarel.expertclient.utils.SearchHistoryManager;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseSwipeBackActivity{

    /**
     * Type codes stored in history entries and passed to SearchResultActivity.start, which routes
     * any value other than SEARCH_TYPE_QA to the article screen.
     */
    public static int SEARCH_TYPE_ARTICLE = 1;
    public static int SEARCH_TYPE_QA = 2;

    @BindView(R.id.search_edt)
    EditText searchEdt;

    @BindView(R.id.tv_search_type)
    TextView typeTv;

    @BindView(R.id.pre_tv_operate)
    TextView searchTv;

    @BindView(R.id.search_history_rv)
    RecyclerView historyRv;

    SearchHistoryAdapter historyAdapter;
    PopupWindow mPopupWindow;

    /**
     * The current picker selection, read when the search label is tapped. History clicks use the
     * type saved with each entry instead.
     */
    private int searchType = SEARCH_TYPE_QA;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This activity is the listener for both views, and onClick below dispatches on their ids.
        typeTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        showSearchHistory();
    }

    protected void showTypeWindow(){
        // The popup and its two listeners are built only on the first tap and reused on later
        // ones.
        if (mPopupWindow==null){
            mPopupWindow = new PopupWindow(this);
            View v = LayoutInflater.from(this).inflate(R.layout.layout_type_list, null);
            v.setAlpha(0.8f);
            mPopupWindow.setContentView(v);

            TextView qa = v.findViewById(R.id.qa);
            TextView article = v.findViewById(R.id.article);

            // Focusable plus outside-touchable with a non-null background lets a tap outside the
            // popup, or the back key, dismiss it.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            qa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    searchType = SEARCH_TYPE_QA;
                    typeTv.setText("问答");
                }
            });

            article.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    searchType = SEARCH_TYPE_ARTICLE;
                    typeTv.setText("文章");
                }
            });
        }
        // Shown under the type label, shifted down by 20 pixels.
        mPopupWindow.showAsDropDown(typeTv,0,20);
    }

    protected void search(int searchType,String keyword){
        // The button path passes a trimmed string, so whitespace-only input counts as empty.
        // History keywords are used exactly as stored.
        if (keyword.length() == 0) {
            //空
            showToast("请输入搜索内容");
        } else {
            // History is saved before dispatch, so article searches are recorded too, even though
            // they only show a toast.
            cacheSearchHistory(searchType,keyword);
            historyAdapter.update();

            // Any type other than SEARCH_TYPE_QA takes the article branch.
            if (searchType == SEARCH_TYPE_QA) {
               searchQA(keyword);
            } else {
                //搜索文章
                searchArticle(keyword);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_search_type:
                showTypeWindow();
                break;
            case R.id.pre_tv_operate:
                search(searchType,searchEdt.getText().toString().trim());
                break;
        }
    }

    protected void searchArticle(String key){
        showToast("文章搜索暂未开放");
    }

    protected void searchQA(String key){
        //搜索问答结果
        SearchResultActivity.start(this,SearchActivity.SEARCH_TYPE_QA,key);
    }

    protected void showSearchHistory(){
        // The adapter starts from the manager's history at creation time. Later inserts reach it
        // through update in search.
        historyAdapter = new SearchHistoryAdapter(this,R.layout.item_search_history, SearchHistoryManager.getInstance().getSearchHistory());
        historyRv.setLayoutManager(new LinearLayoutManager(this));

        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.black_divider))
                .sizeResId(R.dimen.spacing_divider)
                .build();

        historyRv.addItemDecoration(itemDecoration);
        historyRv.setAdapter(historyAdapter);
        // A history row is re-run with its own saved type and keyword. Because it goes through
        // search, it is inserted into history again with the current time.
        historyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<SearchHistoryEntity>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, SearchHistoryEntity searchHistoryEntity, int position) {
                search(searchHistoryEntity.getSearchType(),searchHistoryEntity.getKeyword());
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    protected void cacheSearchHistory(int searchType,String keyWord){
        // The label is derived from the type searched with. The time is the current time in
        // milliseconds.
        SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity(searchType,searchType==SEARCH_TYPE_QA?"问答":"文章",keyWord,System.currentTimeMillis());
        SearchHistoryManager.getInstance().insertHistory(searchHistoryEntity);
    }

    @Override
    public String getPageName() {
        return "搜索问答页面";
    }
}
