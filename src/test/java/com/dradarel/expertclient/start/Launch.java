package com.dradarel.expertclient.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.uis.activities.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app, as README says: the host's part only. The backend stand-in runs on 127.0.0.1,
 * App and LoadingActivity start under Robolectric, and each screen reached is printed with its texts:
 * the login screen of a first launch, then, after a login with the seeded expert, the main screen.
 * Not part of the test run (its name matches no test pattern): mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        System.out.println("backend: " + TestSupport.backend().port());
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        print(splash);
        TestSupport.idle(2000);
        Activity login = follow(splash);
        TestSupport.type(login, R.id.ed_phone, "13800000000");
        TestSupport.type(login, R.id.ed_pwd, "123456");
        TestSupport.click(login, R.id.tv_login);
        TestSupport.idle(1000);
        follow(login);
    }

    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        TestSupport.idle(1000);
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
