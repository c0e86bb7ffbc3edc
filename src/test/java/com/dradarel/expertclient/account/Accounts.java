package com.dradarel.expertclient.account;

import android.app.Activity;
import android.content.Intent;

import com.dradarel.expertclient.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.upload;

/**
 * Accounts in a given state, made through the server's own routes (the operator's audit too), for
 * the tests that start past the screens that make them; the SMS codes the server prints; and the
 * screens a test opens, destroyed after it.
 */
final class Accounts {

    static final String PASSWORD = "pw1234";
    private static final Pattern SMS = Pattern.compile("\\[SMS\\] (\\d+) .*验证码: (\\d+)");
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Accounts() {
    }

    /** Starts the backend and keeps the codes it prints. */
    static void setUp() {
        TestSupport.backend();
        if (!(System.out instanceof Tee)) {
            System.setOut(new Tee(System.out));
        }
    }

    /** Destroys the screens the test opened, so that none stays on the EventBus for later tests. */
    static void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    static String newMobile() {
        return String.format("139%08d", random.nextInt(100000000));
    }

    static String code(String mobile) {
        return codes.get(mobile);
    }

    /** A new expert whose audit status is NONE, PROGRESS, FAIL or SUCCESS; returns the mobile. */
    static String expert(String status) {
        String mobile = newMobile();
        call("professor/sendRegistCode", null, "mobile", mobile);
        String token = call("professor/registry", null, "mobile", mobile, "validateCode", code(mobile),
                "password", PASSWORD).getAsJsonObject().get("token").getAsString();
        if (!status.equals("NONE")) {
            call("professor/addAuth", token, "name", "张三", "identity", "110101199003051234", "degree", "硕士",
                    "title", "会计师", "tags", "税务", "fields", "1",
                    "identityAttachKey", upload(token), "degreeAttachKey", upload(token));
            if (!status.equals("PROGRESS")) {
                call("admin/audit", null, "mobile", mobile, "status", status, "failReason", "照片不清晰");
            }
        }
        return mobile;
    }

    /** Passes stdout on and keeps each printed SMS code by mobile. */
    private static final class Tee extends PrintStream {
        Tee(PrintStream out) {
            super(out, true);
        }

        @Override
        public void println(String x) {
            Matcher m = SMS.matcher(String.valueOf(x));
            if (m.find()) {
                codes.put(m.group(1), m.group(2));
            }
            super.println(x);
        }
    }
}
