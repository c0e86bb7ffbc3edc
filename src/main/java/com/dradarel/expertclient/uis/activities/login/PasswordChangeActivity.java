/*
 * Lets the user change their password in two steps. First, onClick validates the old, new and
 * repeated password fields in order, stopping at the first failure. Then changePassword sends the
 * new and old passwords through ZZService and disables the confirm button until a callback
 * arrives. On success the user is sent to LoginActivity, a TabEntity(true) event is posted on the
 * default EventBus, and stored login info is cleared before this screen closes.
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
import com.dradarel.expertclient.entity.TabEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码的界面
 */
public class PasswordChangeActivity extends BaseSwipeBackActivity {

    @BindView(R.id.password_change_origin_pw)
    EditText origin_pw; //原密码

    @BindView(R.id.password_change_pw)
    EditText pw;    //第一次输入的密码

    @BindView(R.id.password_change_again_pw)
    EditText again_pw;  //第二次确认新密码

    @BindView(R.id.password_change_ok)
    Button ok;  //确认修改按钮


    @Override
    protected String getTitleText() {
        return "修改密码";
    }

    /**
     * No setup is needed here because every input is read from the bound fields only when the
     * confirm button is clicked.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_password_change;
    }

    @Override
    @OnClick({R.id.password_change_ok})
    public void onClick(View v) {
        super.onClick(v);
        // Each check below ends the case with break, so only the first failing rule is reported
        // and no request is sent.
        switch (v.getId()) {
            case R.id.password_change_ok:
                // An empty field gets an inline error on that field rather than a toast.
                if (origin_pw.getText().toString().isEmpty()) {
                    origin_pw.setError("原密码不能为空");
                    break;
                }

                if (pw.getText().toString().isEmpty()) {
                    pw.setError("密码不能为空");
                    break;
                }

                // The new password must differ from the old one, for example old "abc" and new
                // "abc" shows the toast and stops here.
                if (CommonUtil.getEditText(origin_pw).equals(CommonUtil.getEditText(pw))) {
                    showToast("新密码与旧密码不能一样");
                    break;
                }

                // The repeat field has no empty check of its own, because an empty repeat already
                // fails here once the new password is known to be non-empty.
                if (!pw.getText().toString().equals(again_pw.getText().toString())) {
                    showToast("两次输入的密码不一致");
                    break;
                }

                // The dialog is hidden again in both the error and the success callback.
                showProgressDialog("请稍后");
                // The argument order is new password first, then old, which matches the
                // changePassword signature.
                changePassword(CommonUtil.getEditText(pw), CommonUtil.getEditText(origin_pw));
                break;
        }
    }

    private void changePassword(String newPwd, String oldPwd) {
        // The button stays disabled while the request is pending, so another tap cannot send a
        // second request; both callbacks enable it again.
        ok.setEnabled(false);
        ZZService.getInstance().modifyPassword(newPwd, oldPwd).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                // On failure the user stays on this screen with the entered text intact and sees
                // the server's display message.
                ok.setEnabled(true);
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                ok.setEnabled(true);
                showToast("密码修改成功");
                // On success the user opens the login screen, the event is posted, and stored
                // login info is cleared before this activity finishes.
                startActivity(LoginActivity.class);
                EventBus.getDefault().post(new TabEntity(true));
                ZZSharedPreferences.clearLoginInfo();
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
