// Stand-in for the app's backend: one request as the handlers see it (query, form, multipart and JSON
// parameters merged with case-insensitive names, the id, the cookie session).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    /** An uploaded file part. */
    public static class Part {
        public final String filename;
        public final String type;
        public final byte[] data;

        Part(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    private static final Pattern SESSION = Pattern.compile(BackendServer.COOKIE + "=([^;,\\s]+)");

    public final HttpExchange exchange;
    public final String method;
    final BackendServer server;
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, Part> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    String pathId = "";
    private String session;

    Request(BackendServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        form(ex.getRequestURI().getRawQuery());
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
        } else if (text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            form(text);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = SESSION.matcher(cookie == null ? "" : cookie);
        if (m.find() && server.sessions.containsKey(m.group(1))) {
            session = m.group(1);
        }
    }

    /** Set values win over empty or zero ones (the app sends some names twice: UserId and its page's unset userId). */
    private void put(String k, String v) {
        if (!params.containsKey(k) || params.get(k).isEmpty() || params.get(k).matches("0(\\.0)?")) {
            params.put(k, v.trim());
        }
    }

    private void form(String s) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // the app leaves some values unencoded
        }
    }

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher ct = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                files.put(name.group(1), new Part(file.group(1), ct.find() ? ct.group(1) : "application/octet-stream", data));
            } else {
                put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int intParam(String name, int dflt) {
        try {
            return (int) Double.parseDouble(param(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public double doubleParam(String name) {
        try {
            return Double.parseDouble(param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean boolParam(String name) {
        return param(name).equalsIgnoreCase("true") || param(name).equals("1");
    }

    /** The id in the last path segment, else ?id= / id in the body. */
    public String id() {
        String id = pathId.isEmpty() ? param("id") : pathId;
        return id.startsWith("/") ? id.substring(1) : id;
    }

    public int intId() {
        try {
            return Integer.parseInt(id());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Part file(String name) {
        return files.get(name);
    }

    /** Scheme and host the app used, for URLs it will load later (images). */
    public String base() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "localhost:" + server.port());
    }

    /** The logged-in user's id, 0 when the session has none. */
    public int userId() {
        return session == null ? 0 : server.sessions.get(session);
    }

    /** Binds the session to the user; a request without a session gets a new one, kept for good. */
    void login(int userId) {
        if (session == null) {
            session = UUID.randomUUID().toString().replace("-", "");
            exchange.getResponseHeaders().add("Set-Cookie", BackendServer.COOKIE + "=" + session + "; Path=/; HttpOnly");
        }
        server.sessions.put(session, userId);
    }

    void logout() {
        if (session != null) {
            server.sessions.put(session, 0);
        }
    }
}
