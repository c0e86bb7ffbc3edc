/*
 * Covers answering a question and handling answers on the question detail screen: posting an
 * answer, praise, quote-reply, deleting an own answer, rating another expert's answer, and loading
 * more answers with a slow drag. The tab helper switches the detail's ViewPager and finds the list
 * of the fragment on that page, so each check reads one of the three answer lists. In these tests
 * tabs 0 and 1 list both experts' answers and tab 2 lists only the current expert's. Rows are
 * looked up again after each change, because the lists rebind.
 */
package com.dradarel.expertclient.qa;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.activities.faqs.ResponseQuestionActivity;
import com.dradarel.expertclient.uis.activities.faqs.ResponseReferenceActivity;
import com.dradarel.expertclient.uis.dialog.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.next;
import static com.dradarel.expertclient.TestSupport.toast;
import static com.dradarel.expertclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Answering a question, and praise, quote-reply, delete and rating of the answers. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest extends Qa {

    /** Shows the answer tab of the detail and returns its list. */
    private static RecyclerView tab(QuestionDetailActivity detail, int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", which
        // is how the fragment of the chosen tab is found after the idle lets it be made.
        ViewPager pager = detail.findViewById(R.id.view_page);
        pager.setCurrentItem(tab);
        idle();
        return detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_page + ":" + tab).getView().findViewById(R.id.lmRv);
    }

    @Test
    public void anAnswerShowsInEachTabOfTheDetailThatStaysOnItsTab() {
        String content = unique("回答问题");
        QuestionDetailActivity detail = askAndOpen(content, "税务类");
        detail.findViewById(R.id.empty_content).performClick();
        idle();
        // After the click and an idle, the view count of the new question reads 2.
        assertEquals("2", text(detail.findViewById(android.R.id.content), R.id.scan_count));
        tab(detail, 2);
        click(detail, R.id.response_question);
        ResponseQuestionActivity reply = next(detail, ResponseQuestionActivity.class);
        assertEquals(content, text(reply.findViewById(android.R.id.content), R.id.question_content));
        click(reply, R.id.pre_tv_operate);
        assertEquals("请输入回复", toast());
        type(reply, R.id.editText, "我的回答");
        click(reply, R.id.pre_tv_operate);
        assertEquals("回复成功", toast());
        assertTrue(reply.isFinishing());
        idle();
        // After the reply screen finishes, the detail is still on tab 2, and each of the three
        // tabs, read from 2 down to 0, lists the new answer, so all of them were refreshed.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.view_page)).getCurrentItem());
        for (int i = 2; i >= 0; i--) {
            assertEquals(Collections.singletonList("我的回答"), texts(tab(detail, i), R.id.answer_content));
        }
    }

    @Test
    public void answersArePraisedOnceQuotedDeletedAfterTheConfirmAndRated() {
        QuestionDetailActivity detail = askAndOpen(unique("评分问题"), "税务类");
        answerAsOther(idOf(detail), "他的回答");
        answer(detail, "我的回答");
        assertEquals(Arrays.asList("我的回答"), texts(tab(detail, 2), R.id.answer_content));
        assertEquals(Arrays.asList("我的回答", "他的回答"), texts(tab(detail, 1), R.id.answer_content));
        RecyclerView list = tab(detail, 0);
        assertEquals(Arrays.asList("我的回答", "他的回答"), texts(list, R.id.answer_content));

        View his = row(list, R.id.answer_content, "他的回答");
        // Another expert's answer offers quote-reply and shows that it is not yet rated; an own
        // answer offers delete instead.
        assertEquals("引用", text(his, R.id.response));
        assertEquals("(未评价)", text(his, R.id.expert_hint));
        his.findViewById(R.id.like).performClick();
        idle();
        // The row is fetched again because the list rebinds after the praise, and the old view may
        // no longer be on screen.
        his = row(list, R.id.answer_content, "他的回答");
        assertEquals("1", text(his, R.id.like));
        assertTrue(his.findViewById(R.id.like).isSelected());
        // After a praise the button is selected and has no click listener left, so the same answer
        // cannot be praised twice.
        assertFalse(his.findViewById(R.id.like).hasOnClickListeners());

        his.findViewById(R.id.score_btn).performClick();
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        // Confirming with no star chosen is refused and the dialog stays open.
        rating.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("请选择正确的评分", toast());
        assertTrue(rating.isShowing());
        ((ViewGroup) rating.findViewById(R.id.rating_bar)).getChildAt(2).performClick();
        rating.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("评分成功", toast());
        assertFalse(rating.isShowing());
        his = row(list, R.id.answer_content, "他的回答");
        assertEquals("（3星）", text(his, R.id.score));
        assertEquals(View.GONE, his.findViewById(R.id.score_btn).getVisibility());

        his.findViewById(R.id.response).performClick();
        ResponseReferenceActivity quote = next(detail, ResponseReferenceActivity.class);
        assertEquals("引用李老师:他的回答", text(quote.findViewById(android.R.id.content), R.id.response_ref));
        type(quote, R.id.editText, "引他一句");
        click(quote, R.id.pre_tv_operate);
        assertEquals("回复成功", toast());
        idle();
        list = tab(detail, 0);
        // The quote-reply appears as a new row carrying the quoted author and text as its
        // reference.
        assertEquals("引用李老师:他的回答", text(row(list, R.id.answer_content, "引他一句"), R.id.comment_ref));

        View mine = row(list, R.id.answer_content, "我的回答");
        assertEquals("删除", text(mine, R.id.response));
        mine.findViewById(R.id.response).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除回复？", ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the delete removes the own answer, leaving the quote-reply first, followed by
        // the other expert's answer.
        assertEquals(Arrays.asList("引他一句", "他的回答"), texts(list, R.id.answer_content));
    }

    @Test
    public void aDeleteStillUnderwayWhenTheDetailClosesEndsQuietly() {
        QuestionDetailActivity detail = askAndOpen(unique("关闭问题"), "税务类");
        answer(detail, "要删的回答");
        row(tab(detail, 0), R.id.answer_content, "要删的回答").findViewById(R.id.response).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only one queued main-looper task runs, so the delete has started but not finished when
        // every screen is closed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        TestSupport.closeScreens();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Crashes on the main thread are collected instead of failing at once, and the handler is
        // restored in finally so later tests are not affected.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            idle();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void aSlowDragAtTheEndLoadsTheNextPage() {
        String id = call("question/add", token(), "content", unique("慢拖问题"), "category", "15")
                .getAsJsonObject().get("objectId").getAsString();
        // 16 replies make one more than the first page of 15.
        for (int i = 0; i < 16; i++) {
            call("question/reply", token(), "id", id, "comment", "回答" + i);
        }
        RecyclerView list = tab(detail(Long.parseLong(id)), 0);
        rowAt(list, 14);
        assertEquals(15, list.getAdapter().getItemCount());
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 800 and moves up 4 px every 100 ms over 20 steps, then lifts at y
        // 720 after 2.1 s; only 80 px in about 2 s is slow enough not to start a fling, and it
        // must still load the 16th answer.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 800, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 200, 800 - i * 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 200, 720, 0));
        idle();
        assertEquals(16, list.getAdapter().getItemCount());
    }
}
