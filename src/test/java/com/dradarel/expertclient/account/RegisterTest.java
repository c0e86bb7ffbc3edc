/*
 * Exercises sign-up from the login screen's register link and the user agreement that screen links
 * to. registerWithCodeOpensIdentification meets each field check in turn, including the 60-second
 * countdown of the get-code button, then registers a fresh number and expects a stored token and
 * login name and the login screen to finish. agreementOpensAndRenders follows the agreement link
 * into RichTextActivity and waits for the agreement text to be shown.
 */
package com.dradarel.expertclient.account;

import android.content.Intent;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.uis.activities.RichTextActivity;
import com.dradarel.expertclient.uis.activities.login.AddIdentificationActivity;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.activities.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.toast;
import static com.dradarel.expertclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountBase {

    @Test
    public void registerWithCodeOpensIdentification() {
        LoginActivity login = Accounts.open(LoginActivity.class, null);
        click(login, R.id.tv_register);
        Intent open = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Accounts.open(RegisterActivity.class, open);
        // Kept to watch the button's countdown after the code request.
        TextView getCode = register.findViewById(R.id.tv_get_verify);
        click(register, R.id.tv_get_verify);
        assertEquals("请先输入手机号", toast());
        // A seven-digit number passes the emptiness check but is refused as malformed before any
        // code is asked for.
        type(register, R.id.ed_mobile, "1390000");
        click(register, R.id.tv_get_verify);
        assertEquals("手机号格式不正确", toast());
        // A number not yet registered, so both the code request and the registration can succeed.
        String mobile = Accounts.newMobile();
        type(register, R.id.ed_mobile, mobile);
        click(register, R.id.tv_get_verify);
        assertEquals("验证码发送成功", toast());
        // Right after sending, the button is disabled and its hint counts down from 60 seconds.
        assertEquals("60秒后重新获取", getCode.getHint().toString());
        assertFalse(getCode.isEnabled());
        // Advancing 61 seconds, one past the countdown, must restore the button's label and enable
        // it again.
        idle(61000);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // Registration checks run in a fixed order, code, password, repeat, agreement, and each is
        // met before the next toast is expected.
        click(register, R.id.tv_register);
        assertEquals("请输入验证码", toast());
        type(register, R.id.ed_verify_code, Accounts.code(mobile));
        click(register, R.id.tv_register);
        assertEquals("请输入密码", toast());
        type(register, R.id.ed_pwd, Accounts.PASSWORD);
        type(register, R.id.ed_pwd_rep, "other");
        click(register, R.id.tv_register);
        assertEquals("两次输入的密码不一致", toast());
        type(register, R.id.ed_pwd_rep, Accounts.PASSWORD);
        click(register, R.id.tv_register);
        assertEquals("您还没有同意用户使用协议", toast());
        click(register, R.id.ctv_agree);
        click(register, R.id.tv_register);
        assertEquals("注册成功", toast());
        assertEquals(AddIdentificationActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // A successful registration also logs in: the token is stored, the login name is the new
        // number and the login screen behind it is finished.
        assertFalse(ZZSharedPreferences.getToken().isEmpty());
        assertEquals(mobile, ZZSharedPreferences.getLoginName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementOpensAndRenders() {
        RegisterActivity register = Accounts.open(RegisterActivity.class, null);
        click(register, R.id.tv_agreement);
        Intent intent = shadowOf(register).getNextStartedActivity();
        // The agreement link starts its screen with value_2 set to 4; the same intent then builds
        // RichTextActivity.
        assertEquals(4, intent.getIntExtra("value_2", 0));
        RichTextActivity text = Accounts.open(RichTextActivity.class, intent);
        // Lets the rich text request finish before the view is read; the shown text becomes the
        // failure message if the agreement title is missing.
        idle();
        String shown = ((TextView) text.findViewById(R.id.tv_richtext)).getText().toString();
        assertTrue(shown, shown.contains("用户注册协议"));
    }
}
