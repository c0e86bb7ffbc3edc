/*
 * Two small helpers: one reads the app's own version name, the other opens the dialer with a
 * number filled in.
 */
package com.leo.afbaselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 常用工具
 */
public class AFUtil {

    /**
     * 应用的版本名，如 2.0.3
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package lookup fails; DownloadApkUtil.isNewer then
            // reads it as version 0.
            return "";
        }
    }

    /**
     * 打开拨号界面，不需要拨打电话权限
     */
    public static void toCall(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
