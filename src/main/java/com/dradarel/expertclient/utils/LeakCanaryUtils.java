package com.dradarel.expertclient.utils;

import com.dradarel.expertclient.application.App;

public class LeakCanaryUtils {

    /**
     * 监控内存泄漏
     */
    public static void watchLeakCanary(Object context) {
        if (App.getRefWatcher() != null)
            App.getRefWatcher().watch(context);
    }
}
