// Stand-in for the app's backend server (the real one is not available): HTTP, routing and the
// {code,msg,data} envelope. Data lives in Store; the endpoint handlers are in the *Api classes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** One endpoint: returns the envelope's data or throws ApiError. */
    interface Handler {
        Object handle(Req req);
    }

    /** A failed call: answered as {"code":code,"msg":msg}. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(500, msg);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    final Store store = new Store();
    String base;
    boolean printCodes;
    private final AtomicInteger answered = new AtomicInteger();

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on " + port, e);
        }
        s.base = "http://localhost:" + s.http.getAddress().getPort() + "/";
        new AccountApi(s).register();
        new HomeApi(s).register();
        new MineApi(s).register();
        new DynamicApi(s).register();
        new MagazineApi(s).register();
        new StartApi(s).register();
        new LoginApi(s).register();
        new ExhibitorApi(s).register();
        new ChatApi(s).register();
        new VideoApi(s).register();
        s.reset();
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads seed.json and forgets everything done since. */
    public void reset() {
        synchronized (store) {
            store.load(base);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** How many requests have been answered so far. */
    public int answered() {
        return answered.get();
    }

    /** The last SMS code issued for this phone, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(8765);
        s.printCodes = true;
        System.out.println("stand-in server on " + s.base);
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().toString().split("[?#]", 2)[0];
            path = path.replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceAll("/{2,}", "/");
            if (path.startsWith("/")) path = path.substring(1);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Handler h = routes.get(path);
            JsonObject env = new JsonObject();
            if (h == null) {
                env.addProperty("code", 404);
                env.addProperty("msg", "接口不存在");
            } else {
                String uri = ex.getRequestURI().toString();
                String query = uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : null;
                Req req = new Req(path, ex.getRequestHeaders().getFirst("Content-Type"), body,
                        query, ex.getRequestHeaders().getFirst("token"));
                try {
                    Object data;
                    synchronized (store) {
                        req.store = store;
                        data = h.handle(req);
                    }
                    env.addProperty("code", 200);
                    env.addProperty("msg", req.okMsg);
                    env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                } catch (ApiError e) {
                    env.addProperty("code", e.code);
                    env.addProperty("msg", e.getMessage());
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            answered.incrementAndGet();
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8",
                    "{\"code\":500,\"msg\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** files/NAME: an uploaded file, a generated placeholder picture, a document or the apk. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        String type;
        synchronized (store) {
            bytes = store.files.get(name);
            type = store.fileTypes.get(name);
        }
        if (bytes == null && name.matches("[0-9a-fA-F]{6}\\.png")) {
            bytes = Png.solid(Integer.parseInt(name.substring(0, 6), 16));
            type = "image/png";
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A request: JSON, form or multipart body (plus query) flattened into params. */
    static class Req {
        final String path;
        final JsonObject params = new JsonObject();
        final Map<String, Part> files = new HashMap<>();
        final String headerToken;
        Store store;
        String okMsg = "操作成功";

        static class Part {
            String fileName;
            String type;
            byte[] bytes;
        }

        Req(String path, String contentType, byte[] body, String query, String headerToken) {
            this.path = path;
            this.headerToken = headerToken;
            String ct = contentType == null ? "" : contentType.toLowerCase();
            if (query != null) parseForm(query);
            if (ct.startsWith("multipart/")) {
                parseMultipart(body, contentType);
            } else if (ct.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                            params.add(en.getKey(), en.getValue());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: no params
                }
            }
        }

        private void parseForm(String s) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String contentType) {
            int b = contentType.indexOf("boundary=");
            if (b < 0) return;
            String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the delimiter
                byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                String name = headerValue(head, "name");
                String fileName = headerValue(head, "filename");
                if (name != null) {
                    if (fileName != null) {
                        Part p = new Part();
                        p.fileName = fileName;
                        p.bytes = data;
                        for (String line : head.split("\r\n")) {
                            if (line.toLowerCase().startsWith("content-type:")) p.type = line.substring(13).trim();
                        }
                        files.put(name, p);
                    } else {
                        params.addProperty(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String headerValue(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        boolean has(String key) {
            JsonElement e = params.get(key);
            return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
        }

        /** A text param; "" when absent. */
        String str(String key) {
            JsonElement e = params.get(key);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        long num(String key, long def) {
            String s = str(key);
            if (s.isEmpty()) return def;
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw fail("参数格式错误：" + key);
            }
        }

        int integer(String key, int def) {
            return (int) num(key, def);
        }

        /** The caller's user record (token in the header or else in the body/form), or null. */
        JsonObject userOrNull() {
            JsonObject u = headerToken == null ? null : store.userByToken(headerToken.trim());
            return u != null ? u : store.userByToken(str("token"));
        }

        /** The caller's user record; 401 when the token is missing or unknown. */
        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new ApiError(401, "登录失效，请重新登录!");
            return u;
        }
    }
}
