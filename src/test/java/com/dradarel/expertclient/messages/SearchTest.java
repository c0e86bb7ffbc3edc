/*
 * Robolectric tests that drive the search screen against the test backend started in setUp,
 * covering input checks, search history and the question results. A question search trims the
 * keyword, records it in the history list with a bracketed type prefix, and starts the result
 * screen, whose list pages 15 rows at a time and opens the tapped question. An article search only
 * shows a toast, yet it is still recorded, and running a history entry again uses that entry's own
 * type. The history manager keeps the 20 newest keywords, each only once, and the same list is
 * read back from shared preferences.
 */
package com.dradarel.expertclient.messages;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.SearchHistoryEntity;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.activities.search.SearchActivity;
import com.dradarel.expertclient.uis.activities.search.SearchQAResultActivity;
import com.dradarel.expertclient.utils.SearchHistoryManager;
import com.dradarel.expertclient.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.toast;
import static com.dradarel.expertclient.TestSupport.type;
import static com.dradarel.expertclient.messages.Screens.laidOut;
import static com.dradarel.expertclient.messages.Screens.open;
import static com.dradarel.expertclient.messages.Screens.row;
import static com.dradarel.expertclient.messages.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Returns the laid-out row at the given position of the history list, with 0 being the newest
     * entry.
     */
    private static View historyRow(SearchActivity search, int position) {
        return row(search.findViewById(R.id.search_history_rv), position);
    }

    /**
     * Clicking the type label shows a popup, so the popup has to be taken from the application
     * shadow after that click before one of its item ids can be clicked.
     */
    private static void chooseType(SearchActivity search, int id) {
        click(search, R.id.tv_search_type);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    @Test
    public void searchFindsPagedResultsThatOpenTheirQuestion() {
        TestSupport.loginAsExpert();
        // The nanoTime suffix makes the keyword unique, so the search matches only the 16
        // questions added here.
        String keyword = "检索" + System.nanoTime();
        int newest = 0;
        for (int i = 0; i < 16; i++) {
            // After the loop, newest holds the id of the last question added (i = 15), which the
            // newest-first result list puts in row 0.
            newest = call("question/add", ZZSharedPreferences.getToken(), "content", "第" + i + "个" + keyword + "问题",
                    "category", "12").getAsJsonObject().get("objectId").getAsInt();
        }
        SearchActivity search = open(SearchActivity.class, null).get();
        // A keyword of spaces counts as empty: the screen shows a toast and starts no screen.
        type(search, R.id.search_edt, "   ");
        click(search, R.id.pre_tv_operate);
        assertEquals("请输入搜索内容", toast());
        assertNull(shadowOf(search).getNextStartedActivity());

        // The padding spaces are trimmed, because the history row below shows the keyword without
        // them.
        type(search, R.id.search_edt, " " + keyword + " ");
        click(search, R.id.pre_tv_operate);
        assertEquals("[问答]" + keyword, text(historyRow(search, 0), R.id.history_keyword));
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchQAResultActivity.class.getName(), started.getComponent().getClassName());

        SearchQAResultActivity results = open(SearchQAResultActivity.class, started).get();
        assertEquals("搜索问答结果", text(results, R.id.pre_tv_title));
        RecyclerView list = laidOut(results.findViewById(R.id.recycler_view));
        // With 16 matches, the first page holds 15 rows. Scrolling to row 14 loads the next page,
        // and idle() lets its response arrive, bringing the count to 16.
        assertEquals(15, list.getAdapter().getItemCount());
        list.scrollToPosition(14);
        laidOut(list);
        idle();
        assertEquals(16, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        row(list, 0).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes the check fail if the extra is missing, because a real question
        // id is expected.
        assertEquals(newest, detail.getLongExtra("questionId", 0));
    }

    @Test
    public void historyRunsEntriesAgainWithTheirTypeAndArticlesAreClosed() {
        String article = "文章" + System.nanoTime();
        String question = "问答" + System.nanoTime();
        SearchActivity search = open(SearchActivity.class, null).get();
        chooseType(search, R.id.article);
        assertEquals("文章", text(search, R.id.tv_search_type));
        type(search, R.id.search_edt, article);
        click(search, R.id.pre_tv_operate);
        // An article search shows a toast and starts nothing, but row 1 below shows it was still
        // put into the history.
        assertEquals("文章搜索暂未开放", toast());
        assertNull(shadowOf(search).getNextStartedActivity());

        chooseType(search, R.id.qa);
        type(search, R.id.search_edt, question);
        click(search, R.id.pre_tv_operate);
        // The started question search is taken off the queue here, so the null check after the
        // history click sees only what that click starts.
        shadowOf(search).getNextStartedActivity();
        assertEquals("[问答]" + question, text(historyRow(search, 0), R.id.history_keyword));
        assertEquals("[文章]" + article, text(historyRow(search, 1), R.id.history_keyword));

        // the article entry runs as an article search again, while the popup says 问答, and keeps its type
        historyRow(search, 1).performClick();
        idle();
        assertEquals("文章搜索暂未开放", toast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // Running the article entry again moves it to row 0, which pushes the question entry down
        // to row 1 for the next click.
        assertEquals("[文章]" + article, text(historyRow(search, 0), R.id.history_keyword));
        historyRow(search, 1).performClick();
        idle();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchQAResultActivity.class.getName(), started.getComponent().getClassName());
        // The extra holds the bare keyword, without the "[问答]" prefix that the history row shows.
        assertEquals(question, started.getStringExtra("keyword"));
    }

    @Test
    public void historyKeepsTheLatestTwentyNewestFirst() {
        SearchHistoryManager history = SearchHistoryManager.getInstance();
        String run = "h" + System.nanoTime() + "-";
        List<String> expected = new ArrayList<>();
        for (int i = 0; i <= 20; i++) {
            // Keywords 0 to 20 make 21 entries; expected is built newest first, so its oldest
            // entry, run + 0, sits at index 20.
            history.insertHistory(new SearchHistoryEntity(SearchActivity.SEARCH_TYPE_QA, "问答", run + i, i));
            expected.add(0, run + i);
        }
        // With 21 entries added, only 20 are kept, so the oldest one (run + 0) is the one dropped.
        expected.remove(20);
        assertEquals(expected, keywords(history.getSearchHistory()));

        // a keyword searched again moves to the top instead of standing twice
        history.insertHistory(new SearchHistoryEntity(SearchActivity.SEARCH_TYPE_ARTICLE, "文章", run + 5, 21));
        expected.remove(run + 5);
        expected.add(0, run + 5);
        assertEquals(expected, keywords(history.getSearchHistory()));
        // The same order has to come back from the copy stored in shared preferences, not just
        // from the manager in memory.
        assertEquals(expected, keywords(SharedPreferenceUtils.getSearchHistory()));
    }

    private static List<String> keywords(List<SearchHistoryEntity> list) {
        return list.stream().map(SearchHistoryEntity::getKeyword).collect(Collectors.toList());
    }
}
