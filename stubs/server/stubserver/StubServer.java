// Stand-in for the app's HTTP/JSON server (not the app's code): the JDK's HttpServer on 127.0.0.1,
// data in memory from the seed files in stubs/server/seed, answers computed from that data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers HTTP requests with handlers that the register calls put under request paths. Those
 * handlers work on rows that table() loads from seed JSON on first use and keeps in memory. serve
 * tidies the path and sends a proxied file URL to the handler of its nearest folder, passing the
 * rest as query "file". It parses the query and a JSON or multipart body and records the request.
 * Apart from file and JavaApi/ paths, it rejects a request whose sign header is bad. Otherwise it
 * runs the handler while holding the server's lock, and a null answer becomes ok(), or 404 for a
 * file.
 */
public class StubServer {
    public interface Handler {
        JsonElement handle(JsonObject body, Map<String, String> query) throws Exception;
    }

    public static class Request {
        public final String path;
        public final JsonObject body;

        Request(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer http;
    private ExecutorService executor;

    public StubServer() {
        registerAll();
    }

    private void registerAll() {
        Business.register(this);
        Common.register(this);
        Customer.register(this);
        Message.register(this);
        Products.register(this);
        Orders.register(this);
        Marketing.register(this);
        Misc.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    private static StubServer shared;

    /** One server for this class loader, started on a free port; sets lyq.base.url to it (util.ApiUrls reads it once). */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("lyq.base.url", shared.baseUrl());
        }
        return shared;
    }

    /** Back to the seed data and the registered answers, with no requests recorded. */
    public synchronized void reset() {
        tables.clear();
        requests.clear();
        registerAll();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
        System.out.println(s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public void on(String path, Handler h) {
        handlers.put(path, h);
    }

    /** The answer a path gives to a body, without HTTP (for a test's setup). */
    public JsonElement answer(String path, JsonObject body) throws Exception {
        return handlers.get(path).handle(body, new HashMap<String, String>());
    }

    /** The requests so far, a copy (the server's threads add to the list meanwhile). */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** A mutable table, loaded once from seed/<name>.json (system property lyq.stub.seed, default stubs/server/seed). */
    public synchronized JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) {
            File f = new File(System.getProperty("lyq.stub.seed", "stubs/server/seed"), name + ".json");
            try {
                t = f.exists() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray() : new JsonArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            tables.put(name, t);
        }
        return t;
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", "1");
        o.addProperty("ErrorCode", "");
        o.addProperty("ErrorMsg", "");
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", "0");
        o.addProperty("ErrorCode", "");
        o.addProperty("ErrorMsg", msg);
        return o;
    }

    /** The page PageIndex (1-based) of PageSize (or pagesize) rows; the whole list without a page size. */
    public static JsonArray page(JsonArray all, JsonObject body) {
        int size = num(body, "PageSize", num(body, "pagesize", 0));
        if (size <= 0) return all;
        int from = (Math.max(num(body, "PageIndex", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(from + size, all.size()); i++) out.add(all.get(i));
        return out;
    }

    /** The value under key as a String ("" when missing or null). */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first row of the table whose key has this value (compared as text), or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int num(JsonObject body, String key, int def) {
        try {
            String v = str(body, key);
            return v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // the request target as sent: a target like "//Common/X" would parse as a URI with authority "Common"
            String target = ex.getRequestURI().toString();
            // through the http.proxyHost setting a file on one of the app's fixed hosts comes as "http://host/path": path "host/path"
            boolean file = target.startsWith("http://");
            if (file) target = target.substring("http://".length());
            int qi = target.indexOf('?');
            String path = (qi < 0 ? target : target.substring(0, qi)).replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> query = new LinkedHashMap<>();
            Handler h = handlers.get(path);
            // a file: the handler of its nearest folder ("host/dir/"), the rest of the path as query "file"
            for (int i = path.lastIndexOf('/'); h == null && file && i > 0; i = path.lastIndexOf('/', i - 1)) {
                h = handlers.get(path.substring(0, i + 1));
                query.put("file", path.substring(i + 1));
            }
            if (h == null) {
                send(ex, 404, "{}");
                return;
            }
            String raw = qi < 0 ? null : target.substring(qi + 1);
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (kv.isEmpty()) continue;
                    query.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            byte[] bytes = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject body = type.startsWith("multipart/form-data") ? multipart(bytes, type)
                    : bytes.length == 0 ? new JsonObject() : JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            requests.add(new Request(path, body));
            if (!file && !path.startsWith("JavaApi/") && !signOk(ex.getRequestHeaders().getFirst("sign"))) {
                JsonObject f = fail("sign");
                f.remove("ErrorCode");
                send(ex, 200, f.toString());
                return;
            }
            JsonElement answer;
            synchronized (this) {
                answer = h.handle(body, query);
            }
            if (answer == null && file) send(ex, 404, "{}");
            else send(ex, 200, (answer == null ? ok() : answer).toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fail(String.valueOf(e)).toString());
        }
    }

    /** The sign header: Base64 of AES/CBC/PKCS5Padding over "<deviceId>#<millis>", key and IV as in util.AesEncryptor. */
    static boolean signOk(String sign) {
        if (sign == null) return false;
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(System.getProperty("lyq.sign.key", "lyq-dev-sign-key").getBytes(), "AES"),
                    new IvParameterSpec(System.getProperty("lyq.sign.iv", "lyq-dev-sign-iv0").getBytes()));
            String text = new String(c.doFinal(Base64.getMimeDecoder().decode(sign)), StandardCharsets.UTF_8);
            int i = text.lastIndexOf('#');
            return i >= 0 && text.substring(i + 1).matches("\\d+");
        } catch (Exception e) {
            return false;
        }
    }

    /** multipart/form-data: each part under its name; a file part as {"FileName", "Size"}. */
    private static JsonObject multipart(byte[] bytes, String type) {
        JsonObject body = new JsonObject();
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                JsonObject file = new JsonObject();
                file.addProperty("FileName", head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                file.addProperty("Size", value.length());
                body.add(name, file);
            } else {
                body.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return body;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
