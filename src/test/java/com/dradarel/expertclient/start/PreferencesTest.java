/*
 * Checks that values one part of the app stores in SharedPreferences are the ones a later part
 * reads, across a simulated restart, and that the category filter's tab adapter locates a
 * category's tab. The first test logs in and clears the stored user. It then blanks the token in
 * ZZNet and reruns App.onCreate. It expects the token back in ZZNet, then follows the splash to
 * MainActivity and expects the push binding and the profile to come back. The second test loads
 * the categories from the backend and queries indexOfCategory with separately built objects.
 */
package com.dradarel.expertclient.start;

import android.app.Application;

import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.adapter.QATypeTabAdapter;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.uis.activities.LoadingActivity;
import com.dradarel.expertclient.uis.activities.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.dradarel.expertclient.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What one screen stores is what the next one reads, and the filter finds its tab. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        // Closes the screens a test opened, so the next test does not start with them still
        // present.
        TestSupport.closeScreens();
    }

    @Test
    public void aLoginOutlivesARestartAndMainBindsThePushIdAppStored() {
        Application app = RuntimeEnvironment.getApplication();
        // App must already have stored a non-empty registration id at startup, and it has to equal
        // the one the push library itself reports.
        assertFalse(ZZSharedPreferences.getJPushId().isEmpty());
        assertEquals(JPushInterface.getRegistrationID(app), ZZSharedPreferences.getJPushId());

        // One splash run first, idled past its 2 s delay, so the later splash run is not a first
        // launch (StartTest shows the first run clears the first-launch flag).
        TestSupport.open(LoadingActivity.class, null);
        idle(2000);
        TestSupport.loginAsExpert();
        String token = ZZSharedPreferences.getToken();
        // With the stored user cleared, the nickname check at the end can only pass if the profile
        // is loaded again after the restart.
        ZZSharedPreferences.saveUserBean(null);
        // a new process: App takes the stored token into ZZNet, the splash reads it with the audit flag
        ZZNet.getInstance().setToken("");
        // ZZNet was blanked just above, so the token asserted next can only have come from what
        // onCreate read back out of the preferences.
        app.onCreate();
        assertEquals(token, ZZNet.getInstance().getToken());
        LoadingActivity splash = TestSupport.open(LoadingActivity.class, null);
        idle(2000);
        TestSupport.next(splash, MainActivity.class);
        // The bind success line logged under the JPush tag shows that MainActivity sent the stored
        // push id.
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.contains("绑定 Registration Id 成功")));
        assertEquals("张老师", ZZSharedPreferences.getUserBean().getNickname());
    }

    @Test
    public void theFilterFindsTheTabOfItsCategory() {
        List<Category> tabs = new Gson().fromJson(TestSupport.call("question/knowledgeCategory", null),
                new TypeToken<List<Category>>() { }.getType());
        // The extra tab is appended, so it is the last index, after every backend category.
        tabs.add(new Category("全部"));
        QATypeTabAdapter adapter = new QATypeTabAdapter(null, tabs, false);
        for (int i = 0; i < tabs.size(); i++) {
            // the dialog builds its own objects
            Category copy = new Gson().fromJson(new Gson().toJson(tabs.get(i)), Category.class);
            // Each copy is a distinct object with the same fields, so every index is found by
            // content and not by identity; the assertion message is the category name.
            assertEquals(copy.getName(), i, adapter.indexOfCategory(copy));
        }
        // A null category falls back to tab 0.
        assertEquals(0, adapter.indexOfCategory(null));
        // A category built from a name alone, even the name of tab 2, also lands on tab 0.
        assertEquals(0, adapter.indexOfCategory(new Category(tabs.get(2).getName())));
    }
}
