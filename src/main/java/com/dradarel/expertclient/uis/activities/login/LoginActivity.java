/*
 * Logs a user in with phone and password, then routes by the account's audit status. On open it
 * prefills saved credentials, clears saved login info and empties the network token, so no request
 * carries an old token. The login request, on success, stores token, result, name and, when
 * remember-password is checked, the password. Only the success status finishes this screen. It is
 * registered on EventBus from initViews until onDestroy, so a FinishLogin event posted elsewhere
 * closes it on the main thread.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.FinishLogin;
import com.dradarel.expertclient.entity.LoginResultEntity;
import com.dradarel.expertclient.entity.RegisterIdEntity;
import com.dradarel.expertclient.entity.UserEntity;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.MainActivity;
import com.dradarel.expertclient.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseSwipeBackActivity{
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.tv_note_pwd)
    CheckedTextView tvNotePwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll)
    LinearLayout ll;

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Registered before anything else, paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Saved values are read before clearLoginInfoNoPwd below runs, so the prefill still sees
        // them.
        String loginName = ZZSharedPreferences.getLoginName();
        if (!TextUtils.isEmpty(loginName)) {
            edPhone.setText(ZZSharedPreferences.getLoginName());
            edPhone.setSelection(CommonUtil.getEditText(edPhone).length());
        }
        String loginPwd = ZZSharedPreferences.getLoginPwd();
        // A saved password also checks the remember box, so logging in again keeps it saved.
        if (!TextUtils.isEmpty(loginPwd)) {
            edPwd.setText(ZZSharedPreferences.getLoginPwd());
            edPwd.setSelection(CommonUtil.getEditText(edPwd).length());
            tvNotePwd.setChecked(true);
        }

        ZZSharedPreferences.clearLoginInfoNoPwd();
        // Emptying the token here makes getUserInfo skip its request until a login succeeds.
        ZZNet.getInstance().setToken("");
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no FinishLogin event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishLogin(FinishLogin finishLogin) {
        finish();
    }

    @Override
    @OnClick({R.id.tv_login, R.id.tv_note_pwd, R.id.tv_forget_pwd, R.id.tv_register})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_note_pwd:
                // The view is toggled by hand; its checked state is what onNext reads to decide
                // whether to save the password.
                CheckedTextView checkedTextView = (CheckedTextView) v;
                checkedTextView.toggle();
                break;
            case R.id.tv_forget_pwd:
                startActivity(FoundPasswordActivity.class);
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
        }
    }


    private void login() {
        if (TextUtils.isEmpty(CommonUtil.getEditText(edPhone))) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(CommonUtil.getEditText(edPwd))) {
            showToast("请输入密码");
        } else {

           // The login button stays disabled during the request; both callbacks enable it again.
           showProgressDialog("请稍后...");
            tvLogin.setEnabled(false);

            ZZService.getInstance().login(CommonUtil.getEditText(edPhone), CommonUtil.getEditText(edPwd))
                    .subscribe(new AbsAPICallback<LoginResultEntity>() {
                        @Override
                        protected void onResultError(ApiException ex) {

                            showToast(ex.getDisplayMessage());

                            tvLogin.setEnabled(true);
                            hideProgress();
                            // A failed login also overwrites the saved login result with an empty
                            // string.
                            ZZSharedPreferences.saveLoginResult("");
                        }

                        @Override
                        public void onNext(LoginResultEntity loginResultEntity) {

                            // The token is set on ZZNet first and then saved from ZZNet's getter,
                            // so both hold the same value.
                            ZZNet.getInstance().setToken(loginResultEntity.getToken());
                            ZZSharedPreferences.saveToken(ZZNet.getInstance().getToken());
                            ZZSharedPreferences.saveLoginResultBean(loginResultEntity);

                            tvLogin.setEnabled(true);

                            ZZSharedPreferences.saveLoginName(CommonUtil.getEditText(edPhone));

                            // When unchecked an empty password is saved, so initViews finds it
                            // empty next time and leaves the box unchecked.
                            if(tvNotePwd.isChecked()){
                                ZZSharedPreferences.saveLoginPwd(CommonUtil.getEditText(edPwd));
                            }else {
                                ZZSharedPreferences.saveLoginPwd("");
                            }

                            hideProgress();

                            String auditStatus = loginResultEntity.getAuditStatus();
                            // A null status shows a toast and leaves the user on this screen.
                            if (auditStatus != null) {
                                // An account under review goes to its identification info, and
                                // this screen stays open.
                                if (auditStatus.equals("PROGRESS")) {//审核中
                                    startActivity(MyIdentificationInfoActivity.class);
                                } else if (auditStatus.equals("SUCCESS") || auditStatus.equals("200")) {//成功
                                    ZZSharedPreferences.saveAduitStatus("AUDITSTATUS", true);
                                    EventBus.getDefault().post(new RegisterIdEntity());
                                    showToast("登录成功");

                                    // With "value_1" set to true, no profile fetch and no
                                    // MainActivity start happen; the screen just finishes and
                                    // returns to its caller.
                                    boolean fromSuccess = getIntent().getBooleanExtra("value_1",false);
                                    if(!fromSuccess) {
                                        // 获取用户信息
                                        getUserInfo();
                                        startActivity(MainActivity.class);
                                    }
                                    finish();
                                } else if (auditStatus.equals("FAIL")) {//失败
                                    // A failed audit opens the same info screen as a review in
                                    // progress, but with "status" set to true.
                                    Intent intent = new Intent(LoginActivity.this, MyIdentificationInfoActivity.class);
                                    intent.putExtra("status", true);
                                    startActivity(intent);
                                } else {
                                    // Any other status opens the screen for adding identification.
                                    startActivity(AddIdentificationActivity.class);
                                }

                            } else {
                                showToast("未知错误");
                            }
                        }
                    });
        }
    }

    private void getUserInfo(){
        // Without a token no profile request is sent.
        if(!TextUtils.isEmpty(ZZNet.getInstance().getToken())) {
            ZZService.getInstance().getMyProfileInfo().subscribe(new AbsAPICallback<UserEntity>() {
                @Override
                protected void onResultError(ApiException ex) {
                    showToast(ex.getDisplayMessage());
                }

                @Override
                public void onNext(UserEntity userEntity) {
                    // A null profile is not saved, so any saved user stays as it was.
                    if(userEntity != null) {
                        ZZSharedPreferences.saveUserBean(userEntity);
                    }
                }
            });
        }

    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
