/*
 * Settings screen that routes taps to password change, about, feedback, cache clearing or logout.
 * Cache clearing first shows a dialog. After a one-second delay it clears Glide's memory cache on
 * the handler's thread. It then runs the disk-side clearing on a new thread, which reports back
 * with message 880 to show a completion dialog for one more second. Logout calls the service and
 * keeps the logout button disabled while the request is pending. On success it opens login, posts
 * a TabEntity(true) on the default EventBus and finishes. The activity listens for those events
 * between initViews and onDestroy, so an exit event posted from elsewhere also closes it.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.TabEntity;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.activities.login.PasswordChangeActivity;
import com.dradarel.expertclient.utils.PictureSelectorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseSwipeBackActivity {

    @BindView(R.id.more_logout)
    TextView logout;

    /**
     * Bound to the looper of the thread that builds the activity. The cache-clearing worker thread
     * sends its result here, so the dialog calls run on that thread rather than on the worker. Any
     * message other than 880 is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           switch (msg.what){
               case 880:
                   //清除缓存成功
                   showProgressDialog("清除缓存成功");
                   // The success dialog stays up for one second and is then hidden, using the same
                   // handler.
                   handler.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           hideProgress();
                       }
                   },1000);
                   break;
           }
        }
    };

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must be matched by the unregister in onDestroy, or the default bus keeps delivering
        // events to a finished activity.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.more_pw_change,R.id.more_about_us,R.id.more_online_feedback,R.id.more_clear_cache,R.id.more_logout})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.more_pw_change:
                //修改密码
                this.startActivity(new Intent(this,PasswordChangeActivity.class));
                break;
            case R.id.more_about_us:
                //关于我们
                this.startActivity(new Intent(this,AboutUsActivity.class));
                break;
            case R.id.more_online_feedback:
                //在线反馈
                this.startActivity(new Intent(this,OnlineFeedBackActivity.class));
                break;
            case R.id.more_clear_cache:
                //清除缓存
                clearCache();
            break;
            case R.id.more_logout:
                //注销
                showProgressDialog("正在注销");
                logout();
                break;
        }

    }

    /**
     * 需改变 tab 状态
     * @param tabEntity
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onChangeTab(TabEntity tabEntity){
        // Any TabEntity with its exit flag set closes this screen. That includes the one this
        // activity posts itself after a successful logout.
        if (tabEntity.isExit()){
            SettingActivity.this.finish();
        }
    }

    //注销
    private void logout(){
        // Disabled so that repeated taps cannot start a second logout request while one is
        // pending. Both callbacks re-enable it.
        logout.setEnabled(false);
        ZZService.getInstance().
                logout().subscribe(new AbsAPICallback<String>() {
            @Override
            public void onNext(String s) {
                logout.setEnabled(true);
                hideProgress();
                showToast("注销成功");
                //跳至登录页面
                startActivity(LoginActivity.class);
                // Lets other subscribers with exit handling close as well. finish is also called
                // directly below, so closing this screen does not depend on event delivery.
                EventBus.getDefault().post(new TabEntity(true));

                SettingActivity.this.finish();
            }

            @Override
            protected void onResultError(ApiException ex) {
                logout.setEnabled(true);
                hideProgress();
                showToast(ex.getDisplayMessage());
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_more;
    }

    private void clearCache(){
        showProgressDialog("正在清除缓存");
        // The one-second delay keeps the clearing dialog visible before any work begins. Glide
        // requires clearMemory on the main thread and clearDiskCache off it, which is why the work
        // is split between this runnable and the new thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.get(SettingActivity.this).clearMemory();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PictureSelectorUtil.clear();
                        Glide.get(SettingActivity.this).clearDiskCache();
                        DownloadApkUtil.clear(SettingActivity.this,null);
                        // Sent only after all three clears have returned. The handler then
                        // replaces the dialog with the success message.
                        handler.sendEmptyMessage(880);
                    }
                });
                thread.start();
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initPushId(){
        if (!TextUtils.isEmpty(ZZNet.getInstance().getToken())) {
            String jPushId = ZZSharedPreferences.getJPushId();
            if (jPushId.equals("")) {
                return;
            }
            ZZService.getInstance().bindDeviceId(ZZSharedPreferences.getJPushId()).
                    subscribe(new AbsAPICallback<JsonElement>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            Log.d("JPush", "[MainActivity] 绑定 Registration Id 失败");
                            showToast(ex.getDisplayMessage());
                            hideProgress();
                        }

                        @Override
                        public void onNext(JsonElement jsonElement) {
                            Log.d("JPush", "[MainActivity] 绑定 Registration Id 成功");
                            //注销
                            ZZService.getInstance().logout().subscribe(new AbsAPICallback<String>() {
                                @Override
                                public void onNext(String s) {
                                    logout.setEnabled(true);
                                    hideProgress();
                                    showToast("注销成功");
                                    //跳至登录页面
                                    startActivity(LoginActivity.class);
                                    EventBus.getDefault().post(new TabEntity(true));
                                    SettingActivity.this.finish();
                                }

                                @Override
                                protected void onResultError(ApiException ex) {
                                    logout.setEnabled(true);
                                    hideProgress();
                                    showToast(ex.getDisplayMessage());
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
