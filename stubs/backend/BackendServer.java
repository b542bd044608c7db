// Stand-in for the app's backend (the base address in RequestHttpUtil and the literal hosts the code
// calls): a loopback HTTP server holding its state in memory. Each area registers its handlers here.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One handler per path; returns an Envelope, Html, Bytes or anything Gson renders. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** One class per area of the app; it registers its handlers on the server. */
    public interface Area {
        void register(BackendServer server);
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String COOKIE = "SessionId";

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<Class<?>, Area> areas = new LinkedHashMap<>();
    /** session id -> user id (0 = nobody logged in); sessions never expire */
    final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** each request's target (path and query) in the order served, as a server's access log keeps them */
    public final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool();

    public BackendServer(int port) throws IOException {
        for (Area a : new Area[] { new Accounts(), new Common(), new Messages(), new Members(), new Goods(), new Wallet(), new Insurance(), new Find(), new Orders(), new Trucks(), new InvoicesLines(), new Contracts(), new FuelChild() }) {
            areas.put(a.getClass(), a);
            a.register(this);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(threads);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + s.url()
                + " (run the app with -Dbackend.url=" + s.url() + " -Dhttp.proxyHost=localhost -Dhttp.proxyPort=" + s.port() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    /** Points this JVM's HTTP traffic (base address and literal hosts) at this server. */
    public BackendServer point() {
        System.setProperty("backend.url", url());
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    /** Ends the server; the JVM's HTTP traffic goes direct again. */
    public void stop() {
        http.stop(0);
        threads.shutdownNow();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    @SuppressWarnings("unchecked")
    public <T extends Area> T area(Class<T> c) {
        return (T) areas.get(c);
    }

    /** Paths match case-insensitively, ignoring double and trailing slashes, spaces and the Deatils typo. */
    public void on(String path, Handler h) {
        handlers.put(norm(path), h);
    }

    static String norm(String path) {
        String p = path.trim().toLowerCase(Locale.ROOT).replaceAll("/+", "/").replace("deatils", "details");
        while (p.endsWith("/") || p.endsWith(" ")) {
            p = p.substring(0, p.length() - 1).trim();
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        requested.add(ex.getRequestURI().toString());
        try {
            Request r = new Request(this, ex);
            String p = norm(ex.getRequestURI().getPath());
            Handler h = handlers.get(p);
            int cut = p.lastIndexOf('/');
            if (h == null && cut > 0) {
                // the last segment is an id: /Truck/Details/5, /OAuth/Exist/{openid}
                h = handlers.get(p.substring(0, cut));
                r.pathId = ex.getRequestURI().getPath().replaceAll("/+$", "");
                r.pathId = r.pathId.substring(r.pathId.lastIndexOf('/') + 1).trim();
            }
            if (h == null) {
                status = 404;
                out = fail(3, "接口不存在: " + ex.getRequestURI().getPath());
            } else {
                out = h.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = fail(3, "服务器异常: " + e);
        }
        byte[] body;
        String type;
        if (out instanceof Html) {
            body = ((Html) out).text.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (out instanceof Bytes) {
            body = ((Bytes) out).data;
            type = ((Bytes) out).type;
        } else {
            body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- replies ----

    /** The app's JSON envelope: State 1 = success; on failure Msg is shown as is. */
    public static class Envelope {
        public int State;
        public String Msg;
        public Object Data;

        Envelope(int state, String msg, Object data) {
            State = state;
            Msg = msg;
            Data = data;
        }
    }

    public static class Html {
        final String text;

        public Html(String title, String body) {
            text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + body + "</body></html>";
        }
    }

    public static class Bytes {
        final byte[] data;
        final String type;

        public Bytes(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    public static Envelope ok(Object data) {
        return new Envelope(1, "操作成功", data);
    }

    public static Envelope fail(int state, String msg) {
        return new Envelope(state, msg, null);
    }

    /** Paged Data: PageIndex (default 1), PageSize (default 10), PageCount, RowCount, ListData. */
    public static Map<String, Object> page(List<?> all, Request r) {
        int index = Math.max(1, r.intParam("PageIndex", 1));
        int size = Math.max(1, r.intParam("PageSize", 10));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("PageIndex", index);
        m.put("PageSize", size);
        m.put("PageCount", (all.size() + size - 1) / size);
        m.put("RowCount", all.size());
        int from = Math.min(all.size(), (index - 1) * size);
        m.put("ListData", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }
}
