/*
 * Registers a new account from a mobile number, a verification code, a password with its repeat,
 * and an agreement checkbox. A CheckCodePresenter created in initViews requests the code for the
 * typed mobile number. register validates the input, builds the request map with
 * getRegisterParams, and calls ZZService, with the register button disabled until the callback. On
 * success it stores the mobile number, token and login result, posts FinishLogin, and moves on to
 * AddIdentificationActivity.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.constants.Constants;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.FinishLogin;
import com.dradarel.expertclient.entity.LoginResultEntity;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.RichTextActivity;
import com.dradarel.expertclient.utils.CheckCodePresenter;
import com.dradarel.expertclient.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseSwipeBackActivity {

    @BindView(R.id.ed_mobile)
    EditText edMobile;
    @BindView(R.id.ed_verify_code)
    EditText edVerifyCode;
    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.ed_pwd_rep)
    EditText edPwdRep;
    /**
     * The box is toggled by hand in onClick, and register refuses to continue while it is
     * unchecked.
     */
    @BindView(R.id.ctv_agree)
    CheckedTextView ctvAgree;
    /**
     * 获取验证码
     */
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    /**
     * Created in initViews with the get-code view, so initViews must run before any click on
     * tv_get_verify reaches onClick.
     */
    private CheckCodePresenter checkCodePresenter;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * 注册参数
     */
    private Map<String, String> params;


    @Override
    protected String getTitleText() {
        return "注册";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The presenter receives the activity and the get-code TextView, which it uses when
        // requesting a code.
        checkCodePresenter = new CheckCodePresenter(this, tvGetVerify);
    }

    @Override
    @OnClick({R.id.tv_get_verify, R.id.ctv_agree, R.id.tv_agreement, R.id.tv_register})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_register:
                this.register();
                break;
            // The mobile text is passed to the presenter as typed, with no check in this method.
            case R.id.tv_get_verify:
                // 获取验证码
                checkCodePresenter.getCode(CommonUtil.getEditText(edMobile), CheckCodePresenter.VerifyCodeType.REGISTER);
                CommonUtil.hideAndShowInputMethod(this);
                break;
            case R.id.ctv_agree:
                // A CheckedTextView does not change its own state on click, so it is toggled here;
                // register reads the state through isChecked.
                CheckedTextView ctv = (CheckedTextView) v;
                ctv.toggle();
                break;
            case R.id.tv_agreement:
                // 跳转到协议
                Bundle bundle = new Bundle();
                // The title and the resource type are passed under the keys value_1 and value_2,
                // which RichTextActivity must read with the same names.
                bundle.putString("value_1", "示例平台使用协议");
                bundle.putInt("value_2", Constants.StaticResourcesType.REGISTER_AGREEMENT);
                startActivity(RichTextActivity.class, bundle);
                break;
        }
    }

    /**
     * The checks run in order: code, password, repeat, then agreement. The first failure shows a
     * toast and returns before any request; the mobile number is not checked here.
     */
    private void register() {
        if (TextUtils.isEmpty(CommonUtil.getEditText(edVerifyCode))) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(edPwd))) {
            showToast("请输入密码");
            return;
        }
        if (!CommonUtil.getEditText(edPwd).equals(CommonUtil.getEditText(edPwdRep))) {
            showToast("两次输入的密码不一致");
            return;
        }
        if (!ctvAgree.isChecked()) {
            showToast("您还没有同意用户使用协议");
            return;
        }
        // 注册
        params = getRegisterParams();
        // The progress dialog and the disabled button are both undone in each callback.
        showProgressDialog("请稍后...");
        tvRegister.setEnabled(false);
        ZZService.getInstance().register(params)
                .subscribe(new AbsAPICallback<LoginResultEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        tvRegister.setEnabled(true);
                        hideProgress();
                    }

                    @Override
                    public void onNext(LoginResultEntity loginResultEntity) {
                        // 保存用户名
                        ZZSharedPreferences.saveLoginName(CommonUtil.getEditText(edMobile));
                        // 设置token
                        ZZNet.getInstance().setToken(loginResultEntity.getToken());
                        // The token is read back from ZZNet after it is set, so the stored value
                        // is the one ZZNet now holds for later requests.
                        ZZSharedPreferences.saveToken(ZZNet.getInstance().getToken());
                        ZZSharedPreferences.saveLoginResultBean(loginResultEntity);
                        // 结束登录，发通知
                        EventBus.getDefault().post(new FinishLogin());
                        // Everything is saved and FinishLogin is posted before this screen
                        // navigates away and finishes.
                        tvRegister.setEnabled(true);
                        hideProgress();
                        showToast("注册成功");
                        // 跳转到添加认证
                        startActivity(AddIdentificationActivity.class);
                        finish();
                    }
                });

    }

    /**
     * A key is added only when its text is non-empty, and the code and password are added only if
     * the mobile number is non-empty. For example, mobile "", code "1234" and password "x" give an
     * empty map, while a filled mobile with the same inputs gives three entries.
     */
    private Map<String, String> getRegisterParams() {
        Map<String, String> maps = new HashMap<>();
        if (!TextUtils.isEmpty(CommonUtil.getEditText(edMobile))) {
            maps.put("mobile", CommonUtil.getEditText(edMobile));
            if (!TextUtils.isEmpty(CommonUtil.getEditText(edVerifyCode))) {
                maps.put("validateCode", CommonUtil.getEditText(edVerifyCode));
            }
            if (!TextUtils.isEmpty(CommonUtil.getEditText(edPwd))) {
                maps.put("password", CommonUtil.getEditText(edPwd));
            }
        }
        return maps;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }


}
