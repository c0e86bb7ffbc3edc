/*
 * Subscriber base that turns every error from a request stream into an ApiException with a code
 * and a user-facing text, then hands it to onResultError; subclasses supply onNext and
 * onResultError.
 */
package com.leo.afbaselibrary.nets.callbacks;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;

import org.json.JSONException;

import java.io.IOException;
import java.text.ParseException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 请求回调：所有错误都转成 ApiException 交给 onResultError，不再抛出。
 * 可能在 io 线程回调，这里不碰界面。
 */
public abstract class AbsAPICallback<T> extends Subscriber<T> {
    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误 */
    public static final int NETWORK_ERROR = 1002;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ApiException ex;
        // Branches are tested top to bottom and the first match wins: a business ResultException
        // keeps its own code, an HttpException keeps its HTTP status (a 404 becomes code 404),
        // parse failures map to PARSE_ERROR, other I/O failures to NETWORK_ERROR, and anything
        // else to UNKNOWN.
        if (e instanceof ResultException) {
            ResultException resultException = (ResultException) e;
            String msg = resultException.getMessage();
            // An empty or null server message falls back to a fixed default text, so the display
            // text is never empty.
            ex = new ApiException(e, resultException.getCode(), TextUtils.isEmpty(msg) ? "请求失败" : msg);
        } else if (e instanceof HttpException) {
            ex = new ApiException(e, ((HttpException) e).code(), "网络错误");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ex = new ApiException(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof IOException) {
            ex = new ApiException(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        } else {
            ex = new ApiException(e, UNKNOWN, "未知错误");
        }
        onResultError(ex);
    }

    protected abstract void onResultError(ApiException ex);
}
