/*
 * Runs a full-screen splash that waits two seconds and then routes the user. On the first launch
 * the user goes to LoginActivity and the IS_FIRST_IN flag is cleared. On later launches
 * MainActivity opens only when a token is stored and the saved AUDITSTATUS is true; otherwise
 * LoginActivity opens. The splash finishes after routing.
 */
package com.dradarel.expertclient.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.login.AddIdentificationActivity;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.activities.login.MyIdentificationInfoActivity;

public class LoadingActivity extends BaseActivity {

    @BindView(R.id.img_loading)
    ImageView imgLoading;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //隐藏StatusBar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The runnable is posted on the image view, so it runs on the main thread about 2000 ms
        // after init.
        imgLoading.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back during the splash has finished it already; nothing is routed then.
                if (isFinishing()) {
                    return;
                }
                // A missing key defaults to true and counts as a first launch. That launch always
                // goes to login, whatever token is stored.
                if (ZZSharedPreferences.getBoolean("IS_FIRST_IN",true)){
                    startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
                    ZZSharedPreferences.saveBoolean("IS_FIRST_IN",false);
                }else {
                    // MainActivity needs both a non-empty token and AUDITSTATUS saved as true
                    // (default false). Failing either check sends the user to login. getToken must
                    // not return null for this check.
                    if(!ZZSharedPreferences.getToken().isEmpty()){
                        //首页
                        if(ZZSharedPreferences.getAduitStatus("AUDITSTATUS",false)){
                            startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                        }else{
                            startActivity(LoginActivity.class);
                        }
                    }else{
                        //登录
                        startActivity(LoginActivity.class);
                    }
                }
                // Every route ends here, so the splash never stays on the back stack behind the
                // screen it opened.
                finish();
            }
        },2000);
    }

    @Override
    public void onBackPressed() {
        // Back closes the splash at once, without waiting for the two-second delay.
        finish();
    }

    private void getAuditStatus(){
        ZZService.getInstance().getAduitStatus().subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                if ("SUCCESS".equals(s)){
                    if(ZZSharedPreferences.getToken().isEmpty()){
                        startActivity(LoginActivity.class);
                    }
                    else{
                        startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                    }
                }else if ("PROGRESS".equals(s)){
                    showToast("认证中");
                    startActivity(MyIdentificationInfoActivity.class);
                }else if ("FAIL".equals(s)){
                    showToast("认证失败");
                    startActivity(new Intent(LoadingActivity.this,MyIdentificationInfoActivity.class));
                }else {
                    startActivity(AddIdentificationActivity.class);
                }
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return "启动页面";
    }
}
