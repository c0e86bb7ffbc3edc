/*
 * Process-wide singleton that holds the question category list, a Gson instance, a thread pool,
 * and the token and login name strings. getCategoryList checks three sources in order: the
 * in-memory field, then SharedPreferenceUtils, then the ZZService request. That request's doOnNext
 * writes its result into both caches. init subscribes to the same request so the caches can fill
 * before a screen asks. The Gson and thread-pool getters build their object on the first call and
 * return the same object afterwards.
 */
package com.dradarel.expertclient.application;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.entity.UserEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.functions.Action1;

/**
 * 上下文对象
 */
public class GoldContext {

    private String token;
    private String loginName;
    private UserEntity userEntity;
    private List<Category> categoryList; // 分类列表
    private ExecutorService threadPool;  // 后台任务的线程
    private Gson gson;                   // json转换
    private static GoldContext instance;

    /**
     * 判定是否登录
     *
     * @return true 登录, false 未登录
     */
    public boolean isLogin() {
        return false;
    }

    /**
     * 获取保存的问题分类
     *
     * @return 已保存的问题分类。
     */
    public Observable<List<Category>> getCategoryList() {
        // An empty list counts as missing, so the lookup falls through to the next source.
        if (categoryList != null && !categoryList.isEmpty()) {
            return Observable.just(categoryList);
        } else {
            // The local result is stored in the field even when it is null or empty. Until a
            // non-empty list arrives, each call repeats the local lookup.
            categoryList = loadCategoryFromLocal();
            if (categoryList != null && !categoryList.isEmpty()) {
                return Observable.just(categoryList);
            }
            // 从网络获取。提前处理完毕后，缓存数据，再返回数据
            return loadCategoryFromService();
        }
    }

    /**
     * The context argument is never read. The callback bodies are empty, so the subscription only
     * starts the request and its caching side effect. Any exception thrown while subscribing is
     * caught and dropped.
     */
    public void init(Context context) {
        try {
            loadCategoryFromService().subscribe(new AbsAPICallback<List<Category>>() {
                @Override
                public void onNext(List<Category> categories) {

                }

                @Override
                protected void onResultError(ApiException ex) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 从本地获取初始化数据
     */
    private List<Category> loadCategoryFromLocal() {
        return SharedPreferenceUtils.getCategoryList();
    }

    /**
     * 从网络获取
     */
    private Observable<List<Category>> loadCategoryFromService() {
        // doOnNext runs only once something subscribes, so nothing is cached before that. Each
        // list it emits replaces the field and is also written to SharedPreferenceUtils.
        return ZZService.getInstance().getCategory().doOnNext(new Action1<List<Category>>() {
            @Override
            public void call(List<Category> categories) {
                categoryList = categories;
                SharedPreferenceUtils.saveCategoryList(categories);
            }
        });
    }

    /**
     * 获取Gson的实例。统一格式化使用。默认为yyyy-MM-dd HH:mm:ss
     *
     * @return Json
     */
    public Gson getGson() {
        // The date format applies whenever this Gson converts java.util.Date values to or from
        // strings.
        if (gson == null) {
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
        return gson;
    }

    /**
     * 获取一个固定的线程池。
     *
     * @return 四个线程。
     */
    public ExecutorService getThreadPool() {
        if (threadPool == null) {
            // Four worker threads. Extra tasks wait in the executor's unbounded queue.
            threadPool = Executors.newFixedThreadPool(4);
        }
        return threadPool;
    }

    private GoldContext() {
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static GoldContext getInstance() {
        if (instance == null) {
            synchronized (GoldContext.class) {
                if (instance == null) {
                    instance = new GoldContext();
                }
            }
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPwd() {
        return "";
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
