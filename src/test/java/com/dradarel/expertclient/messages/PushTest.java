/*
 * Simulates push delivery by broadcasting the push library's intents to the app and checks what
 * the app does with them. setUp logs in and keeps a live MainActivity, which receives each tapped
 * notification's intent through newIntent and is destroyed afterwards. push broadcasts a custom
 * message and, through tapOf, finds the posted notification by its text to return the intent its
 * tap would start. The tests cover storing and binding a new registration id, the messageType each
 * push type gets, where the main screen goes for answer, feedback and system pushes, and that an
 * older notification keeps its own target once a newer one is posted.
 */
package com.dradarel.expertclient.messages;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.uis.activities.ClassificationMessageActivity;
import com.dradarel.expertclient.uis.activities.MainActivity;
import com.dradarel.expertclient.uis.activities.mine.OnlineFeedBackActivity;
import com.dradarel.expertclient.uis.fragments.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;

import static com.dradarel.expertclient.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The main screen kept alive through a test so tapped notifications can reach it as new
     * intents.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginAsExpert();
        // setup() runs create, start and resume; idle then lets its startup requests finish.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    /**
     * Counts the JPush log lines reporting a successful binding, so a test compares the count
     * before and after an event.
     */
    private static long bindings() {
        return ShadowLog.getLogsForTag("JPush").stream().filter(l -> l.msg.contains("绑定 Registration Id 成功")).count();
    }

    /** Delivers a custom message as the push service would; returns what tapping its notification starts. */
    private static Intent push(int type, String title) {
        // The JSON body is built by concatenation: type 5 and title T give {"type":5,"title":"T"}.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":" + type + ",\"title\":\"" + title + "\"}"));
        idle();
        // tapOf returns the first notification whose text equals the title, so the titles within
        // one test are kept distinct.
        return tapOf(title);
    }

    /** What tapping the posted notification with this title starts. */
    private static Intent tapOf(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The pushed title appears as the notification text, while the notification title must be
        // the fixed 众智专家.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing text into the string null, so such notifications are
            // skipped instead of throwing.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                assertEquals("众智专家", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
                // The tap intent is read back from the notification's PendingIntent as Robolectric
                // saved it.
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        // Fails the test when no posted notification carries the title.
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void newRegistrationIdIsStoredAndBound() {
        long before = bindings();
        // A fresh id each run; the receiver must store it and bind it once, raising the binding
        // count by exactly one.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg" + System.nanoTime()));
        idle();
        assertTrue(ZZSharedPreferences.getJPushId().startsWith("reg"));
        assertEquals(before + 1, bindings());
    }

    @Test
    public void answerPushOpensQuestionMessages() {
        Intent tap = push(5, "您的问题有了新的回答");
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The tap must reopen the main screen in a new task with clear-top, with exactly these two
        // flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags());
        // Delivered as a new intent to the running main screen, the answer tap must start the Q&A
        // message list.
        main.newIntent(tap);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ClassificationMessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("QUESTION", started.getStringExtra("type"));
    }

    @Test
    public void pushTypesLeadToTheirPlaces() {
        // Push types grouped by the messageType extra their tap intents carry: these seven give 1,
        // type 3 alone gives 2, and 5, 6, 8 and 12 give 3.
        int[] messagesTab = {1, 2, 4, 9, 10, 7, 11};
        for (int type : messagesTab) {
            assertEquals("type " + type, 1, push(type, "消息" + type).getIntExtra("messageType", 0));
        }
        assertEquals(2, push(3, "反馈").getIntExtra("messageType", 0));
        for (int type : new int[]{5, 6, 8, 12}) {
            assertEquals("type " + type, 3, push(type, "问答" + type).getIntExtra("messageType", 0));
        }

        // A feedback tap opens the online feedback screen, while a system-message tap switches the
        // main screen to its message tab after a short wait.
        main.newIntent(push(3, "您的反馈有了回复"));
        assertEquals(OnlineFeedBackActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.newIntent(push(1, "系统消息"));
        TestSupport.idle(300);
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("消息") instanceof MessageFragment);
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("消息").isVisible());
    }

    @Test
    public void olderNotificationOpensItsOwnMessage() {
        // Posts a feedback notification, waits, then posts a Q&A one; tapping the older one
        // afterwards must still open feedback and the newer one the Q&A list, so a later post does
        // not replace the earlier tap.
        push(3, "您的反馈有了回复");
        idle(1000);
        Intent newer = push(12, "问答消息");
        main.newIntent(tapOf("您的反馈有了回复"));
        assertEquals(OnlineFeedBackActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.newIntent(newer);
        assertEquals(ClassificationMessageActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
