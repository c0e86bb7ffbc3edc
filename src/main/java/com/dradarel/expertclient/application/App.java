/*
 * Android Application subclass that keeps a static reference to itself and sets up the app-wide
 * libraries once, when the process starts. attachBaseContext installs MultiDex first. onCreate
 * then installs LeakCanary and the file downloader, gives the ZZNet client the cached token and a
 * device id, configures Umeng analytics, MobSDK and JPush, and stores the JPush registration id.
 */
package com.dradarel.expertclient.application;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.liulishuo.filedownloader.FileDownloader;
import com.mob.MobSDK;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.utils.DeviceIdCreate;

public class App extends MultiDexApplication {

    private static App sInstance;

    private static RefWatcher refWatcher;

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The watcher is kept for getRefWatcher, which returns null until onCreate has run.
        refWatcher = LeakCanary.install(this);
        FileDownloader.init(getApplicationContext());
        // 先获取缓存的Token
        ZZNet.getInstance().setToken(ZZSharedPreferences.getToken());
        ZZNet.getInstance().setDeviceId(DeviceIdCreate.getSoleID());
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
        MobSDK.init(this);
        // 极光推送
        JPushInterface.setDebugMode(true);
        // 初始化极光推送SDK
        JPushInterface.init(this);
        // 存储极光推送通信ID
        ZZSharedPreferences.setPushRegisterId(JPushInterface.getRegistrationID(this));
    }

    /**
     * 获取当前应用程序的实例
     *
     * @return 应用实例对象
     */
    public static App getInstance() {
        // Null until onCreate stores this instance, so callers that run during attachBaseContext
        // get null.
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in the secondary dex
        // files can be loaded.
        MultiDex.install(base);
    }

    /**
     * 获取当前应用程序的上下文
     *
     * @return 上下文对象
     */
    public static Context getContext() {
        // Dereferences sInstance, so calling this before onCreate throws a NullPointerException.
        return sInstance.getApplicationContext();
    }
}
