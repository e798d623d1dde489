package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory stand-in for the app's backend (api_teamtask/NAME endpoints, uploaded files,
 * the published teamtask/clientapp/ files), for tests and the README's start; not the real server.
 * Each area of endpoints is one class that registers its routes in its constructor.
 */
public class StubServer {

    /** An endpoint: its result is sent as JSON (a String is sent as it is, a Raw as its bytes). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A reply sent as given: status code, content type and bytes (files, errors). */
    public static class Raw {
        public final int code;
        public final String type;
        public final byte[] bytes;

        public Raw(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public final Store store = new Store();
    private final Map<String, Handler> api = new HashMap<>();
    private final Map<String, Handler> admin = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        new AdminApi(this);
        new AccountApi(this);
        new GroupApi(this);
        new TaskApi(this);
        new MySpaceApi(this);
        new FindServiceApi(this);
    }

    public void on(String name, Handler h) {
        api.put(name, h);
    }

    /** The endpoint's handler, for a test that wraps it. */
    public Handler handler(String name) {
        return api.get(name);
    }

    public void admin(String name, Handler h) {
        admin.put(name, h);
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Stores an uploaded file and returns its unique name, served at GET api_teamtask/NAME. */
    public synchronized String saveFile(Req.Part part) {
        String name = "upload" + store.newId("file") + "_" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        store.files.put(name, part.bytes);
        return name;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req req = new Req(ex);
            String[] seg = req.path.replaceFirst("^/", "").split("/", 2);
            String name = seg.length > 1 ? seg[1] : "";
            Handler h = seg[0].equals("api_teamtask") ? api.get(name) : seg[0].equals("admin") ? admin.get(name) : null;
            if (h != null) {
                out = h.handle(req);
            } else if (seg[0].equals("api_teamtask") && store.files.containsKey(name)) {
                out = file(name, store.files.get(name));
            } else if (req.path.startsWith("/teamtask/clientapp/") && store.published.containsKey(req.path.substring(20))) {
                out = file(name, store.published.get(req.path.substring(20)));
            } else {
                out = new Raw(404, "application/json", GSON.toJson(error("unknown endpoint " + name)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "application/json", GSON.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw(200, "application/json; charset=utf-8",
                (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.bytes);
        }
    }

    /** A file reply with a content type from the name's extension. */
    public static Raw file(String name, byte[] bytes) {
        String type = name.endsWith(".json") ? "application/json" : name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(name);
        return new Raw(200, type != null ? type : "application/octet-stream", bytes);
    }

    /** A map of the given key, value pairs, in order. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** {status: "success", ...kv}. */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("status", "success");
        m.putAll(map(kv));
        return m;
    }

    /** {status: "error", message, ...kv}. */
    public static Map<String, Object> error(String message, Object... kv) {
        Map<String, Object> m = map("status", "error", "message", message);
        m.putAll(map(kv));
        return m;
    }

    /** Runs the stand-in at the port in args[0] (default 8765) until killed. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in server at " + s.url());
        Thread.currentThread().join();
    }
}
