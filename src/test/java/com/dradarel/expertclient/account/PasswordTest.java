/*
 * Drives the two password flows of the app through its screens under Robolectric and checks each
 * validation message in the order the screens raise them. forgottenPasswordIsResetWithCode goes
 * from the login screen's forgot link to FoundPasswordActivity, proves a wrong code is refused and
 * the field emptied, then passes the phone on to ResetPassword and sets a new password.
 * passwordChangeFromSettingsLogsOut changes the password from the settings screen and expects the
 * stored token to be dropped. Both end by logging in again: the old password must fail and the new
 * one must reach AddIdentificationActivity. Each started intent is read off the shadow of the
 * screen that fired it and handed to Accounts.open to build the next screen.
 */
package com.dradarel.expertclient.account;

import android.content.Intent;
import android.widget.EditText;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.uis.activities.login.AddIdentificationActivity;
import com.dradarel.expertclient.uis.activities.login.FoundPasswordActivity;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.activities.login.PasswordChangeActivity;
import com.dradarel.expertclient.uis.activities.login.ResetPassword;
import com.dradarel.expertclient.uis.activities.mine.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.toast;
import static com.dradarel.expertclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountBase {

    /**
     * Returns the inline error set on the EditText with this id, or null when the field shows
     * none, so a test can compare it with the expected message through assertEquals.
     */
    private static String error(android.app.Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void forgottenPasswordIsResetWithCode() {
        // The account's mobile number, used for the code request, the reset and both final logins.
        String mobile = Accounts.expert("NONE");
        LoginActivity login = Accounts.open(LoginActivity.class, null);
        click(login, R.id.tv_forget_pwd);
        // The click only records the start; the recorded intent is taken off the shadow here and
        // built into the next screen by hand.
        Intent open = shadowOf(login).getNextStartedActivity();
        FoundPasswordActivity found = Accounts.open(FoundPasswordActivity.class, open);
        // With nothing filled in, the phone is checked first and reported as a field error; with a
        // phone but no code the complaint comes as a toast instead.
        click(found, R.id.password_change_two_next);
        assertEquals("请输入手机号", error(found, R.id.password_change_two_phone));
        type(found, R.id.password_change_two_phone, mobile);
        click(found, R.id.password_change_two_next);
        assertEquals("请输入验证码", toast());
        click(found, R.id.password_change_two_getCode);
        assertEquals("验证码发送成功", toast());
        // Types a code sure to differ from the right one: if Accounts.code gives 000000 the test
        // types 111111, otherwise 000000, so the code-error toast must follow.
        type(found, R.id.password_change_two_code, "000000".equals(Accounts.code(mobile)) ? "111111" : "000000");
        click(found, R.id.password_change_two_next);
        assertEquals("验证码错误", toast());
        // A refused code empties the code field, so the right code below is typed into a blank
        // field.
        assertEquals("", ((EditText) found.findViewById(R.id.password_change_two_code)).getText().toString());
        type(found, R.id.password_change_two_code, Accounts.code(mobile));
        click(found, R.id.password_change_two_next);
        // With the right code the screen starts ResetPassword and hands the same number along as
        // the phone extra.
        Intent next = shadowOf(found).getNextStartedActivity();
        assertEquals(ResetPassword.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("phone"));

        ResetPassword reset = Accounts.open(ResetPassword.class, next);
        click(reset, R.id.password_change_two_next_ok);
        assertEquals("密码为空", error(reset, R.id.password_change_two_pw));
        type(reset, R.id.password_change_two_pw, "new567");
        // The two new passwords differ only in their last digit, which must be enough for the
        // mismatch toast.
        type(reset, R.id.password_change_two_again_pw, "new568");
        click(reset, R.id.password_change_two_next_ok);
        assertEquals("两次输入的密码不一致", toast());
        type(reset, R.id.password_change_two_again_pw, "new567");
        click(reset, R.id.password_change_two_next_ok);
        assertEquals("密码重置成功", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // The reset must have reached the server: the original password is now refused, while the
        // new one logs in and leads to AddIdentificationActivity.
        LoginTest.login(mobile, Accounts.PASSWORD);
        assertEquals("密码错误", toast());
        assertEquals(AddIdentificationActivity.class.getName(),
                LoginTest.login(mobile, "new567").getComponent().getClassName());
    }

    @Test
    public void passwordChangeFromSettingsLogsOut() {
        String mobile = Accounts.expert("NONE");
        // Logs in first so the settings screen has a session whose token the change can clear.
        LoginTest.login(mobile, Accounts.PASSWORD);
        SettingActivity settings = Accounts.open(SettingActivity.class, null);
        click(settings, R.id.more_pw_change);
        Intent open = shadowOf(settings).getNextStartedActivity();
        PasswordChangeActivity change = Accounts.open(PasswordChangeActivity.class, open);
        click(change, R.id.password_change_ok);
        assertEquals("原密码不能为空", error(change, R.id.password_change_origin_pw));
        // The fields are filled one at a time to walk the checks in order: empty original, empty
        // new, new equal to original (both wrong1), then a mismatch with the still empty repeat.
        type(change, R.id.password_change_origin_pw, "wrong1");
        click(change, R.id.password_change_ok);
        assertEquals("密码不能为空", error(change, R.id.password_change_pw));
        type(change, R.id.password_change_pw, "wrong1");
        click(change, R.id.password_change_ok);
        assertEquals("新密码与旧密码不能一样", toast());
        type(change, R.id.password_change_pw, "new567");
        click(change, R.id.password_change_ok);
        assertEquals("两次输入的密码不一致", toast());
        type(change, R.id.password_change_again_pw, "new567");
        click(change, R.id.password_change_ok);
        // At this step every other check passes, so only the original password is left to reject,
        // and the toast names it.
        assertEquals("原密码错误", toast());
        type(change, R.id.password_change_origin_pw, Accounts.PASSWORD);
        click(change, R.id.password_change_ok);
        assertEquals("密码修改成功", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // A successful change also logs out: the user is sent to login, the settings screen behind
        // is finished and the stored token is emptied.
        assertTrue(settings.isFinishing());
        assertTrue(ZZSharedPreferences.getToken().isEmpty());

        LoginTest.login(mobile, Accounts.PASSWORD);
        assertEquals("密码错误", toast());
        assertEquals(AddIdentificationActivity.class.getName(),
                LoginTest.login(mobile, "new567").getComponent().getClassName());
    }
}
