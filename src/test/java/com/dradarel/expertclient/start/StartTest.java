/*
 * Checks the app start: App.getInstance is the Robolectric application, and the splash starts
 * nothing until 2 s have passed. The splash then finishes and starts either LoginActivity or
 * MainActivity. route() runs one full splash cycle per call and returns the class started. The
 * test changes the stored first-launch flag, token and audit flag between calls, so each route()
 * call sees the state the previous steps left.
 */
package com.dradarel.expertclient.start;

import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.application.App;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.uis.activities.LoadingActivity;
import com.dradarel.expertclient.uis.activities.MainActivity;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.dradarel.expertclient.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App starts, the splash shows for 2 s, then routes by the first-launch flag, the token and the audit flag. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Class<?> route() {
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        // At 1900 ms nothing may have been started yet, which shows the splash waits close to its
        // full 2 s.
        idle(1900);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // 100 ms more reaches 2000 ms, when the splash must have started its target and be
        // finishing.
        idle(100);
        assertTrue(splash.get().isFinishing());
        try {
            return Class.forName(shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            // The splash is torn down even when an assertion fails, so the next route() call
            // builds a fresh one.
            splash.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void splashRoutesByFirstLaunchTokenAndAuditFlag() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertEquals(LoginActivity.class, route());
        // The first run must have cleared the first-launch flag; true is the default, so a missing
        // key would fail here.
        assertFalse(ZZSharedPreferences.getBoolean("IS_FIRST_IN", true));

        // A second launch with no token still leads to login.
        assertEquals(LoginActivity.class, route());
        ZZSharedPreferences.saveToken("token");
        // A token alone is not enough to reach the main screen.
        assertEquals(LoginActivity.class, route());
        ZZSharedPreferences.saveAduitStatus("AUDITSTATUS", true);
        // A token together with the audit flag routes to the main screen.
        assertEquals(MainActivity.class, route());
        ZZSharedPreferences.clearLoginInfo();
        // Clearing the login info sends the next start back to login.
        assertEquals(LoginActivity.class, route());
    }
}
