package com.dradarel.expertclient.qa;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.constants.Constants;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.uis.activities.MainActivity;
import com.dradarel.expertclient.uis.activities.faqs.AskQuestionActivity;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.activities.faqs.ResponseQuestionActivity;
import com.dradarel.expertclient.uis.dialog.FilterDialog;
import com.dradarel.expertclient.uis.fragments.FAQsFragment;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.next;
import static com.dradarel.expertclient.TestSupport.open;
import static com.dradarel.expertclient.TestSupport.type;

/**
 * The base of the Q&A tests: the seeded expert logged in before each test, the screens a test opens
 * (destroyed after it, so none stays on the EventBus), the steps several tests take through them, and
 * a second approved expert (made once, through the server's routes) who asks and answers too.
 */
abstract class Qa {

    static final String PASSWORD = "pw1234";
    private static String other;
    private static String otherToken;

    @Before
    public void setUp() {
        TestSupport.loginAsExpert();
    }

    /** Destroys the screens of the test and puts the shared sort and filter state back. */
    @After
    public void tearDown() {
        TestSupport.closeScreens();
        FAQsFragment.orderCondition = FAQsFragment.ORDER_TIME;
        FAQsFragment.timeOrderType = Constants.OrderType.DESC;
        FAQsFragment.hotOrderType = Constants.OrderType.DESC;
        FilterDialog.sIsDiffcult = false;
    }

    /** The Q&A tab of a new main screen. */
    static FAQsFragment faqs() {
        MainActivity main = open(MainActivity.class, null);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FAQsFragment) {
                return (FAQsFragment) f;
            }
        }
        throw new AssertionError("no FAQsFragment");
    }

    static ViewPager pager(FAQsFragment faqs) {
        return faqs.getView().findViewById(R.id.view_page);
    }

    /** Moves the pager of the Q&A tab to the page with that title and returns its list. */
    static RecyclerView page(FAQsFragment faqs, String title) {
        ViewPager pager = pager(faqs);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i).toString())) {
                pager.setCurrentItem(i);
                idle();
                return shownList(faqs);
            }
        }
        throw new AssertionError("no page " + title);
    }

    static Fragment shownPage(FAQsFragment faqs) {
        return faqs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_page + ":" + pager(faqs).getCurrentItem());
    }

    static RecyclerView shownList(FAQsFragment faqs) {
        return shownPage(faqs).getView().findViewById(R.id.recycler_view);
    }

    /** The laid-out row of position i. */
    static View rowAt(RecyclerView list, int i) {
        list.scrollToPosition(i);
        layout(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The texts of view id in every loaded row. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(rowAt(list, i), id));
        }
        return texts;
    }

    /** The row whose view id shows the text (fails if none). */
    static View row(RecyclerView list, int id, String text) {
        int i = texts(list, id).indexOf(text);
        if (i < 0) {
            throw new AssertionError("no row " + text);
        }
        return rowAt(list, i);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Clicks the child of the tag layout id whose text is the given one. */
    static void pick(View root, int id, String text) {
        android.view.ViewGroup tags = root.findViewById(id);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (text.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                tags.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    /** Asks a question in the named category through the ask screen. */
    static AskQuestionActivity ask(String content, String category) {
        AskQuestionActivity ask = open(AskQuestionActivity.class,
                new Intent().putExtra("type", AskQuestionActivity.ADD_QUESTION));
        pick(ask.getWindow().getDecorView(), R.id.category_tag, category);
        type(ask, R.id.editText, content);
        click(ask, R.id.pre_tv_operate);
        return ask;
    }

    /** Asks a new question and opens its detail from its row in the "全部" list. */
    static QuestionDetailActivity askAndOpen(String content, String category) {
        ask(content, category);
        FAQsFragment faqs = faqs();
        row(page(faqs, "全部"), R.id.question_content, content).performClick();
        return next(faqs.getActivity(), QuestionDetailActivity.class);
    }

    static QuestionDetailActivity detail(long id) {
        return open(QuestionDetailActivity.class, new Intent().putExtra("questionId", id));
    }

    static long idOf(QuestionDetailActivity detail) {
        return detail.getIntent().getLongExtra("questionId", 0);
    }

    /** Answers from the detail through the reply screen; the detail reloads. */
    static void answer(QuestionDetailActivity detail, String text) {
        click(detail, R.id.response_question);
        ResponseQuestionActivity reply = next(detail, ResponseQuestionActivity.class);
        type(reply, R.id.editText, text);
        click(reply, R.id.pre_tv_operate);
        idle();
    }

    /** The second expert answers the question, through the screens; the seeded expert is logged in again. */
    static void answerAsOther(long questionId, String text) {
        TestSupport.login(other(), PASSWORD);
        answer(detail(questionId), text);
        TestSupport.loginAsExpert();
    }

    /** The second approved expert's mobile: registered, identified and approved once. */
    static synchronized String other() {
        if (other == null) {
            String[] account = TestSupport.registerExpert();
            call("professor/addAuth", account[1], "name", "李四", "nickname", "李老师", "identity", "110101198502031234",
                    "degree", "博士", "title", "注册会计师", "tags", "审计", "fields", "2",
                    "identityAttachKey", TestSupport.upload(account[1]), "degreeAttachKey", TestSupport.upload(account[1]));
            call("admin/audit", null, "mobile", account[0], "status", "SUCCESS");
            other = account[0];
            otherToken = account[1];
        }
        return other;
    }

    /** A question of the second expert, asked through the server's route; returns its id. */
    static long askAsOther(String content, int category) {
        other();
        return call("question/add", otherToken, "content", content, "category", String.valueOf(category))
                .getAsJsonObject().get("objectId").getAsLong();
    }

    /** The token of the logged-in expert, for setting up many questions at once. */
    static String token() {
        return ZZSharedPreferences.getToken();
    }
}
