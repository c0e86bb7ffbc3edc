/*
 * Tests how BaseNet and AbsAPICallback treat responses, using a local HTTP server whose reply per
 * path each test sets in answers. A call subscribes a Result, which keeps either the unwrapped
 * data or the ApiException. The server handler also records the token and deviceId headers of the
 * latest request, so tests can see what setToken and setDeviceId send. The second test walks the
 * failure kinds: an error code in the body, a missing message, an HTTP error status, a body that
 * is not JSON, a missing code, and no server at all.
 */
package com.dradarel.expertclient.start;

import android.content.Context;

import com.dradarel.expertclient.entity.Category;
import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.BaseNet;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.POST;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Every request: BaseNet unwraps {code, msg, data}, and AbsAPICallback turns each failure into the message shown. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    /**
     * Three POST routes that differ only in the type the data field is parsed into.
     */
    interface Api {
        @POST("category")
        Observable<Category> category();

        @POST("text")
        Observable<String> text();

        @POST("json")
        Observable<JsonElement> json();
    }

    /**
     * The base URL is the local server's, set in setUp before any API is built.
     */
    static class Net extends BaseNet<Api> {
        String baseUrl;

        @Override
        protected String getBaseUrl() {
            return baseUrl;
        }

        @Override
        protected Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    /** What a call gave: the data, or the failure. */
    static class Result<T> extends AbsAPICallback<T> {
        /**
         * Holds what the callback delivered; in these tests a call gives either data or an error.
         */
        T data;
        ApiException error;

        @Override
        protected void onResultError(ApiException ex) {
            error = ex;
        }

        @Override
        public void onNext(T t) {
            data = t;
        }
    }

    private HttpServer server;
    /**
     * Path to reply, written as a three-digit status, one space, then the body: "500 oops" answers
     * status 500 with body "oops".
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Header values of the latest request; getFirst gives null for a header that was not sent.
     */
    private final Map<String, String> headers = new HashMap<>();
    private final Net net = new Net();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when building the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            headers.put("token", ex.getRequestHeaders().getFirst("token"));
            headers.put("deviceId", ex.getRequestHeaders().getFirst("deviceId"));
            String answer = answers.get(ex.getRequestURI().getPath());
            byte[] body = answer.substring(4).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(Integer.parseInt(answer.substring(0, 3)), body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        net.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The result is read as soon as subscribe returns, so the assertions rely on the call having
     * finished by then.
     */
    private <T> Result<T> call(Observable<T> request) {
        Result<T> result = new Result<>();
        request.subscribe(result);
        return result;
    }

    @Test
    public void dataIsUnwrappedAndTheTokenTravelsInAHeader() {
        answers.put("/category", "200 {\"code\":200,\"msg\":\"success\",\"data\":{\"name\":\"税务类\",\"objectId\":15}}");
        answers.put("/text", "200 {\"code\":200,\"msg\":\"success\",\"data\":\"SUCCESS\"}");
        answers.put("/json", "200 {\"code\":200,\"msg\":\"success\",\"data\":null}");

        Result<Category> category = call(net.getApi().category());
        assertNull(category.error);
        assertEquals("税务类", category.data.getName());
        assertEquals(15, category.data.getObjectId());
        // Before setToken no token header is sent.
        assertNull(headers.get("token"));

        net.setToken("t1");
        net.setDeviceId("d1");
        Result<String> text = call(net.getApi().text());
        assertEquals("SUCCESS", text.data);
        assertEquals("t1", headers.get("token"));
        assertEquals("d1", headers.get("deviceId"));

        Result<JsonElement> empty = call(net.getApi().json());
        assertNull(empty.error);
        // A null data field is delivered as null data, not as an error.
        assertNull(empty.data);
    }

    @Test
    public void failuresBecomeTheMessageShown() {
        // Code 401 in a status-200 body becomes an error with that code, and its msg is the text
        // shown.
        answers.put("/category", "200 {\"code\":401,\"msg\":\"登录已失效，请重新登录\",\"data\":null}");
        // A body error with no msg falls back to "请求失败".
        answers.put("/text", "200 {\"code\":500,\"data\":null}");
        // An HTTP 500 status keeps that code and shows "网络错误", whatever the body says.
        answers.put("/json", "500 oops");
        ApiException error = call(net.getApi().category()).error;
        assertEquals(401, error.getCode());
        assertEquals("登录已失效，请重新登录", error.getDisplayMessage());
        assertEquals("请求失败", call(net.getApi().text()).error.getDisplayMessage());
        error = call(net.getApi().json()).error;
        assertEquals(500, error.getCode());
        assertEquals("网络错误", error.getDisplayMessage());

        // A body that is not JSON shows "解析错误"; a JSON body without a code gives PARSE_ERROR.
        answers.put("/json", "200 <html>not json</html>");
        assertEquals("解析错误", call(net.getApi().json()).error.getDisplayMessage());
        answers.put("/json", "200 {\"msg\":\"no code\"}");
        assertEquals(AbsAPICallback.PARSE_ERROR, call(net.getApi().json()).error.getCode());

        // With the server stopped the request cannot connect, which gives NETWORK_ERROR and the
        // connection-failure message.
        server.stop(0);
        error = call(net.getApi().json()).error;
        assertEquals(AbsAPICallback.NETWORK_ERROR, error.getCode());
        assertEquals("网络连接失败，请检查网络", error.getDisplayMessage());
    }
}
