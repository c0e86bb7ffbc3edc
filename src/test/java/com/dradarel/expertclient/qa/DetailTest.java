/*
 * Robolectric tests of the question detail screen, run as the expert logged in by Qa before each
 * test. Most questions are asked through the ask screen and opened from their row in the "全部"
 * list; questions of the second expert are posted through the server route and opened by id. The
 * tests check the fields and tabs shown and the operations only the owner gets. They also check
 * appending, deleting, and collecting, with their effect on lists already open, and the
 * tab-to-answer-type mapping of the pager adapter. A random suffix on each content keeps matches
 * to the question a test made.
 */
package com.dradarel.expertclient.qa;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.QuestionDetailPagerAdapter;
import com.dradarel.expertclient.uis.activities.faqs.AppendDescriptionActivity;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.activities.mine.CollectionActivity;
import com.dradarel.expertclient.uis.fragments.FAQsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.next;
import static com.dradarel.expertclient.TestSupport.open;
import static com.dradarel.expertclient.TestSupport.toast;
import static com.dradarel.expertclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The question detail, append and delete of an own question, collect. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends Qa {

    /**
     * Reads the text under the detail's content root; the id must name a TextView, since text
     * casts to it.
     */
    private static String shown(QuestionDetailActivity detail, int id) {
        return text(detail.findViewById(android.R.id.content), id);
    }

    private static int visibility(QuestionDetailActivity detail, int id) {
        return detail.findViewById(id).getVisibility();
    }

    @Test
    public void theDetailShowsTheQuestionTabsAndTheOperationsItsOwnerMay() {
        // The random suffix makes contains and indexOf match only this question, whatever earlier
        // runs left on the server.
        String content = unique("详情问题");
        QuestionDetailActivity own = askAndOpen(content, "税务类");
        assertEquals(content, shown(own, R.id.question_content));
        assertEquals("税务类", shown(own, R.id.question_type));
        // The questioner is the expert logged in by setUp, so the nickname expected is that
        // account's.
        assertEquals("张老师", shown(own, R.id.questioner_name));
        // One opening of the detail is expected to count as one view; nobody has collected the
        // question yet.
        assertEquals("1", shown(own, R.id.scan_count));
        assertEquals("0", shown(own, R.id.collection_count));
        // A question not marked hard and with nothing appended hides both views entirely (GONE,
        // taking no space).
        assertEquals(View.GONE, visibility(own, R.id.hard_question_tv));
        assertEquals(View.GONE, visibility(own, R.id.append_des_layout));
        ViewPager pager = own.findViewById(R.id.view_page);
        assertEquals(Arrays.asList("全部", "只看专家", "只看自己"), Arrays.asList(pager.getAdapter().getPageTitle(0).toString(),
                pager.getAdapter().getPageTitle(1).toString(), pager.getAdapter().getPageTitle(2).toString()));
        // With no answer yet the owner's first operation reads "修改"; once an answer exists the
        // same view reads "追述", and delete stays.
        assertEquals("修改", shown(own, R.id.edit_tv));
        assertEquals(View.VISIBLE, visibility(own, R.id.delete_tv));

        answer(own, "先答一句");
        assertEquals("追述", shown(own, R.id.edit_tv));
        assertEquals(View.VISIBLE, visibility(own, R.id.delete_tv));

        // Category 13 is passed as a number on the server route; on someone else's question the
        // owner operations are INVISIBLE (space kept) and only the reply entry shows.
        QuestionDetailActivity others = detail(askAsOther(unique("别人的问题"), 13));
        assertEquals("李老师", shown(others, R.id.questioner_name));
        assertEquals(View.INVISIBLE, visibility(others, R.id.edit_tv));
        assertEquals(View.INVISIBLE, visibility(others, R.id.delete_tv));
        assertEquals(View.VISIBLE, visibility(others, R.id.response_question));
    }

    @Test
    public void anAppendedTextShowsAndADeletedQuestionLeavesTheList() {
        String content = unique("追述问题");
        QuestionDetailActivity detail = askAndOpen(content, "税务类");
        answer(detail, "有了回答就只能追述");
        // The question already has an answer, so edit_tv opens the append screen rather than the
        // edit one.
        click(detail, R.id.edit_tv);
        AppendDescriptionActivity append = next(detail, AppendDescriptionActivity.class);
        // Submitting empty text only toasts and keeps the screen open; the second submit with text
        // succeeds and finishes it.
        click(append, R.id.pre_tv_operate);
        assertEquals("请输入追述", toast());
        type(append, R.id.editText, "补充：去年的情况");
        click(append, R.id.pre_tv_operate);
        assertEquals("添加追述成功", toast());
        assertTrue(append.isFinishing());
        // The detail still open underneath shows the appended text without being reopened.
        assertEquals(View.VISIBLE, visibility(detail, R.id.append_des_layout));
        assertEquals("补充：去年的情况", shown(detail, R.id.append_des_tv));

        // The list is loaded before the delete and is not reloaded by the test, so its losing the
        // row shows it updates itself.
        FAQsFragment faqs = faqs();
        RecyclerView list = page(faqs, "全部");
        assertTrue(texts(list, R.id.question_content).contains(content));
        click(detail, R.id.delete_tv);
        assertEquals("删除成功", toast());
        assertTrue(detail.isFinishing());
        assertFalse(texts(list, R.id.question_content).contains(content));
    }

    @Test
    public void collectingFollowsTheCountTheStateAndTheCollectionList() {
        String content = unique("收藏问题");
        // The collection screen is opened first, so its list has to pick up the new collection
        // while another screen is in front.
        CollectionActivity collection = open(CollectionActivity.class, null);
        RecyclerView collected = collection.findViewById(R.id.recycler_view);
        QuestionDetailActivity detail = askAndOpen(content, "税务类");
        // Tapping the count toggles collecting: 0 becomes 1 and the view is selected.
        click(detail, R.id.collection_count);
        assertEquals("1", shown(detail, R.id.collection_count));
        assertTrue(detail.findViewById(R.id.collection_count).isSelected());
        assertTrue(texts(collected, R.id.collection_faqs_item_content).contains(content));

        // A fresh detail for the same id takes the collected state from the server; tapping again
        // brings the count back to 0 and drops the row.
        QuestionDetailActivity again = detail(idOf(detail));
        assertTrue(again.findViewById(R.id.collection_count).isSelected());
        click(again, R.id.collection_count);
        assertEquals("0", shown(again, R.id.collection_count));
        assertFalse(again.findViewById(R.id.collection_count).isSelected());
        assertFalse(texts(collected, R.id.collection_faqs_item_content).contains(content));
    }

    @Test
    public void thePagerAdapterGivesEachTabItsOwnAnswerList() {
        FragmentActivity host = open(FragmentActivity.class, null);
        // The first constructor argument is null; the titles only set how many tabs there are.
        QuestionDetailPagerAdapter adapter = new QuestionDetailPagerAdapter(null, host.getSupportFragmentManager(), Arrays.asList("全部", "只看专家", "只看自己"));
        assertEquals(0, adapter.getItem(0).getArguments().getInt("type"));
        // A second getItem(0) must give the same type as the first.
        assertEquals(0, adapter.getItem(0).getArguments().getInt("type"));
        // The mapping is not the tab index: tab 1 ("只看专家") asks for type 2, tab 2 ("只看自己") for
        // type 1.
        assertEquals(2, adapter.getItem(1).getArguments().getInt("type"));
        assertEquals(1, adapter.getItem(2).getArguments().getInt("type"));
    }
}
