/*
 * Checks the settings screen: clearing the cache shows a progress dialog whose message changes
 * from "in progress" to "done" before it closes, and the clearing must delete both a downloaded
 * update APK in the external cache and a copy kept by the picture selector in external storage.
 * The same test then confirms that the password, feedback and about entries each start their own
 * screen.
 */
package com.dradarel.expertclient.mine;

import android.app.ProgressDialog;
import android.os.Environment;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.activities.login.PasswordChangeActivity;
import com.dradarel.expertclient.uis.activities.mine.AboutUsActivity;
import com.dradarel.expertclient.uis.activities.mine.OnlineFeedBackActivity;
import com.dradarel.expertclient.uis.activities.mine.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.dradarel.expertclient.TestSupport.open;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends Mine {

    /**
     * Returns the latest dialog's message only while that dialog is showing and null otherwise, so
     * the test can tell a closed dialog from one whose message changed.
     */
    private static String progress() {
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void clearCacheDeletesDownloadsAndSaysSoAndEntriesOpenTheirScreens() throws Exception {
        expert();
        SettingActivity settings = open(SettingActivity.class, null);
        File apk = new File(settings.getExternalCacheDir(), "apk/update_9.9.9.apk");
        // mkdirs returns false when the folder already exists, so this assertion expects fresh
        // external storage in each test run.
        assertTrue(apk.getParentFile().mkdirs() && apk.createNewFile());
        // a copy the picture selector kept in an earlier start
        File copy = new File(Environment.getExternalStorageDirectory(), "PictureSelector/ps_selected/copy.jpg");
        assertTrue(copy.getParentFile().mkdirs() && copy.createNewFile());

        click(settings, R.id.more_clear_cache);
        assertEquals("正在清除缓存", progress());
        // The progress message is polled up to 250 times with 20 ms real sleeps, about five
        // seconds, because the clearing finishes off the main thread; each pass idles the looper
        // so the result posted back is handled.
        idle(1000);
        for (int i = 0; i < 250 && "正在清除缓存".equals(progress()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("清除缓存成功", progress());
        assertFalse(apk.exists());
        assertFalse(copy.exists());
        // After another second of looper time the dialog is gone and progress returns null.
        idle(1000);
        assertEquals(null, progress());

        click(settings, R.id.more_pw_change);
        started(settings, PasswordChangeActivity.class);
        click(settings, R.id.more_online_feedback);
        started(settings, OnlineFeedBackActivity.class);
        click(settings, R.id.more_about_us);
        started(settings, AboutUsActivity.class);
    }
}
