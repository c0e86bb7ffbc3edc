/*
 * Static wrapper over the app's default shared preferences, keeping the token, login name and
 * password, the login result, the cached user profile and the push registration id under fixed
 * keys. Strings pass through one reader and one writer that turn null into an empty string both
 * ways, so callers never get null and an empty string means nothing is stored. Entities are
 * written as JSON by the shared Gson instance and parsed back on read. The two clear methods
 * remove the login keys and differ only in whether the saved password stays.
 */
package com.dradarel.expertclient.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dradarel.expertclient.application.App;
import com.dradarel.expertclient.application.GoldContext;
import com.dradarel.expertclient.entity.LoginResultEntity;
import com.dradarel.expertclient.entity.UserEntity;

/**
 * 本地存储：登录信息、用户信息、推送ID等。
 * 与 SharedPreferenceUtils 同用默认的 SharedPreferences 文件和相同的键名。
 */
public class ZZSharedPreferences {

    private static final String TOKEN_KEY = "token_key";
    private static final String LOGIN_NAME = "login_name";
    private static final String LOGIN_PWD = "login_password";
    private static final String USER_ENTITY = "user_entity_key";
    private static final String LOGIN_RESULT = "login_result";
    private static final String PUSH_ID = "push_register_id";
    private static final String AUDIT_STATUS = "AUDITSTATUS";

    private ZZSharedPreferences() {
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    private static String getString(String key) {
        // The default keeps the result non-null for a key that was never written.
        String value = getPreferences().getString(key, "");
        return value == null ? "" : value;
    }

    private static void saveString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after this call already sees the new value.
        getPreferences().edit().putString(key, value == null ? "" : value).apply();
    }

    public static String getToken() {
        return getString(TOKEN_KEY);
    }

    public static void saveToken(String token) {
        saveString(TOKEN_KEY, token);
    }

    public static String getLoginName() {
        return getString(LOGIN_NAME);
    }

    public static void saveLoginName(String name) {
        saveString(LOGIN_NAME, name);
    }

    public static String getLoginPwd() {
        return getString(LOGIN_PWD);
    }

    public static void saveLoginPwd(String pwd) {
        saveString(LOGIN_PWD, pwd);
    }

    /**
     * 保存登录结果（原始字符串，传""即清空）
     */
    public static void saveLoginResult(String result) {
        saveString(LOGIN_RESULT, result);
    }

    public static void saveLoginResultBean(LoginResultEntity entity) {
        // Uses the same key as saveLoginResult, so whichever of the two runs last decides the
        // stored text.
        saveString(LOGIN_RESULT, entity == null ? "" : GoldContext.getInstance().getGson().toJson(entity));
    }

    public static void saveUserBean(UserEntity userEntity) {
        saveString(USER_ENTITY, userEntity == null ? "" : GoldContext.getInstance().getGson().toJson(userEntity));
    }

    /**
     * @return 缓存的用户信息，没有时返回 null
     */
    public static UserEntity getUserBean() {
        String json = getString(USER_ENTITY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // JSON that no longer fits UserEntity gives null, the same as having no cached profile.
        try {
            return GoldContext.getInstance().getGson().fromJson(json, UserEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 存储极光推送通信ID，与 getJPushId 同一个键
     */
    public static void setPushRegisterId(String id) {
        saveString(PUSH_ID, id);
    }

    public static String getJPushId() {
        return getString(PUSH_ID);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getAduitStatus(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void saveAduitStatus(String key, boolean value) {
        saveBoolean(key, value);
    }

    /**
     * 清除登录信息，保留登录名和密码（记住密码）
     */
    public static void clearLoginInfoNoPwd() {
        // All four removals go into one editor and are applied together.
        getPreferences().edit()
                .remove(TOKEN_KEY)
                .remove(LOGIN_RESULT)
                .remove(USER_ENTITY)
                .remove(AUDIT_STATUS)
                .apply();
    }

    /**
     * 清除登录信息和保存的密码（修改密码后）
     */
    public static void clearLoginInfo() {
        clearLoginInfoNoPwd();
        // A second, separate edit applied after the first one, so the password is removed in its
        // own write.
        getPreferences().edit().remove(LOGIN_PWD).apply();
    }
}
