// Stand-in for the app's backend (com.elvavik.network.Api, the GraphQL Client, web pages), which can't be had here: a loopback HTTP server over in-memory state.
package com.elvavik.backend;

import com.daltavia.utils.AESUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    interface Handler { Object on(Req r); }

    record Route(String method, Pattern path, boolean open, Handler h) { }

    static final class Fail extends RuntimeException {
        final int status, code;
        Fail(int status, int code, String msg) { super(msg); this.status = status; this.code = code; }
    }

    static final class Req {
        String path;
        String[] p;
        final Map<String, List<String>> q = new HashMap<>();
        final Map<String, List<Integer>> files = new HashMap<>();
        String body = "";
        JsonObject me;

        String s(String k) { List<String> v = q.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        int i(String k) { try { return (int) Double.parseDouble(s(k).trim()); } catch (RuntimeException e) { return 0; } }
        boolean b(String k) { return "true".equals(s(k)) || "1".equals(s(k)); }
        List<String> all(String k) { return q.getOrDefault(k, List.of()); }
        int pi(int n) { try { return Integer.parseInt(p[n]); } catch (RuntimeException e) { throw new Fail(404, 40400, "找不到资源"); } }
        JsonObject json() { return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject(); }
        String meId() { return me.get("id").getAsString(); }
    }

    static final Object NONE = new Object();
    final Gson gson = new Gson();
    final Random rnd = new SecureRandom();
    final JsonObject seed;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Map<Integer, JsonObject>> db = new HashMap<>();
    final Map<Integer, byte[]> blobs = new HashMap<>();
    final List<Route> routes = new ArrayList<>();
    private int seq = 10000;
    private final HttpServer http;

    private BackendServer() throws IOException {
        seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        new Endpoints(this).register();
    }

    /** Starts a fresh server on a free loopback port. */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        s.http.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** The code last sent to this phone, or null. */
    public synchronized String smsCode(String phone) { return codes.get(phone); }

    /** The video invites to a member, oldest first, as the server's IM message hands each to that member's phone. */
    public synchronized List<JsonObject> videoInvites(String memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : table("video_invite").values()) if (memberId.equals(i.get("member_id").getAsString())) out.add(i);
        return out;
    }

    /** The events StatApi counted, oldest first. */
    public synchronized List<JsonObject> events() { return new ArrayList<>(table("stat").values()); }

    /** The logs the app uploaded, oldest first. */
    public synchronized List<JsonObject> logs() { return new ArrayList<>(table("log").values()); }

    private static String readSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Path.of(System.getProperty("daltavia.backend.seed", "stubs/com/elvavik/backend/seed.json")));
    }

    // ---- state helpers ----

    synchronized int nextId() { return ++seq; }

    Map<Integer, JsonObject> table(String name) { return db.computeIfAbsent(name, k -> new LinkedHashMap<>()); }

    JsonObject add(String table, JsonObject row) {
        int id = nextId();
        row.addProperty("id", id);
        if (!row.has("created_at")) row.addProperty("created_at", now());
        table(table).put(id, row);
        return row;
    }

    JsonObject get(String table, int id) {
        JsonObject o = table(table).get(id);
        if (o == null) throw new Fail(404, 40400, "找不到资源");
        return o;
    }

    JsonObject member(String id) {
        JsonObject m = findMember(id);
        if (m == null) throw new Fail(404, 40400, "用户不存在");
        return m;
    }

    /** The member of an id as the app holds it (encrypted), or null. */
    JsonObject findMember(String id) { return table("member").get(AESUtil.decryptInt(id, AESUtil.KeyIv.MEMBER)); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+08:00").format(new Date()); }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) { return v instanceof JsonElement e ? e : new Gson().toJsonTree(v); }

    static JsonArray arr(Iterable<?> items) { JsonArray a = new JsonArray(); for (Object i : items) a.add(tree(i)); return a; }

    static String str(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    static int num(JsonObject o, String k) { try { return o.get(k).getAsInt(); } catch (RuntimeException e) { return 0; } }

    static boolean bool(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsBoolean(); }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    String fileUrl(int id) { return url() + "files/" + id; }

    // ---- HTTP ----

    void on(String method, String path, Handler h) { routes.add(new Route(method, pattern(path), false, h)); }

    void open(String method, String path, Handler h) { routes.add(new Route(method, pattern(path), true, h)); }

    /** {} a numeric id, {m} a member id (AESUtil gives 22 characters), {s} any path part. */
    private static Pattern pattern(String path) { return Pattern.compile(path.replace(".", "\\.").replace("{}", "(\\d+)").replace("{s}", "([^/]+)").replace("{m}", "([\\w-]{22})")); }

    private void serve(HttpExchange x) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            synchronized (this) {
                Req r = read(x);
                if (r.path.startsWith("files/")) {
                    out = blobs.get(Integer.parseInt(r.path.substring(6)));
                    if (out == null) throw new Fail(404, 40400, "找不到资源");
                    type = "image/jpeg";
                } else if (r.path.startsWith("images/")) {
                    String img = str(seed.getAsJsonObject("images"), r.path.substring(7));
                    if (img == null) throw new Fail(404, 40400, "找不到资源");
                    out = java.util.Base64.getDecoder().decode(img);
                    type = "image/png";
                } else if (r.path.startsWith("pages/")) {
                    JsonObject pg = seed.getAsJsonObject("pages").getAsJsonObject(r.path.substring(6));
                    if (pg == null) throw new Fail(404, 40400, "找不到资源");
                    out = ("<html><head><meta charset=\"utf-8\"><title>" + str(pg, "title") + "</title></head><body><h3>"
                            + str(pg, "title") + "</h3><p>" + str(pg, "body") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    Object res = dispatch(x.getRequestMethod(), r, x.getRequestHeaders().getFirst("Authorization"));
                    if (res == NONE) status = 204;
                    out = res == NONE ? new byte[0] : gson.toJson(res).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            status = f.status;
            out = gson.toJson(o("code", f.code, "error", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = gson.toJson(o("code", 500, "error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, status == 204 ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) { os.write(out); }
    }

    private Object dispatch(String method, Req r, String auth) {
        String t = auth == null || auth.isEmpty() ? r.s("token") : auth;
        String id = t == null ? null : tokens.get(t);
        r.me = id == null ? null : findMember(id);
        if (r.path.equals("v3/graphiql")) return graphql(r);
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(r.path);
            if (!rt.method.equals(method) || !m.matches()) continue;
            if (!rt.open && r.me == null) throw new Fail(401, 401, "请先登录");
            r.p = new String[m.groupCount() + 1];
            for (int i = 1; i <= m.groupCount(); i++) r.p[i] = m.group(i);
            Object res = rt.h.on(r);
            return res == null ? new JsonObject() : res;
        }
        throw new Fail(404, 40400, "找不到资源");
    }

    /** Answers the profile query: each field asked for under profile is the signed-in member's value (camelCase to snake_case). */
    private Object graphql(Req r) {
        if (r.me == null) throw new Fail(401, 401, "请先登录");
        String query = str(r.json(), "query");
        // Only a flat list of fields directly inside profile is read. If profile has arguments, or
        // its selection has nested braces, nothing matches, so profile comes back as an empty
        // object. Other root fields of the query get nothing. A GraphQL server would resolve every
        // selected field, nested ones included.
        Matcher m = Pattern.compile("profile\\s*\\{([^{}]*)}").matcher(query == null ? "" : query);
        JsonObject profile = new JsonObject();
        if (m.find()) {
            for (String f : m.group(1).trim().split("[\\s,]+")) {
                if (f.isEmpty()) continue;
                String k = f.replaceAll("([A-Z])", "_$1").toLowerCase();
                profile.add(f, f.equals("__typename") ? tree("Profile") : r.me.has(k) ? r.me.get(k) : com.google.gson.JsonNull.INSTANCE);
            }
        }
        return o("data", o("profile", profile));
    }

    private Req read(HttpExchange x) throws IOException {
        Req r = new Req();
        String path = URLDecoder.decode(x.getRequestURI().getRawPath(), StandardCharsets.UTF_8).trim();
        path = path.replaceAll("^/+", "").replaceAll("\\.json$", "");
        r.path = path;
        form(r, x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9));
        else if (ct.startsWith("application/x-www-form-urlencoded")) form(r, new String(body, StandardCharsets.UTF_8));
        else r.body = new String(body, StandardCharsets.UTF_8);
        return r;
    }

    private static void form(Req r, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int e = kv.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8);
            String v = e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8);
            r.q.computeIfAbsent(k, n -> new ArrayList<>()).add(v);
        }
    }

    private void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                int id = nextId();
                blobs.put(id, data);
                r.files.computeIfAbsent(name.group(1), n -> new ArrayList<>()).add(id);
            } else {
                r.q.computeIfAbsent(name.group(1), n -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
            }
        }
    }
}
