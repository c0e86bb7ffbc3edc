package com.dradarel.expertclient.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.data.ZZSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static com.dradarel.expertclient.TestSupport.call;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base of the "mine" tests: the backend, a new approved expert of the test's own (so that its
 * profile, likes and feedback touch no other test), and the screens a test opens, destroyed after it.
 */
abstract class Mine {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    /** A new approved expert (nickname 王老师, tags 税务,审计, domain 1), logged in through the login screen; returns the token. */
    static String expert() {
        String[] account = TestSupport.registerExpert();
        call("professor/addAuth", account[1], "name", "王五", "nickname", "王老师", "identity", "110101198803041234",
                "degree", "硕士", "title", "会计师", "tags", "税务,审计", "fields", "1",
                "identityAttachKey", TestSupport.upload(account[1]), "degreeAttachKey", TestSupport.upload(account[1]));
        call("admin/audit", null, "mobile", account[0], "status", "SUCCESS");
        call("professor/updateMyinfo", account[1], "signature", "十年税务经验");
        TestSupport.login(account[0], "pw1234");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return ZZSharedPreferences.getToken();
    }

    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return intent;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The laid-out row of position i. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.scrollToPosition(i);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
