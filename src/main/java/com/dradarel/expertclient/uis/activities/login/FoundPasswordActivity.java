/*
 * Runs the first step of a password reset. The user enters a phone number, asks CheckCodePresenter
 * to send a reset code, then submits phone and code. onClick checks the inputs and hands them to
 * checkCode, which asks the server to verify them. On success it passes the phone to ResetPassword
 * and closes this screen; on failure it clears the code and shows the server's message.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.CheckCodePresenter;
import com.dradarel.expertclient.utils.CommonUtil;

public class FoundPasswordActivity extends BaseSwipeBackActivity {

    private CheckCodePresenter checkCodePresenter;
    @BindView(R.id.password_change_two_phone)
    EditText phone;
    @BindView(R.id.password_change_two_code)
    EditText code_edit;
    @BindView(R.id.password_change_two_getCode)
    TextView getCode;
    @BindView(R.id.password_change_two_next)
    Button ok;
    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The presenter is handed the get-code view and must exist before that button's click,
        // which uses it.
        checkCodePresenter = new CheckCodePresenter(this, getCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_password_two_change;
    }

    @Override
    @OnClick({R.id.password_change_two_next, R.id.password_change_two_getCode})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.password_change_two_next:
                // Checks run in order: an empty phone marks the field, and an empty code shows a
                // toast. Only when both are filled are the progress dialog and request started.
                if (CommonUtil.getEditText(phone).isEmpty()) {
                    phone.setError("请输入手机号");
                } else if (CommonUtil.getEditText(code_edit).isEmpty()) {
                    showToast("请输入验证码");
                } else {
                    showProgressDialog("正在验证");
                    checkCode(CommonUtil.getEditText(phone), CommonUtil.getEditText(code_edit));
                }
                break;
            case R.id.password_change_two_getCode:
                CommonUtil.hideAndShowInputMethod(this);
                // The phone text is passed to the presenter as it is; no emptiness check is made
                // here.
                checkCodePresenter.getCode(CommonUtil.getEditText(phone), CheckCodePresenter.VerifyCodeType.RESET_PASSWORD);
                break;
            default:
                break;
        }
    }

    private void checkCode(final String mobile, String code) {
        // The submit button stays disabled while the request is pending, so repeated taps cannot
        // send duplicate checks. Both callbacks enable it again.
        ok.setEnabled(false);
        ZZService.getInstance().checkResetPassword(mobile, code).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                ok.setEnabled(true);
                hideProgress();
                // On failure only the code is cleared; the phone stays for another attempt.
                code_edit.setText("");

               showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                ok.setEnabled(true);
                hideProgress();
                phone.setText("");
                code_edit.setText("");

                Intent intent = new Intent(FoundPasswordActivity.this, ResetPassword.class);
                // ResetPassword receives the verified number under the "phone" key.
                intent.putExtra("phone", mobile);
                startActivity(intent);
                // Finishing removes this step, so going back from ResetPassword skips it.
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
