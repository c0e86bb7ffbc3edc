/*
 * Opens every activity the package declares under Robolectric, one after another, and checks that
 * each one that is a BaseActivity with a nonzero content view id shows that layout.
 * ResponseReferenceActivity alone gets the extras its caller passes, built from JSON with Gson. A
 * failure of one screen is recorded and the loop continues, so the final assertion lists all
 * failures at once. After each screen the saved login token is written back, because some screens
 * log out. The run ends by checking that the number of activities found matches the number of
 * activity tags in the manifest source.
 */
package com.dradarel.expertclient.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.qa.AnswerDetailEntity;
import com.dradarel.expertclient.entity.qa.QuestionDetailEntity;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.uis.activities.faqs.ResponseReferenceActivity;
import com.google.gson.Gson;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every activity of the manifest opens once, with the extras its starter passes where it needs one, and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginAsExpert();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void everyActivityOfTheManifestOpensAndInflates() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // GET_ACTIVITIES fills the activities array from the manifest Robolectric loaded for the
        // app.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Taken right after the login in setUp, so it can be restored after each screen.
        String token = ZZSharedPreferences.getToken();
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(app, type);
            if (type == ResponseReferenceActivity.class) {
                // as AnswerFragment passes them: the answer quoted and its question
                intent.putExtra("data", new Gson().fromJson(
                        "{\"objectId\":1,\"comment\":\"回答\",\"accountResponse\":{\"accountName\":\"张老师\"}}", AnswerDetailEntity.class));
                // Only the question's objectId is set; every other field keeps its Gson default.
                intent.putExtra("entity", new Gson().fromJson("{\"objectId\":1005}", QuestionDetailEntity.class));
            }
            // Throwable is caught so that both assertion errors and crashes of one screen are
            // recorded without stopping the loop.
            try {
                Activity screen = TestSupport.open(type, intent);
                // the stand-in picker has no view; MyArticleActivity has no layout (0)
                if (screen instanceof BaseActivity && ((BaseActivity) screen).getContentViewId() != 0) {
                    ViewGroup content = screen.findViewById(android.R.id.content);
                    // Inflating with a null parent yields the layout's own root view, so equal
                    // classes show that the first child of the content frame came from that
                    // layout.
                    assertEquals(LayoutInflater.from(screen).inflate(((BaseActivity) screen).getContentViewId(), null).getClass(),
                            content.getChildAt(0).getClass());
                }
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
            // the login screen logs out: the screens after it open logged in too
            ZZNet.getInstance().setToken(token);
            // Restored both in ZZNet's memory and in the preferences, since a screen can read
            // either.
            ZZSharedPreferences.saveToken(token);
        }
        // The message joins all recorded failures one per line, so a red run names every broken
        // screen.
        assertEquals(String.join("\n", failed), 0, failed.size());
        // all of them: as many as src/main/AndroidManifest.xml declares
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        // Counts activity tags by splitting on them: text holding two tags splits into three
        // pieces, and 3 − 1 = 2, which must equal the number the package manager reported.
        assertEquals(manifest.split("<activity").length - 1, activities.length);
    }
}
