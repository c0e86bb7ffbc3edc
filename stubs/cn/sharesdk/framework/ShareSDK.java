/*
 * Stand-in for cn.sharesdk.framework.ShareSDK, written from the app's callers: hands out the
 * Platform of a share target by name ("Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo").
 * Every target shares through Android's share sheet, so the name picks nothing.
 */
package cn.sharesdk.framework;

import com.mob.MobSDK;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(MobSDK.getContext());
    }
}
