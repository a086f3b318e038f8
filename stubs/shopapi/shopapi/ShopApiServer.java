// Stand-in for the shop's API server (https://api.shop.example), for local runs and tests: answers the app's paths from an in-memory store seeded from seed.json.
package shopapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Every path is a POST answered with HTTP 200 and the body Response{code, data, msg}: code 200 on
 * success, 500 with a message on a refused request, 401 when a path needs login and the
 * "Authorization: Bearer" token is missing or unknown (BaseObserver reads the body code, not the
 * HTTP status). Paths the app does not call get a bare 404. Uploaded files are served under
 * /files/, and /stub/admin/setStatus lets a tester move an application's status on.
 */
public final class ShopApiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Answers one path: returns Response.data, or throws Fail for any other code. */
    interface Handler {
        Object handle(Call c) throws IOException;
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    /** One request: its JSON body or uploaded file, and the signed-in user when the token is valid. */
    final class Call {
        final JsonObject body;
        final String base;
        byte[] file;
        String fileName = "";
        JsonObject user;
        String token;

        Call(JsonObject body, String base) {
            this.body = body;
            this.base = base;
        }

        /** The first of these body keys that holds a value, as a string ("" when none does). */
        String s(String... keys) {
            for (String k : keys) if (!str(body, k).isEmpty()) return str(body, k);
            return "";
        }

        int i(String... keys) {
            return toInt(s(keys));
        }

        List<JsonElement> arr(String key) {
            List<JsonElement> l = new ArrayList<>();
            if (body.get(key) instanceof JsonArray) body.getAsJsonArray(key).forEach(l::add);
            return l;
        }

        JsonObject user() {
            if (user == null) throw new Fail(401, "登录已过期，请重新登录");
            return user;
        }

        /** The clinic the user works in now (a chain head may switch to a branch). */
        JsonObject clinic() {
            return clinicOf(user());
        }

        /** The clinic the user belongs to. */
        JsonObject own() {
            return need("clinics", "clinicNo", str(user(), "clinicNo"), "诊所不存在");
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    final JsonObject db;
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Path files;
    private final Random random = new Random();
    private int nextId = 5000;

    private ShopApiServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(ShopApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonObject p : list(t("pointItems"))) put(p, "time", time(System.currentTimeMillis() - num(p, "daysAgo") * 86400000L));
        files = Files.createTempDirectory("shopapi-files");
        AccountRoutes.register(this);
        GoodsRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "shopapi");
            th.setDaemon(true);
            return th;
        }));
        http.start();
    }

    /** Starts a server with a fresh store on 127.0.0.1; port 0 picks a free port. */
    public static ShopApiServer start(int port) throws IOException {
        return new ShopApiServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last SMS or e-mail code issued to a phone or address (also printed to System.out). */
    public synchronized String lastCode(String to) {
        String[] c = codes.get(to);
        return c == null ? null : c[0];
    }

    public static void main(String[] args) throws Exception {
        ShopApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Shop API stand-in listening on " + s.baseUrl() + " (files in " + s.files + ")");
        Thread.currentThread().join();
    }

    void auth(String path, Handler h) {
        routes.put(path, h);
    }

    void open(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Headers in = ex.getRequestHeaders();
            String host = in.getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host);
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                Path f = files.resolve(path.substring(7)).normalize();
                if (!f.startsWith(files) || !Files.isRegularFile(f)) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                String type = URLConnection.guessContentTypeFromName(f.toString());
                ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                ex.sendResponseHeaders(200, Files.size(f));
                ex.getResponseBody().write(Files.readAllBytes(f));
                return;
            }
            Handler h = routes.get(path);
            if (h == null || !"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = in.getFirst("Content-Type");
            JsonObject out;
            synchronized (this) {
                Call c;
                if (type != null && type.startsWith("multipart/")) {
                    c = new Call(new JsonObject(), base);
                    multipart(c, raw, type);
                } else {
                    String text = new String(raw, StandardCharsets.UTF_8).trim();
                    c = new Call(text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject(), base);
                }
                String auth = in.getFirst("Authorization");
                if (auth != null && auth.startsWith("Bearer ")) {
                    c.token = auth.substring(7).trim();
                    JsonObject u = tokens.get(c.token);
                    c.user = u != null && t("users").contains(u) ? u : null;
                }
                out = answer(path, h, c);
            }
            byte[] b = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String path, Handler h, Call c) {
        try {
            if (!open.contains(path)) c.user();
            return obj("code", 200, "data", h.handle(c), "msg", "操作成功");
        } catch (Fail f) {
            return obj("code", f.code, "data", null, "msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return obj("code", 500, "data", null, "msg", "服务异常: " + e);
        }
    }

    /** Reads the first file part of a multipart body. */
    private static void multipart(Call c, byte[] raw, String type) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        int start = s.indexOf(boundary), head = s.indexOf("\r\n\r\n", Math.max(start, 0));
        if (start < 0 || head < 0) return;
        int end = s.indexOf("\r\n" + boundary, head + 4);
        String headers = new String(s.substring(start, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        c.fileName = headers.contains("filename=\"") ? headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : "file";
        c.file = Arrays.copyOfRange(raw, head + 4, end < 0 ? raw.length : end);
    }

    /** Keeps an uploaded file; returns its path relative to the OSS prefix. */
    String keep(Call c) throws IOException {
        if (c.file == null) throw fail("请选择文件");
        String ext = c.fileName.contains(".") ? c.fileName.substring(c.fileName.lastIndexOf('.')) : "";
        String rel = "upload/" + UUID.randomUUID() + ext.replaceAll("[^.A-Za-z0-9]", "");
        Files.createDirectories(files.resolve("upload"));
        Files.write(files.resolve(rel), c.file);
        return rel;
    }

    String oss(Call c) {
        return c.base + "/files/";
    }

    // ---- codes -------------------------------------------------------------------------------

    JsonObject issue(String to, String kind) {
        if (to.isEmpty()) throw fail("请输入" + ("SMS".equals(kind) ? "手机号" : "邮箱"));
        // An SMS name that is no phone number (a main account's clinic code) gets its code under
        // that name, sent to that account's phone; a name that is no account is refused.
        String phone = !"SMS".equals(kind) || to.matches("1\\d{10}") ? to : str(account(to), "phone");
        if ("SMS".equals(kind) && !phone.matches("1\\d{10}")) throw fail("请输入有效的手机号");
        // The code is only stored in the codes map and printed to System.out by the next lines; it
        // is never delivered to the phone or mailbox, unlike a real SMS or e-mail gateway, which
        // sends it to the recipient, so a test reads it back through lastCode.
        String code = String.format("%06d", random.nextInt(1000000)), uuid = UUID.randomUUID().toString();
        codes.put(to, new String[]{code, uuid});
        System.out.println(kind + " code for " + to + (phone.equals(to) ? "" : " (phone " + phone + ")") + ": " + code);
        return obj("code", "", "uuid", uuid);
    }

    void verify(String to, String code, String uuid) {
        String[] c = codes.get(to);
        if (code.isEmpty()) throw fail("请输入验证码");
        if (c == null || !c[0].equals(code) || !uuid.isEmpty() && !uuid.equals(c[1])) throw fail("验证码错误");
    }

    // ---- store -------------------------------------------------------------------------------

    JsonArray t(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    JsonObject find(String table, String key, Object value) {
        for (JsonObject o : list(t(table))) if (str(o, key).equals(String.valueOf(value))) return o;
        return null;
    }

    JsonObject need(String table, String key, Object value, String msg) {
        JsonObject o = find(table, key, value);
        if (o == null || String.valueOf(value).isEmpty()) throw fail(msg);
        return o;
    }

    List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(t(table))) if (str(o, key).equals(String.valueOf(value))) l.add(o);
        return l;
    }

    int newId() {
        return ++nextId;
    }

    /** A user by login name: account, bound phone, or (for a main account) its clinic code. */
    JsonObject account(String name) {
        if (name.isEmpty()) return null;
        for (JsonObject u : list(t("users")))
            if (name.equals(str(u, "accountNo")) || name.equals(str(u, "phone"))) return u;
        for (JsonObject u : list(t("users")))
            if (num(u, "userType") == 0 && name.equals(str(u, "clinicNo"))) return u;
        return null;
    }

    JsonObject clinicOf(JsonObject u) {
        String cur = str(u, "curClinicNo");
        return need("clinics", "clinicNo", cur.isEmpty() ? str(u, "clinicNo") : cur, "诊所不存在");
    }

    /** The appeal status as a number, or JSON null when there is no appeal. */
    static JsonElement appeal(JsonObject clinic) {
        String a = str(clinic, "appealApproveStatus");
        return a.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(toInt(a));
    }

    /** 0 valid, 1 expiring within 30 days, 2 expired (licence end date of a certified clinic). */
    static int expired(JsonObject clinic) {
        try {
            LocalDate end = LocalDate.parse(str(clinic, "validPeriodEnd").substring(0, 10)), now = LocalDate.now();
            return num(clinic, "approveStatus") != 2 ? 0 : end.isBefore(now) ? 2 : end.isBefore(now.plusDays(30)) ? 1 : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    JsonArray tree(String table, String id, String pid, String root, Consumer<JsonObject> deco) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list(t(table)))
            if (str(o, pid).equals(root)) {
                JsonObject n = o.deepCopy();
                deco.accept(n);
                n.add("children", tree(table, id, pid, str(o, id), deco));
                out.add(n);
            }
        return out;
    }

    // ---- JSON helpers ------------------------------------------------------------------------

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(json(o));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static void put(JsonObject o, String key, Object value) {
        o.add(key, json(value));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int toInt(String s) {
        try {
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String key) {
        return toInt(str(o, key));
    }

    static double dbl(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static int removeWhere(JsonArray a, Predicate<JsonObject> p) {
        int n = 0;
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); )
            if (p.test(it.next().getAsJsonObject())) {
                it.remove();
                n++;
            }
        return n;
    }

    /** One page of rows as {rows, total}, by the body's pageNum and pageSize. */
    static JsonObject page(Call c, List<?> rows) {
        int size = c.i("pageSize") > 0 ? c.i("pageSize") : 10, from = Math.max(c.i("pageNum") - 1, 0) * size;
        return obj("rows", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())), "total", rows.size());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    // ---- admin -------------------------------------------------------------------------------

    /**
     * POST /stub/admin/setStatus {type, id, status, advice}: type clinic (approveStatus of clinic
     * code id), appeal, idCard, password (review of account id), unbind (application id) or chain
     * (chainId); the answer is the changed record.
     */
    Object setStatus(Call c) {
        String type = c.s("type"), id = c.s("id"), status = c.s("status"), advice = c.s("advice");
        if (status.isEmpty()) throw fail("status is required");
        switch (type) {
            case "clinic":
            case "appeal":
            case "idCard": {
                JsonObject cl = need("clinics", "clinicNo", id, "clinic not found: " + id);
                String[] keys = type.equals("clinic") ? new String[]{"approveStatus", "approveAdvice"}
                        : type.equals("appeal") ? new String[]{"appealApproveStatus", "appealApproveAdvice"}
                        : new String[]{"idReviewStatus", "idReviewReasonRejection"};
                put(cl, keys[0], status);
                put(cl, keys[1], advice);
                if (type.equals("appeal") && status.equals("1")) put(cl, "approveStatus", 2);
                return cl;
            }
            case "password": {
                JsonObject u = account(id);
                JsonObject r = u == null ? null : find("reviews", "userId", str(u, "userId"));
                if (r == null) throw fail("no password review for " + id);
                put(r, "passwordReviewStatus", status);
                put(r, "passwordReviewAdvice", advice);
                return r;
            }
            case "unbind": {
                JsonObject a = need("unbindApps", "id", id, "unbind application not found: " + id);
                put(a, "applicationStatus", toInt(status));
                put(a, "reasonRejection", advice);
                if (status.equals("2")) put(need("users", "userId", str(a, "userId"), "user not found"), "phone", "");
                return a;
            }
            case "chain": {
                JsonObject a = need("chains", "chainId", id, "chain application not found: " + id);
                put(a, "approveStatus", toInt(status));
                put(a, "rejectReason", advice);
                if (status.equals("1")) {
                    JsonObject cl = need("clinics", "clinicNo", str(a, "clinicNo"), "clinic not found");
                    put(cl, "chainId", toInt(id));
                    put(cl, "clinicLevel", 1);
                }
                return a;
            }
            default:
                throw fail("type must be clinic, appeal, idCard, password, unbind or chain");
        }
    }
}
