/*
 * Checks the category pages of the Q&A tab: row contents, the 15-row paging, sorting by hot or by
 * time, the filter dialog, the unsolved queue and where the category list is loaded from. Each
 * category has a page, and a "全部" page is always last. Several tests rely on seed questions that
 * the server already holds: OTHER_SEED in the "其他" category, HARD_SEED as a difficult question in
 * the finance category, and a difficult question under 税务类. Helpers click and idle, read the page
 * titles, and check relative order in the list that is shown. One test changes the expert's tags
 * and puts them back in finally, because another test expects exactly two labels.
 */
package com.dradarel.expertclient.qa;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.application.GoldContext;
import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.activities.faqs.QuestionUnsolvedActivity;
import com.dradarel.expertclient.uis.dialog.FilterDialog;
import com.dradarel.expertclient.uis.fragments.FAQsFragment;
import com.dradarel.expertclient.uis.fragments.faqs.QAListFragment;
import com.dradarel.expertclient.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The category pages of the Q&A tab, their sort and filter, and the unsolved queue. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends Qa {

    private static final String OTHER_SEED = "公司注销前未分配利润应该如何处理？";
    private static final String HARD_SEED = "集团内部资金拆借，利息如何做账，是否需要开具发票？";

    /**
     * The idle lets any load that the click started finish before the caller asserts.
     */
    private static void tap(FAQsFragment faqs, int id) {
        faqs.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Reads every page title from the pager's adapter, in page order.
     */
    private static List<String> titles(FAQsFragment faqs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager(faqs).getAdapter().getCount(); i++) {
            titles.add(pager(faqs).getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** Asserts that the contents come in this order in the list shown. */
    private static void assertOrder(FAQsFragment faqs, String... contents) {
        List<String> shown = texts(shownList(faqs), R.id.question_content);
        List<Integer> at = new ArrayList<>();
        for (String content : contents) {
            at.add(shown.indexOf(content));
        }
        assertFalse(shown.toString(), at.contains(-1));
        List<Integer> sorted = new ArrayList<>(at);
        Collections.sort(sorted);
        assertEquals(shown.toString(), sorted, at);
    }

    @Test
    public void categoryPagesShowRowsWithTheFirstExpertAnswerAndOpenTheDetail() {
        String content = unique("个税问题");
        QuestionDetailActivity detail = askAndOpen(content, "税务类");
        answer(detail, "专家的回答");

        FAQsFragment faqs = faqs();
        assertEquals(Arrays.asList("金融类", "财务类", "税务类", "其他", "全部"), titles(faqs));
        assertFalse(texts(page(faqs, "财务类"), R.id.question_content).contains(content));
        RecyclerView list = page(faqs, "税务类");
        View row = row(list, R.id.question_content, content);
        assertEquals("税务类", text(row, R.id.question_type));
        // With one answer from the current expert, both the answer count and the expert count read
        // 1, and the expert block shows the answer and the expert's two tags, leaving the third
        // label hidden.
        assertEquals("1", text(row, R.id.response_count));
        assertEquals("1专家回复", text(row, R.id.expert_count));
        assertEquals(View.GONE, row.findViewById(R.id.hard_question_tv).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.expert_info).getVisibility());
        assertEquals("张老师", text(row, R.id.expert_name));
        assertEquals("税务筹划", text(row, R.id.expert_label1));
        assertEquals("审计", text(row, R.id.expert_label2));
        assertEquals(View.GONE, row.findViewById(R.id.expert_label3).getVisibility());
        assertEquals("专家的回答", text(row, R.id.expert_content));
        View hard = row(list, R.id.question_content, "研发费用加计扣除的范围有哪些，委托外部研发可以加计扣除吗？");
        assertEquals(View.VISIBLE, hard.findViewById(R.id.hard_question_tv).getVisibility());

        row(list, R.id.question_content, content).performClick();
        assertEquals(idOf(detail), idOf(next(faqs.getActivity(), QuestionDetailActivity.class)));
    }

    @Test
    public void tagsEndingInACommaShowTheirTagInTheRowAndTheAnswer() {
        // A trailing comma must not yield an empty second label; finally restores the two tags
        // that the first test expects.
        call("professor/updateMyinfo", token(), "tags", "审计,");
        try {
            String content = unique("标签问题");
            QuestionDetailActivity detail = askAndOpen(content, "税务类");
            answer(detail, "标签的回答");
            RecyclerView answers = detail.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_page + ":0").getView().findViewById(R.id.lmRv);
            View answer = row(answers, R.id.answer_content, "标签的回答");
            assertEquals("审计", text(answer, R.id.expert_label1));
            assertEquals(View.GONE, answer.findViewById(R.id.expert_label2).getVisibility());
            View row = row(page(faqs(), "税务类"), R.id.question_content, content);
            assertEquals("审计", text(row, R.id.expert_label1));
            assertEquals(View.GONE, row.findViewById(R.id.expert_label2).getVisibility());
        } finally {
            call("professor/updateMyinfo", token(), "tags", "税务筹划,审计");
        }
    }

    @Test
    public void pagesHoldFifteenAndLoadMoreAtTheEnd() {
        // Category code 12 is the 金融类 page; questions are added until there are at least 17, so a
        // second page exists.
        int total = call("question/list", token(), "type", "12").getAsJsonObject().get("totalElements").getAsInt();
        for (; total < 17; total++) {
            call("question/add", token(), "content", unique("理财问题"), "category", "12");
        }
        FAQsFragment faqs = faqs();
        RecyclerView list = page(faqs, "金融类");
        assertEquals(15, list.getAdapter().getItemCount());
        rowAt(list, 14);
        idle();
        // Reaching row 14 loads the next page, capped at two pages: with 17 questions this shows
        // 17, and with 40 it shows 30.
        assertEquals(Math.min(total, 30), list.getAdapter().getItemCount());
        ((QAListFragment) shownPage(faqs)).autoRefresh();
        idle();
        assertEquals(15, list.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
    }

    @Test
    public void aRepeatTapFlipsTheOrderAndPagesMadeLaterKeepIt() {
        String a = unique("其他甲");
        String b = unique("其他乙");
        // b is added after a, so it is newer; category 16 is the "其他" page.
        call("question/add", token(), "content", a, "category", "16");
        call("question/add", token(), "content", b, "category", "16");
        FAQsFragment faqs = faqs();
        tap(faqs, R.id.spinner_hot);
        tap(faqs, R.id.spinner_time);
        // The "其他" page is first made here, after the sort taps, and must already use time order,
        // newest first.
        page(faqs, "其他");
        assertOrder(faqs, b, a, OTHER_SEED);
        // Tapping the selected sort again reverses it: oldest first.
        tap(faqs, R.id.spinner_time);
        assertOrder(faqs, OTHER_SEED, a, b);
        tap(faqs, R.id.spinner_hot);
        assertOrder(faqs, OTHER_SEED, b, a);
        // The same flip works for hot order, and hot remains the selected sort.
        tap(faqs, R.id.spinner_hot);
        assertOrder(faqs, a, b, OTHER_SEED);
        assertTrue(faqs.getView().findViewById(R.id.spinner_hot).isSelected());
        assertFalse(faqs.getView().findViewById(R.id.spinner_time).isSelected());
    }

    /**
     * Sets the difficult switch, picks the category chip and confirms; the dialog must close on
     * confirm.
     */
    private static void filter(FAQsFragment faqs, boolean hard, String category) {
        tap(faqs, R.id.filter);
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        ((SwitchCompat) dialog.findViewById(R.id.hard_switch)).setChecked(hard);
        pick(dialog.findViewById(android.R.id.content), R.id.tag_layout, category);
        dialog.findViewById(R.id.confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFilterKeepsDifficultQuestionsAndJumpsToTheCategory() {
        String easy = unique("财务简单");
        call("question/add", token(), "content", easy, "category", "13");
        FAQsFragment faqs = faqs();
        filter(faqs, true, "财务类");
        // The finance category is page 1, so the filter jumps there, and every row shown carries
        // the difficult mark.
        assertEquals(1, pager(faqs).getCurrentItem());
        RecyclerView list = shownList(faqs);
        assertTrue(texts(list, R.id.question_content).contains(HARD_SEED));
        assertFalse(texts(list, R.id.question_content).contains(easy));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals(View.VISIBLE, rowAt(list, i).findViewById(R.id.hard_question_tv).getVisibility());
        }
        filter(faqs, true, "全部");
        // "全部" is page 4, the last page, and the difficult filter still hides the easy question
        // until the switch is turned off.
        assertEquals(4, pager(faqs).getCurrentItem());
        assertFalse(texts(shownList(faqs), R.id.question_content).contains(easy));
        filter(faqs, false, "全部");
        assertTrue(texts(shownList(faqs), R.id.question_content).contains(easy));
    }

    @Test
    public void theFilterConfirmedBeforeItsCategoriesArriveJustCloses() {
        FAQsFragment faqs = faqs();
        // The dialog is confirmed with no idle, before its categories load, and must just close,
        // leaving the pager on page 0.
        faqs.getView().findViewById(R.id.filter).performClick();
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, pager(faqs).getCurrentItem());
    }

    @Test
    public void theUnsolvedQueueHasItsDotAndOpensTheQuestion() {
        String content = unique("待解答");
        long id = askAsOther(content, 15);
        FAQsFragment faqs = faqs();
        // A question from another expert that is still waiting for an answer makes the unsolved
        // dot visible.
        assertEquals(View.VISIBLE, faqs.getView().findViewById(R.id.v_unsolve_dot).getVisibility());
        tap(faqs, R.id.header_icon1);
        QuestionUnsolvedActivity unsolved = next(faqs.getActivity(), QuestionUnsolvedActivity.class);
        RecyclerView list = unsolved.findViewById(R.id.recycler_view);
        row(list, R.id.question_content, content).performClick();
        assertEquals(id, idOf(next(unsolved, QuestionDetailActivity.class)));
    }

    @Test
    public void categoriesComeFromMemoryThenPreferencesThenTheServer() throws Exception {
        // Reflection clears GoldContext's in-memory list so the next read has to go past memory.
        Field memory = GoldContext.class.getDeclaredField("categoryList");
        memory.setAccessible(true);
        try {
            memory.set(GoldContext.getInstance(), null);
            SharedPreferenceUtils.saveCategoryList(Collections.singletonList(new Category("缓存类")));
            // With memory empty, the titles come from preferences; once read, they are kept in
            // memory, so changing the preferences does not change the next fragment.
            assertEquals(Arrays.asList("缓存类", "全部"), titles(faqs()));
            SharedPreferenceUtils.saveCategoryList(Collections.singletonList(new Category("别的")));
            assertEquals(Arrays.asList("缓存类", "全部"), titles(faqs()));
        } finally {
            // Clearing both memory and preferences makes the next fragment fetch from the server,
            // which gives four categories, and they are written back to preferences.
            memory.set(GoldContext.getInstance(), null);
            SharedPreferenceUtils.saveCategoryList(new ArrayList<Category>());
        }
        assertEquals(Arrays.asList("金融类", "财务类", "税务类", "其他", "全部"), titles(faqs()));
        assertEquals(4, SharedPreferenceUtils.getCategoryList().size());
    }
}
