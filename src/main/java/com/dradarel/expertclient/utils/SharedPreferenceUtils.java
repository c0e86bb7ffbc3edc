/*
 * Stores app settings as strings in the default SharedPreferences: token, login name and password,
 * the login flag, and JSON lists of categories and search history written through the shared Gson
 * from GoldContext. When a key is absent, readers fall back to an empty string, or to "false" for
 * the login flag.
 */
package com.dradarel.expertclient.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradarel.expertclient.application.App;
import com.dradarel.expertclient.application.GoldContext;
import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.entity.SearchHistoryEntity;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class SharedPreferenceUtils {

    /**
     * Created when the class loads, so App.getInstance() must already return the application by
     * then.
     */
    private static final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(App.getInstance());

    private static final String USER_ENTITY = "user_entity_key";
    private static final String CATEGORY_LIST = "category_list";
    private static final String TOKEN_KEY = "token_key";
    private static final String ISFIRTS = "isfirst";
    private static final String HAS_LOGIN = "has_login";
    private static final String LOGIN_NAME = "login_name";
    private static final String LOGIN_PWD = "login_password";
    private static final String SEARCH_HISTORY = "search_history";

    private SharedPreferenceUtils() {

    }

    private static boolean saveKeyValue(String key, String value) {
        boolean res = false;
        try {
            // commit writes synchronously and reports success; any exception is printed and
            // reported as false.
            res = preference.edit().putString(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    public static boolean saveCategoryList(List<Category> list ) {
        return saveKeyValue(CATEGORY_LIST, GoldContext.getInstance().getGson().toJson(list));
    }

    public static List<Category> getCategoryList() {
        Gson gson = GoldContext.getInstance().getGson();
        String value = getValueByKey(CATEGORY_LIST, "");
        Type type = new TypeToken<List<Category>>() {
        }.getType();
        // With no stored list the value is the empty string, for which Gson returns null rather
        // than an empty list.
        return gson.fromJson(value, type);
    }


    private static String getValueByKey(String key, String defaultValue) {
        return preference.getString(key, defaultValue);
    }


    public static boolean saveToken(String token) {
        return saveKeyValue(TOKEN_KEY, token);
    }

    public static String getToken() {
        return getValueByKey(TOKEN_KEY, "");
    }

    public static boolean saveLoginName(String name) {
        return saveKeyValue(LOGIN_NAME,name);
    }

    public static String getLoginName() {
        return getValueByKey(LOGIN_NAME, "");
    }

    public static String getLoginPwd() {
        return getValueByKey(LOGIN_PWD, "");
    }

    public static boolean saveLoginPwd(String pwd) {
        return saveKeyValue(LOGIN_PWD, pwd);
    }


    public static boolean saveHasLogin(boolean hasLogin) {
        // Stored as the text "true" or "false", which getHasLogin parses back.
        return saveKeyValue(HAS_LOGIN,""+hasLogin);
    }

    /**
     * 保存搜索历史数据
     *
     * @param list 搜索历史列表
     * @return 是否保存成功
     */
    public static boolean saveSearchHistory(List<SearchHistoryEntity> list) {
        return saveKeyValue(SEARCH_HISTORY, GoldContext.getInstance().getGson().toJson(list));
    }

    /**
     * 获取搜索历史数据
     *
     * @return 所有搜索历史记录
     */
    public static LinkedList<SearchHistoryEntity> getSearchHistory() {
        Gson gson = GoldContext.getInstance().getGson();
        String value = getValueByKey(SEARCH_HISTORY, "");
        // The TypeToken keeps the LinkedList element type, so entries come back as
        // SearchHistoryEntity objects.
        Type type = new TypeToken<LinkedList<SearchHistoryEntity>>() {}.getType();
        return gson.fromJson(value,type);
    }

    public static boolean getHasLogin() {
        // Boolean.valueOf ignores case and maps anything but "true", the default included, to
        // false.
        return Boolean.valueOf(getValueByKey(HAS_LOGIN, "false"));
    }

    public static boolean clear() {
        return false;
    }


}
