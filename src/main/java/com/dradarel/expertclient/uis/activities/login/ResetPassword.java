/*
 * Performs the last step of a password reset for the phone number passed in the "phone" intent
 * extra. onClick checks that the new password is non-empty and matches its repeat. resetPassword
 * then sends the phone number and new password through ZZService, with the confirm button disabled
 * until the callback. On success the stored login password is replaced with an empty string and
 * the user is sent to LoginActivity.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.CommonUtil;

public class ResetPassword extends BaseSwipeBackActivity {

    @BindView(R.id.password_change_two_again_pw)
    EditText again_pw;

    @BindView(R.id.password_change_two_pw)
    EditText two_pw;

    @BindView(R.id.password_change_two_next_ok)
    Button ok;

    /* 传递过来的手机号码 */
    private String phone = "";

    @Override
    protected String getTitleText() {
        return "重置密码";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Intent.getStringExtra returns null when the extra is absent, so phone can be null here
        // in place of its initial empty value.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_password_two_change_next;
    }

    @Override
    @OnClick({R.id.password_change_two_next_ok})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.password_change_two_next_ok:  //点击确认修改密码按钮
                // An empty password gets an inline error on the field, and nothing is sent.
                if (two_pw.getText().toString().isEmpty()) {
                    two_pw.setError("密码为空");
                    break;
                }

                // An empty repeat fails this comparison because the new password is already known
                // to be non-empty.
                if (!two_pw.getText().toString().equals(again_pw.getText().toString())) {
                    showToast("两次输入的密码不一致");
                    break;
                }

                // The dialog is hidden in both the error and the success callback.
                showProgressDialog("正在重置密码");
                resetPassword(phone, CommonUtil.getEditText(two_pw));

                break;
        }
    }

    private void resetPassword(String phone, String pwd) {
        // The button is disabled while the request is pending, so a second tap cannot send another
        // reset.
        ok.setEnabled(false);
        ZZService.getInstance().resetPassword(phone, pwd).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                ok.setEnabled(true);
                showToast(ex.getDisplayMessage());
                hideProgress();
            }

            @Override
            public void onNext(String s) {
                // On success, the saved password is overwritten before this screen finishes and
                // the login screen opens.
                ok.setEnabled(true);
                showToast("密码重置成功");

                // 清空保存的密码
                ZZSharedPreferences.saveLoginPwd("");
                hideProgress();
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
