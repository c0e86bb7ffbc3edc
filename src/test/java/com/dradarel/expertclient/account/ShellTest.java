/*
 * Checks the main shell of a logged-in expert and logging out from settings. The first test opens
 * MainActivity, expects the push registration id to have been bound, as read from the JPush log,
 * cycles through the three tabs and checks that back must be pressed twice to exit. The second
 * logs out and expects both screens to finish, the server to refuse the old token and a cold start
 * to land on the login screen.
 */
package com.dradarel.expertclient.account;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.uis.activities.MainActivity;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.activities.mine.SettingActivity;
import com.dradarel.expertclient.uis.fragments.FAQsFragment;
import com.dradarel.expertclient.uis.fragments.MessageFragment;
import com.dradarel.expertclient.uis.fragments.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellTest extends AccountBase {

    /**
     * Returns the first visible fragment of the main screen, or null if none is visible, so the
     * tab checks can test its type.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void mainSwitchesTabsBindsPushAndExitsOnSecondBack() {
        TestSupport.loginAsExpert();
        MainActivity main = Accounts.open(MainActivity.class, null);
        idle();
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.contains("绑定 Registration Id 成功")));
        assertTrue(shown(main) instanceof FAQsFragment);
        // The tab buttons sit in the second child of tabBar; indexes 0, 1 and 2 must lead to the
        // FAQs, message and user fragments.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(1);
        bar.getChildAt(1).performClick();
        idle();
        assertTrue(shown(main) instanceof MessageFragment);
        bar.getChildAt(2).performClick();
        idle();
        assertTrue(shown(main) instanceof UserFragment);
        bar.getChildAt(0).performClick();
        idle();
        assertTrue(shown(main) instanceof FAQsFragment);

        // The first back press only warns with a toast and keeps the screen; the second right
        // after it finishes the screen.
        main.onBackPressed();
        assertEquals("再次点击退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutForgetsTokenAndOpensLogin() {
        TestSupport.loginAsExpert();
        String token = ZZSharedPreferences.getToken();
        MainActivity main = Accounts.open(MainActivity.class, null);
        // MainActivity is opened first so the test can see that logging out finishes it too, not
        // only the settings screen.
        SettingActivity settings = Accounts.open(SettingActivity.class, null);
        click(settings, R.id.more_logout);
        assertEquals("注销成功", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        // The token saved before logging out must now be refused; TestSupport.call signals that
        // with IllegalStateException, so reaching fail means the token still works.
        try {
            TestSupport.call("professor/myInfo", token);
            fail("the server still knows the token");
        } catch (IllegalStateException expected) {
        }
        Accounts.open(LoginActivity.class, null);
        // After logout a cold start of the app must lead to the login screen.
        assertEquals(LoginActivity.class.getName(), LoginTest.coldStart());
    }
}
