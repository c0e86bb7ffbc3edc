/*
 * Stand-in for com.mob.MobSDK (the Mob/ShareSDK core), written from the app's callers: init keeps
 * the application context that the sharing stand-in (cn.sharesdk.framework) starts its share sheet from.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
