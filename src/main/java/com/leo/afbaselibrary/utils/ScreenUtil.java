/*
 * Converts dp and sp to pixels using the system display metrics, with no Context needed, and reads
 * the screen height.
 */
package com.leo.afbaselibrary.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 10 dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        // scaledDensity includes the user's font size setting.
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
