/*
 * Hands an object to the application's reference watcher for leak tracking, and skips it when no
 * watcher exists.
 */
package com.dradarel.expertclient.utils;

import com.dradarel.expertclient.application.App;

public class LeakCanaryUtils {

    /**
     * 监控内存泄漏
     */
    public static void watchLeakCanary(Object watchedReference) {
        if (App.getRefWatcher() != null)
            App.getRefWatcher().watch(watchedReference);
    }
}
