/*
 * Subclasses supply the base URL and context and may restrict connections to TLS. The first
 * getApi() call builds one Retrofit instance around an OkHttp client with fixed timeouts, a header
 * interceptor, RxJava call support and an envelope-unwrapping converter. The interceptor reads the
 * volatile token and device id on every request, so the setters take effect without rebuilding
 * anything.
 */
package com.leo.afbaselibrary.nets;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.leo.afbaselibrary.nets.exceptions.ResultException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络请求基类，T 为 Retrofit 的接口类型（由子类的泛型参数得到）。
 * 第一次 getApi() 时才创建，token 和 deviceId 在每次请求时放入请求头。
 * 响应统一为 {"code":200,"msg":"...","data":...}，这里拆出 data，code 不是 200 时抛 ResultException。
 */
public abstract class BaseNet<T> {
    /** 成功码 */
    protected static final int SUCCESS_CODE = 200;
    /**
     * Applied separately to connect, read and write, so each phase may take up to 20 seconds.
     */
    private static final int TIMEOUT_SECONDS = 20;

    private volatile String mToken = "";
    private volatile String mDeviceId = "";
    /**
     * Written only inside the synchronized getApi().
     */
    private T mApi;

    protected abstract String getBaseUrl();

    protected abstract Context getContext();

    /**
     * 为 true 时只允许 https 连接
     */
    protected boolean isNeedHttps() {
        return false;
    }

    /**
     * Synchronized so concurrent first calls build a single instance. The base URL and HTTPS
     * choice are read only at that moment, so later changes to them have no effect.
     */
    public synchronized T getApi() {
        if (mApi == null) {
            mApi = createRetrofit().create(getApiClass());
        }
        return mApi;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    private Retrofit createRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // The fields are copied to locals so the check and the header use the same
                        // value even if a setter runs meanwhile.
                        String token = mToken;
                        // An empty token sends no header, while the device id is sent whenever it
                        // is not null, even when empty.
                        if (!TextUtils.isEmpty(token)) {
                            request.header("token", token);
                        }
                        String deviceId = mDeviceId;
                        if (deviceId != null) {
                            request.header("deviceId", deviceId);
                        }
                        return chain.proceed(request.build());
                    }
                });
        if (isNeedHttps()) {
            // With only MODERN_TLS, OkHttp refuses plain http URLs; the other branch also allows
            // cleartext.
            builder.connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS));
        } else {
            builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
        }
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new ResultConverterFactory(new Gson()))
                .build();
    }

    @SuppressWarnings("unchecked")
    private Class<T> getApiClass() {
        Type type = getClass().getGenericSuperclass();
        // Walks up the superclass chain until it meets BaseNet with a type argument. Example:
        // MyNet extends BaseNet<UserApi> gives UserApi on the first pass, and SubNet extends MyNet
        // reads MyNet's generic superclass on the second. The argument must be a concrete class; a
        // type variable there makes the cast fail.
        while (!(type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseNet.class)) {
            type = (type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type)
                    .getGenericSuperclass();
        }
        return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /**
     * 拆响应外壳的转换器；请求体仍由 Retrofit 自带的转换处理
     */
    private static class ResultConverterFactory extends Converter.Factory {
        private final Gson gson;

        ResultConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    JsonElement root;
                    try {
                        root = new JsonParser().parse(value.charStream());
                    } finally {
                        value.close();
                    }
                    if (!root.isJsonObject()) {
                        throw new JsonParseException("response is not a json object");
                    }
                    JsonObject result = root.getAsJsonObject();
                    JsonElement code = result.get("code");
                    if (code == null || !code.isJsonPrimitive()) {
                        throw new JsonParseException("response has no code");
                    }
                    // Example: {"code":401,"msg":"expired"} throws ResultException(401,
                    // "expired"); a missing or null msg passes null.
                    if (code.getAsInt() != SUCCESS_CODE) {
                        JsonElement msg = result.get("msg");
                        throw new ResultException(code.getAsInt(),
                                msg == null || msg.isJsonNull() ? null : msg.getAsString());
                    }
                    JsonElement data = result.get("data");
                    if (data == null || data.isJsonNull()) {
                        // A success with no data, or with data set to null, converts to null.
                        return null;
                    }
                    if (type == String.class) {
                        // For String targets, a primitive gives its text and an object or array
                        // gives its JSON, so data {"a":1} becomes the string {"a":1}.
                        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
                    }
                    if (type == JsonElement.class) {
                        return data;
                    }
                    // Any other type is bound by Gson from the data element alone, never from the
                    // envelope.
                    return gson.fromJson(data, type);
                }
            };
        }
    }
}
