package com.dradarel.expertclient;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import backend.BackendServer;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: the backend stand-in on a free port of 127.0.0.1, the app pointed at
 * it through the system property expert.baseUrl, and the io work of RxJava run on the calling thread,
 * so that a click's request has ended when the main looper is idle.
 */
public final class TestSupport {

    private static BackendServer server;

    private TestSupport() {
    }

    /** Starts the backend once (ZZNet builds its client once), and returns it. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("expert.baseUrl", "http://127.0.0.1:" + server.port() + "/rest/");
        }
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        return server;
    }

    /** Runs what the main looper has, and what is due within the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs the seeded expert 13800000000 / 123456 in through LoginActivity; the token is stored as the app stores it. */
    public static void loginAsExpert() {
        backend();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.ed_phone, "13800000000");
        type(login.get(), R.id.ed_pwd, "123456");
        click(login.get(), R.id.tv_login);
        idle();
        login.pause().stop().destroy();
        if (ZZSharedPreferences.getToken().isEmpty()) {
            throw new IllegalStateException("login failed: " + toast());
        }
    }
}
