/*
 * Robolectric tests of login and of where the app goes afterwards. They cover the login screen's
 * input checks, the remembered password and token, the routing by audit status, and the screen a
 * cold start through LoadingActivity opens. The helper login is shared with IdentificationTest,
 * and the token stored in ZZSharedPreferences carries from one step of a test to the next. The
 * last test builds ZZApi over a call factory that records requests without sending them, and
 * checks that password values go into the POST body and never into the URL.
 */
package com.dradarel.expertclient.account;

import android.content.Intent;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.nets.ZZApi;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.uis.activities.LoadingActivity;
import com.dradarel.expertclient.uis.activities.MainActivity;
import com.dradarel.expertclient.uis.activities.login.AddIdentificationActivity;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.activities.login.MyIdentificationInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.toast;
import static com.dradarel.expertclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountBase {

    /**
     * Opens the screen through Accounts.open so that tearDown destroys it, logs in, and returns
     * the intent the login started, or null when it started none.
     */
    static Intent login(String mobile, String password) {
        LoginActivity login = Accounts.open(LoginActivity.class, null);
        type(login, R.id.ed_phone, mobile);
        type(login, R.id.ed_pwd, password);
        click(login, R.id.tv_login);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The screen that a cold start opens. */
    static String coldStart() {
        // The flag is set to false before the loading screen opens, so the result reflects a start
        // that is not the first one.
        ZZSharedPreferences.saveBoolean("IS_FIRST_IN", false);
        LoadingActivity loading = Accounts.open(LoadingActivity.class, null);
        // Runs the main looper tasks due within 2000 ms, so that the loading screen's delayed move
        // to the next screen has taken place.
        idle(2000);
        return shadowOf(loading).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void expertLogsInRemembersAndStartsInMain() {
        LoginActivity login = Accounts.open(LoginActivity.class, null);
        // With both fields empty, the phone number is checked first and then the password.
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.ed_phone, "13800000000");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.ed_pwd, "wrong");
        click(login, R.id.tv_login);
        // The server's wrong-password message reaches the toast, and no token is stored.
        assertEquals("密码错误", toast());
        assertTrue(ZZSharedPreferences.getToken().isEmpty());

        type(login, R.id.ed_pwd, "123456");
        // The remember option is clicked before the login, and the saved password checked below
        // depends on it.
        click(login, R.id.tv_note_pwd);
        click(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        // The network client and the preferences hold the same token after login.
        assertEquals(ZZNet.getInstance().getToken(), ZZSharedPreferences.getToken());
        assertEquals("123456", ZZSharedPreferences.getLoginPwd());
        assertNotNull(ZZSharedPreferences.getUserBean());
        // After a successful login, a cold start goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), coldStart());

        // the next login screen fills in what was remembered and logs out
        LoginActivity again = Accounts.open(LoginActivity.class, null);
        assertEquals("123456", ((android.widget.TextView) again.findViewById(R.id.ed_pwd)).getText().toString());
        // Opening the login screen again clears the stored token, so the next cold start falls
        // back to LoginActivity.
        assertTrue(ZZSharedPreferences.getToken().isEmpty());
        assertEquals(LoginActivity.class.getName(), coldStart());
    }

    @Test
    public void loginRoutesByAuditStatus() {
        // An expert with no identification is sent to add one.
        Intent none = login(Accounts.expert("NONE"), Accounts.PASSWORD);
        assertEquals(AddIdentificationActivity.class.getName(), none.getComponent().getClassName());

        // The approved seeded expert logs in first, so that its stored token is then replaced by
        // the token of an account without an approved audit.
        TestSupport.loginAsExpert();
        Intent progress = login(Accounts.expert("PROGRESS"), Accounts.PASSWORD);
        assertEquals(MyIdentificationInfoActivity.class.getName(), progress.getComponent().getClassName());
        // The boolean extra "status" is false for an audit in progress and true for a failed one.
        assertFalse(progress.getBooleanExtra("status", false));
        // a token without an approved audit does not open main on the next start, after an approved one either
        assertFalse(ZZSharedPreferences.getToken().isEmpty());
        assertEquals(LoginActivity.class.getName(), coldStart());

        Intent fail = login(Accounts.expert("FAIL"), Accounts.PASSWORD);
        assertEquals(MyIdentificationInfoActivity.class.getName(), fail.getComponent().getClassName());
        assertTrue(fail.getBooleanExtra("status", false));
    }

    /** Login, registry, reset and change send the password in the POST body, never in the URL. */
    @Test
    public void passwordsTravelInTheBody() throws IOException {
        // The call factory records each request and then throws, so no request leaves the process,
        // and the error goes to the empty error handlers.
        List<Request> sent = new ArrayList<>();
        ZZApi api = new Retrofit.Builder().baseUrl(ZZApi.baseUrl)
                .callFactory(request -> {
                    sent.add(request);
                    throw new IllegalStateException("not sent");
                })
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ZZApi.class);
        // Subscribing is what makes Retrofit build the request and pass it to the call factory.
        api.login("13800000000", "secret1").subscribe(r -> { }, e -> { });
        api.register(Collections.singletonMap("password", "secret1")).subscribe(r -> { }, e -> { });
        api.resetPassword("13800000000", "secret1").subscribe(r -> { }, e -> { });
        api.modifyPassword("secret1", "secret0").subscribe(r -> { }, e -> { });
        // All four calls reached the factory, so none of them failed before a request was built.
        assertEquals(4, sent.size());
        for (Request request : sent) {
            // Checking for "secret" also covers the new password secret0 sent by modifyPassword.
            assertFalse(request.url().toString().contains("secret"));
            Buffer body = new Buffer();
            request.body().writeTo(body);
            // Each body carries password=secret1; for modifyPassword this is the first argument.
            assertTrue(body.readUtf8().contains("password=secret1"));
        }
    }
}
