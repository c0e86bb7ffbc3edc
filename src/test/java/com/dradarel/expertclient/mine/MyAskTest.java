/*
 * Robolectric tests of the "my ask" screen, whose view pager holds two tabs: the questions the
 * expert answered and the questions whose answer got a reply. The list helper finds a tab's list
 * through the fragment manager by fragment class, and find scans a list row by row for a given
 * content. The test builds 16 answered questions on the backend, deletes the first 15, and replies
 * to the answer on the last one. It then checks paging, the deleted-question toast, and opening
 * the last question from both tabs.
 */
package com.dradarel.expertclient.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.activities.mine.MyAskActivity;
import com.dradarel.expertclient.uis.fragments.mine.JoinAskFragment;
import com.dradarel.expertclient.uis.fragments.mine.SponsorAskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dradarel.expertclient.TestSupport.open;
import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.toast;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyAskTest extends Mine {

    /**
     * Only fragments that the fragment manager currently holds are searched, so the second tab's
     * list can only be found after its page has been shown.
     */
    private static RecyclerView list(MyAskActivity ask, Class<? extends Fragment> type) {
        for (Fragment f : ask.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The position of the row whose content is the given text. */
    private static int find(RecyclerView list, String content) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (content.equals(text(row(list, i), R.id.ask_join_item_content))) {
                return i;
            }
        }
        throw new AssertionError("no row " + content);
    }

    @Test
    public void answeredAndRepliedQuestionsArePagedAndOpenTheQuestion() {
        String token = expert();
        String id = null;
        // Each question is answered right away. Only the last one (i = 15) is left undeleted, and
        // id ends up holding it.
        for (int i = 0; i < 16; i++) {
            id = call("question/add", token, "content", "我解答的问题" + i, "category", "13")
                    .getAsJsonObject().get("objectId").getAsString();
            call("question/reply", token, "id", id, "comment", "解答" + i);
            if (i < 15) {
                call("question/delete", token, "id", id);
            }
        }
        // Reads the expert's own answer on the last question ("self" set to "1") and takes its id,
        // so the reply below goes to that answer.
        String answer = call("knowledge/comment/list", token, "knowledgeId", id, "self", "1")
                .getAsJsonObject().getAsJsonArray("content").get(0).getAsJsonObject().get("objectId").getAsString();
        call("knowledge/comment/replyComment", token, "id", answer, "content", "再补充一点");

        MyAskActivity ask = open(MyAskActivity.class, null);
        ViewPager pager = ask.findViewById(R.id.my_ask_collec_viewpager);
        assertEquals("我解答的问答", pager.getAdapter().getPageTitle(0));
        assertEquals("我回复的问答", pager.getAdapter().getPageTitle(1));
        RecyclerView answered = list(ask, SponsorAskFragment.class);
        // The first page holds 15 of the 16 answered questions. Scrolling to row 14 loads the
        // 16th, which idle() lets arrive.
        assertEquals(15, answered.getAdapter().getItemCount());
        row(answered, 14);
        idle();
        assertEquals(16, answered.getAdapter().getItemCount());
        // Question 3 was deleted, so its row shows the delete icon and clicking it shows a toast
        // instead of opening it.
        View deleted = row(answered, find(answered, "我解答的问题3"));
        assertEquals(View.VISIBLE, deleted.findViewById(R.id.ask_join_item_delete_icon).getVisibility());
        deleted.performClick();
        assertEquals("该问答已被删除", toast());
        row(answered, find(answered, "我解答的问题15")).performClick();
        assertEquals(Long.parseLong(id), started(ask, QuestionDetailActivity.class).getLongExtra("questionId", 0));

        pager.setCurrentItem(1);
        // idle() lets the second page's fragment load before its list is looked up.
        idle();
        RecyclerView replied = list(ask, JoinAskFragment.class);
        // Only the last question's answer got a reply, so the replied list has one row.
        assertEquals(1, replied.getAdapter().getItemCount());
        View row = row(replied, 0);
        assertEquals("我解答的问题15", text(row, R.id.ask_join_item_content));
        // One answer plus one reply to it make the count of 2 shown on the row.
        assertEquals("2专家回复", text(row, R.id.ask_join_item_expert_count));
        row.performClick();
        assertEquals(Long.parseLong(id), started(ask, QuestionDetailActivity.class).getLongExtra("questionId", 0));
    }
}
