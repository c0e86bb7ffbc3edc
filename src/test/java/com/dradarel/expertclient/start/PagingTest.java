package com.dradarel.expertclient.start;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.uis.activities.faqs.QuestionUnsolvedActivity;
import com.leo.afbaselibrary.widgets.StateLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The list base (BaseStateRefreshingLoadingActivity) under the unsolved queue: page 0 fills or
 * replaces the list, the end of a full page loads the next, and page 0 shows the empty or error view.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /** The queue as the list base sees an empty first page. */
    public static class EmptyQueue extends QuestionUnsolvedActivity {
        @Override
        protected void loadData(int page) {
            refreshComplete(true);
        }
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginAsExpert();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    /** "content", or the text of the state view shown. */
    private static String state(StateLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return i == 0 ? "content" : ((TextView) child.findViewById(R.id.afbase_state_text)).getText().toString();
            }
        }
        return null;
    }

    /** Scrolls the list to its last row, where the base asks for the next page. */
    private static void toEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        idle();
    }

    @Test
    public void queuePagesByFifteenAndShowsErrorAndEmptyStates() {
        String token = ZZSharedPreferences.getToken();
        String asker = TestSupport.registerExpert()[1];
        int total = call("question/professor/toSolution", token, "page", "0").getAsJsonObject().get("totalElements").getAsInt();
        for (; total < 17; total++) {
            call("question/add", asker, "content", "待解答" + System.nanoTime(), "category", "12");
        }
        QuestionUnsolvedActivity queue = TestSupport.open(QuestionUnsolvedActivity.class, null);
        StateLayout layout = queue.findViewById(R.id.state_layout);
        RecyclerView list = queue.findViewById(R.id.recycler_view);
        assertEquals("content", state(layout));
        assertEquals(15, list.getAdapter().getItemCount());

        // the end of a full page loads the next
        toEnd(list);
        assertEquals(Math.min(total, 30), list.getAdapter().getItemCount());

        // a refresh asks for page 0 again: its failure shows the error view; tapping it loads page 0 again
        ZZNet.getInstance().setToken("");
        queue.autoRefresh();
        idle();
        assertEquals("加载失败，点击重试", state(layout));
        assertFalse(((SwipeRefreshLayout) queue.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        ZZNet.getInstance().setToken(token);
        layout.getChildAt(2).performClick();
        idle();
        assertEquals("content", state(layout));
        assertEquals(15, list.getAdapter().getItemCount());

        // a failed next page keeps the rows and the list
        ZZNet.getInstance().setToken("");
        toEnd(list);
        assertEquals("请先登录", TestSupport.toast());
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("content", state(layout));
        ZZNet.getInstance().setToken(token);

        EmptyQueue empty = TestSupport.open(EmptyQueue.class, null);
        assertEquals("暂无数据", state(empty.findViewById(R.id.state_layout)));
    }
}
