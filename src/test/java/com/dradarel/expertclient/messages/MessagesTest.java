/*
 * Checks the message centre tab and the Q&A message list against the backend. Each test logs in as
 * an expert, keeps its token, creates server events through Events so messages exist, opens
 * screens through Screens and closes them all afterwards. The first test follows an unread
 * feedback reply into its detail and back, checking the row's read state and the Q&A badge; the
 * second follows an answered-question message down to the question it concerns.
 */
package com.dradarel.expertclient.messages;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.uis.activities.ClassificationMessageActivity;
import com.dradarel.expertclient.uis.activities.MainActivity;
import com.dradarel.expertclient.uis.activities.MessageDetailActivity;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.utils.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.messages.Screens.open;
import static com.dradarel.expertclient.messages.Screens.row;
import static com.dradarel.expertclient.messages.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Token of the logged-in expert, used to create events and to query the server directly.
     */
    private String token;
    /**
     * Set by messageCentre; the tests read the intents the centre starts from this screen's
     * shadow.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginAsExpert();
        token = ZZSharedPreferences.getToken();
    }

    @After
    public void tearDown() {
        // Destroys every screen the test opened so none carries over into the next test.
        Screens.closeAll();
    }

    /** Opens the main screen and its 消息 tab; returns the message centre's view. */
    private View messageCentre() {
        main = open(MainActivity.class, null).get();
        // The second child of tabBar holds the tab buttons; index 1 is the message tab.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(1);
        bar.getChildAt(1).performClick();
        idle();
        // The message fragment is looked up by the tag 消息 it is added under.
        return main.getSupportFragmentManager().findFragmentByTag("消息").getView();
    }

    @Test
    public void messageCentreShowsUnreadAndBadgeAndFollowsTheDetail() {
        // nanoTime keeps the question content different on every run.
        Events.answeredQuestion(token, "消息中心的问题" + System.nanoTime());
        Events.feedbackReplied(token, "反馈标题", "已经处理好了");
        View centre = messageCentre();
        RecyclerView list = centre.findViewById(R.id.recycler_view);

        // the newest message other than Q&A, unread; the Q&A messages only count in the badge
        View first = row(list, 0);
        assertEquals("您的反馈有了回复", text(first, R.id.message_list_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_list_has_read).getVisibility());
        assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.message_list_title)).getCurrentTextColor());
        TextView badge = centre.findViewById(R.id.message_center_faqs_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge must show exactly the server's unread count for QUESTION messages, whatever
        // earlier runs left behind.
        assertEquals(call("message/notRead", token, "messageType", "QUESTION").getAsString(), badge.getText().toString());

        // Every Q&A message is read on the server before the detail opens, so the refresh after
        // returning must find none unread and hide the badge.
        Events.readAllQuestionMessages(token);
        first.performClick();
        // The row starts the detail for a result; the intent is kept so the result can be handed
        // back below.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        MessageDetailActivity detail = open(MessageDetailActivity.class, started).get();
        assertEquals("消息详情", text(detail, R.id.pre_tv_title));
        assertEquals("您的反馈有了回复", text(detail, R.id.message_detail_title));
        // A feedback reply's content is the feedback title, a blank line, then the reply text.
        assertEquals("反馈标题\n\n已经处理好了", text(detail, R.id.message_detail_content).trim());
        // Only the first 10 characters of TimeUtil's rendering of now are compared, so the message
        // time need only share that prefix.
        assertTrue(text(detail, R.id.message_detail_time).startsWith(TimeUtil.getTime(System.currentTimeMillis()).substring(0, 10)));
        assertEquals(View.GONE, detail.findViewById(R.id.go_to_question).getVisibility());
        click(detail, R.id.pre_v_back);
        // Going back must set result code 123; the same code is delivered to the centre below.
        assertEquals(123, shadowOf(detail).getResultCode());

        // back in the centre: the row drawn as read, and no unread Q&A message left, so no badge
        shadowOf(main).receiveResult(started, 123, null);
        idle();
        first = row(list, 0);
        assertEquals(View.GONE, first.findViewById(R.id.message_list_has_read).getVisibility());
        assertEquals(Color.parseColor("#999999"), ((TextView) first.findViewById(R.id.message_list_title)).getCurrentTextColor());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void questionMessagesOpenTheirQuestion() {
        // The id is kept to check the question the message finally leads to.
        int question = Events.answeredQuestion(token, "问答消息的问题" + System.nanoTime());
        messageCentre().findViewById(R.id.message_center_faqs).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The Q&A entry starts the list screen with type QUESTION, and that intent builds it.
        assertEquals("QUESTION", started.getStringExtra("type"));
        ClassificationMessageActivity qa = open(ClassificationMessageActivity.class, started).get();
        assertEquals("问答消息", text(qa, R.id.pre_tv_title));

        View first = row(qa.findViewById(R.id.recycler_view), 0);
        assertEquals("您的问题有了新的回答", text(first, R.id.message_list_title));
        first.performClick();
        MessageDetailActivity detail = open(MessageDetailActivity.class,
                shadowOf(qa).getNextStartedActivityForResult().intent).get();
        // An answer message's content names the answer, and its go-to-question button opens
        // QuestionDetailActivity with the question's id as a long extra.
        assertTrue(text(detail, R.id.message_detail_content).contains("回答了您的问题："));
        click(detail, R.id.go_to_question);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(question, opened.getLongExtra("questionId", 0));
    }
}
