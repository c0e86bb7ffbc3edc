package com.dradarel.expertclient;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.BackendServer;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
    private static final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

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
        activity.findViewById(id).performClick();
        idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Builds and shows a screen, kept until closeScreens destroys it. */
    public static <T extends Activity> T open(Class<T> type, android.content.Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /** Opens the screen that the given one started last (fails if it started another). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return open(type, intent);
    }

    /** Destroys the screens open built, last first, so that none stays on the EventBus for later tests. */
    public static void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        screens.clear();
    }

    /** Logs the seeded expert 13800000000 / 123456 in through LoginActivity; the token is stored as the app stores it. */
    public static void loginAsExpert() {
        login("13800000000", "123456");
    }

    /** Logs an expert in through LoginActivity, as loginAsExpert does. */
    public static void login(String mobile, String password) {
        backend();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.ed_phone, mobile);
        type(login.get(), R.id.ed_pwd, password);
        click(login.get(), R.id.tv_login);
        idle();
        login.pause().stop().destroy();
        if (ZZSharedPreferences.getToken().isEmpty()) {
            throw new IllegalStateException("login failed: " + toast());
        }
    }

    /**
     * Calls a route of the server as another client (or the operator) would, with the query
     * parameters key, value, ...; returns data, and throws on an error code.
     */
    public static JsonElement call(String route, String token, String... kv) {
        try {
            StringBuilder url = new StringBuilder(System.getProperty("expert.baseUrl")).append(route).append('?');
            for (int i = 0; i < kv.length; i += 2) {
                url.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            c.setRequestMethod("POST");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject envelope = JsonParser.parseReader(in).getAsJsonObject();
                if (envelope.get("code").getAsInt() != 200) {
                    throw new IllegalStateException(route + ": " + envelope.get("msg").getAsString());
                }
                return envelope.get("data");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a new expert account (mobile 137..., password pw1234) through the server's routes, its
     * SMS code read off what the server prints; returns {mobile, token}.
     */
    public static String[] registerExpert() {
        String mobile = String.format("137%08d", new java.util.Random().nextInt(100000000));
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(printed, true));
        try {
            call("professor/sendRegistCode", null, "mobile", mobile);
        } finally {
            System.setOut(out);
        }
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("验证码: (\\d+)")
                .matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8));
        code.find();
        return new String[]{mobile, call("professor/registry", null, "mobile", mobile, "validateCode", code.group(1),
                "password", "pw1234").getAsJsonObject().get("token").getAsString()};
    }

    /** Uploads a small PNG as the account of the token; returns the key the server gives it. */
    public static String upload(String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("expert.baseUrl")
                    + "attachment/upload/files").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
            try (java.io.OutputStream body = c.getOutputStream()) {
                body.write(("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n\u0089PNG\r\n--b0--\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("data").get(0)
                        .getAsJsonObject().get("key").getAsString();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
