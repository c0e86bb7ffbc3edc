/*
 * Returns a per-install identifier found in three steps: a static cache, then SharedPreferences,
 * then, only if both are empty, a new value. The new value is ANDROID_ID plus a random UUID,
 * hashed to 32 hex characters and saved. Later calls in the same process return the cached string
 * without touching storage.
 */
package com.dradarel.expertclient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.dradarel.expertclient.application.App;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 生成设备唯一标识：首次生成后保存，之后一直不变。
 * 不读取 IMEI（需要电话权限）。
 */
public class DeviceIdCreate {

    private static final String PREFS = "device_id";
    private static final String KEY = "sole_id";

    private static String soleId;

    private DeviceIdCreate() {
    }

    public static String getSoleID() {
        if (!TextUtils.isEmpty(soleId)) {
            return soleId;
        }
        Context context = App.getContext();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, "");
        if (TextUtils.isEmpty(id)) {
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 再拼上随机数，避免多台设备相同的 ANDROID_ID
            id = md5((androidId == null ? "" : androidId) + UUID.randomUUID().toString());
            // apply() writes asynchronously; the static cache set below makes the value available
            // at once in this process.
            sp.edit().putString(KEY, id).apply();
        }
        soleId = id;
        return soleId;
    }

    private static String md5(String s) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps a negative byte into 0–255, so -1 prints as "ff", and
                // %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // The fallback is a random UUID without dashes, also 32 hex characters, so callers get
            // the same shape either way.
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
