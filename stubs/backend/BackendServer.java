/*
 * Stand-in for the app's REST backend (nets/ZZApi.java), written from the app's callers: an HTTP
 * server on 127.0.0.1 that serves every route under /rest/ and wraps each answer in the envelope
 * {"code":200,"msg":"...","data":...} that BaseNet unwraps. The work and the state are in Backend;
 * this class does the transport: query string and form body, token header, the one multipart
 * upload, and the uploaded files it serves back at /rest/attachment/file/<key>.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final String PREFIX = "/rest/";
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Backend backend = new Backend();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** port 0 取一个空闲端口 */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 发布新版本：version/getUpdateVersion 返回它，安装包从本服务下载 */
    public void publishVersion(String versionNumber, byte[] apk) {
        backend.publishVersion(versionNumber, apk, "http://127.0.0.1:" + port());
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend: http://127.0.0.1:" + server.port() + PREFIX);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String route = path.substring(PREFIX.length());
            String host = ex.getRequestHeaders().getFirst("Host");
            Backend.Req req = new Backend.Req();
            req.base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            req.token = ex.getRequestHeaders().getFirst("token");
            req.q = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(type, body, req);
            } else if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                req.q.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            if (route.startsWith("attachment/file/")) {
                Backend.Upload upload = backend.file(route.substring("attachment/file/".length()));
                if (upload == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, upload.contentType, upload.bytes);
                }
                return;
            }
            if (route.startsWith("share/question/")) {
                send(ex, 200, "text/html;charset=UTF-8",
                        backend.sharePage(route.substring("share/question/".length())).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject envelope = new JsonObject();
            try {
                JsonElement data = backend.call(route, req);
                envelope.addProperty("code", 200);
                envelope.addProperty("msg", "success");
                envelope.add("data", data);
            } catch (Backend.ApiError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("msg", e.getMessage());
                envelope.add("data", JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope.addProperty("code", 500);
                envelope.addProperty("msg", "服务器错误");
                envelope.add("data", JsonNull.INSTANCE);
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            map.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    /** 只取名为 file 的那一段：Retrofit 写的是 name="file";fileName="x.jpg" */
    private static void parseMultipart(String type, byte[] body, Backend.Req req) {
        int b = type.toLowerCase().indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Matcher name = NAME.matcher(headers);
                if (name.find() && "file".equals(name.group(1))) {
                    int dataEnd = next - 2; // 去掉分隔符前的 \r\n
                    byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
                    System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                    Matcher fileName = FILE_NAME.matcher(headers);
                    Matcher partType = PART_TYPE.matcher(headers);
                    req.fileBytes = data;
                    req.fileName = fileName.find() ? fileName.group(1) : "file";
                    req.fileType = partType.find() ? partType.group(1) : null;
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
