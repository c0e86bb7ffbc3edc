/*
 * Screen where a user changes their password. It checks the three input fields locally, then sends
 * the new and old password to the service. On success it clears the stored login password and
 * returns to the login screen. The confirm button is disabled while the request runs, and either
 * callback enables it again.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.CommonUtil;

public class ModifyPasswordActivity extends BaseSwipeBackActivity {


    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.ed_new_pwd)
    EditText edNewPwd;
    @BindView(R.id.ed_new_pwd_rep)
    EditText edNewPwdRep;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    @Override
    protected String getTitleText() {
        return "修改密码";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_password;
    }


    /**
     * Checks run in this order and stop at the first failure: any field empty, new equal to old,
     * new differing from its repeat. For example, old "a1" and new "a1" stop at the second check
     * before any request is sent.
     */
    @OnClick(R.id.tv_ensure)
    public void onClick() {
        if (TextUtils.isEmpty(CommonUtil.getEditText(edPwd)) || TextUtils.isEmpty(CommonUtil.getEditText(edNewPwd)) || TextUtils.isEmpty(CommonUtil.getEditText(edNewPwdRep))) {
            showToast("您还没有完整填写信息");
            return;
        }
        if (CommonUtil.getEditText(edPwd).equals(CommonUtil.getEditText(edNewPwd))) {
            showToast("新密码和原密码不能一样");
            return;
        }

        if (!CommonUtil.getEditText(edNewPwd).equals(CommonUtil.getEditText(edNewPwdRep))) {
            showToast("两次输入的密码不一致");
            return;
        }

        showProgressDialog("请稍后...");
        // Disabling the button blocks repeat taps from sending a second request. Both callbacks
        // below enable it again.
        tvEnsure.setEnabled(false);
        // The service takes the new password first and the old one second.
        ZZService.getInstance()
                .modifyPassword(CommonUtil.getEditText(edNewPwd),
                        CommonUtil.getEditText(edPwd))
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        tvEnsure.setEnabled(true);
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(String o) {
                        tvEnsure.setEnabled(true);
                        showToast("密码修改成功");
                        // Clears the saved login password before opening the login screen.
                        // finish() then removes this screen from the back stack.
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
