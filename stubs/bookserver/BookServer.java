// Stands in for the app's book server, which can't be had: serves every ApiService endpoint ("index/...") on loopback, computed from books.json and the request.
package bookserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Data: classpath bookserver/books.json, else stubs/bookserver/books.json in the working directory.
 * Errors: 404 (unknown id) or 400 (bad value) with {"message": ...}.
 */
public class BookServer {
    private static final String REGISTRY = "bookserver.running";
    private static final Gson GSON = new Gson();
    private static BookServer running;

    private final HttpServer http;
    private final Map<String, AtomicInteger> hits;
    private final List<Map<String, String>> feedbacks;
    private final List<Map<String, String>> devices;
    private final JsonObject data;
    private final List<JsonObject> books = new ArrayList<>();
    private final Map<String, JsonObject> byId = new HashMap<>();
    private final Map<String, String> typeNames = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private BookServer(Object[] shared) {
        http = (HttpServer) shared[0];
        hits = (Map<String, AtomicInteger>) shared[1];
        feedbacks = (List<Map<String, String>>) shared[2];
        devices = (List<Map<String, String>>) shared[3];
        data = load();
        for (JsonElement t : data.getAsJsonArray("types")) typeNames.put(str(t, "typeId"), str(t, "typeName"));
        for (JsonElement e : data.getAsJsonArray("books")) {
            books.add(e.getAsJsonObject());
            byId.put(str(e, "id"), e.getAsJsonObject());
        }
    }

    /** Binds 127.0.0.1:port once per JVM; the state sits in the system properties, as Robolectric
     * may load this class once per sandbox. */
    public static synchronized BookServer start(int port) {
        if (running != null) return running;
        synchronized (System.class) {
            Object[] shared = (Object[]) System.getProperties().get(REGISTRY);
            if (shared != null) return running = new BookServer(shared);
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new IllegalStateException("book server cannot bind 127.0.0.1:" + port, e);
            }
            shared = new Object[]{http, new ConcurrentHashMap<String, AtomicInteger>(),
                    Collections.synchronizedList(new ArrayList<Map<String, String>>()),
                    Collections.synchronizedList(new ArrayList<Map<String, String>>())};
            final BookServer server = new BookServer(shared);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    server.handle(ex);
                }
            });
            http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "bookserver");
                    t.setDaemon(true);
                    return t;
                }
            }));
            http.start();
            System.getProperties().put(REGISTRY, shared);
            return running = server;
        }
    }

    /** Requests seen for an endpoint such as "index/init". */
    public static int hits(String endpoint) {
        AtomicInteger n = running == null ? null : running.hits.get(endpoint);
        return n == null ? 0 : n.get();
    }

    /** Feedback stored by addFeedback (its form fields), oldest first. */
    public static List<Map<String, String>> feedbacks() {
        return running == null ? new ArrayList<Map<String, String>>() : copy(running.feedbacks);
    }

    /** Devices registered by init (their form fields), one per mac and imei. */
    public static List<Map<String, String>> devices() {
        return running == null ? new ArrayList<Map<String, String>>() : copy(running.devices);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("book server on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static JsonObject load() {
        try {
            InputStream in = BookServer.class.getResourceAsStream("/bookserver/books.json");
            if (in == null) in = new FileInputStream("stubs/bookserver/books.json");
            try {
                return GSON.fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("books.json not found", e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        hits.putIfAbsent(path, new AtomicInteger());
        hits.get(path).incrementAndGet();
        int status = 200;
        Object answer;
        try {
            if (path.startsWith("cover/")) {
                send(ex, 200, "image/png", cover(str(book(path.substring(6).replace(".png", "")), "type")));
                return;
            }
            String body = read(ex.getRequestBody());
            answer = path.equals("index/newChapters") ? newChapters(body)
                    : answer(path, form(body + "&" + ex.getRequestURI().getRawQuery()));
        } catch (Fault f) {
            status = f.status;
            answer = Collections.singletonMap("message", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = Collections.singletonMap("message", "bad request: " + e);
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes("UTF-8"));
    }

    private Object answer(String path, Map<String, String> p) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        switch (path) {
            case "index/init":
                out.put("userId", register(p));
                return out;
            case "index/hotWords": {
                // Ten a page; "change" keeps asking for the next page, so past the last it wraps.
                JsonArray words = data.getAsJsonArray("hotWords");
                int page = number(p, "page") % ((words.size() + 9) / 10);
                for (int i = page * 10; i < Math.min(words.size(), page * 10 + 10); i++) {
                    JsonObject b = book(words.get(i).getAsString());
                    list.add(map("bookId", str(b, "id"), "bookName", str(b, "name"), "sequence", "" + (i + 1)));
                }
                out.put("hotList", list);
                return out;
            }
            case "index/defaultBook":
                for (JsonElement id : data.getAsJsonArray("defaultBooks")) list.add(detail(book(id.getAsString())));
                out.put("bookList", list);
                return out;
            case "index/typeList":
                for (Map.Entry<String, String> t : typeNames.entrySet()) list.add(map("typeId", t.getKey(), "typeName", t.getValue()));
                out.put("typeList", list);
                return out;
            case "index/searchBook": {
                String q = required(p, "bookName").trim();
                for (JsonObject b : books) if (!q.isEmpty() && str(b, "name").contains(q)) list.add(row(b, false));
                out.put("bookList", list);
                return out;
            }
            case "index/bookList": {
                String type = required(p, "typeId");
                if (!typeNames.containsKey(type)) throw new Fault(404, "no such type: " + type);
                List<JsonObject> ofType = new ArrayList<>();
                for (JsonObject b : books) if (str(b, "type").equals(type)) ofType.add(b);
                out.put("bookList", page(ofType, p, false));
                return out;
            }
            case "index/bookStore":
                out.put("bookList", page(books, p, true));
                return out;
            case "index/bookDetail":
                return detail(book(required(p, "bookId")));
            case "index/articleContent": {
                JsonObject b = book(required(p, "bookId"));
                String chapterId = required(p, "chapterId");
                for (int c = 1; c <= b.get("chapters").getAsInt(); c++) {
                    if (chapterId(b, c).equals(chapterId)) return map("title", chapterTitle(b, c), "content", text(b, c));
                }
                throw new Fault(404, "no such chapter: " + chapterId);
            }
            case "index/addFeedback":
                if (required(p, "content").trim().isEmpty()) throw new Fault(400, "content is empty");
                synchronized (feedbacks) {
                    feedbacks.add(p);
                    out.put("feedbackId", "" + feedbacks.size());
                }
                return out;
            default:
                throw new Fault(404, "no such endpoint: " + path);
        }
    }

    /** Stores the device's fields; a device seen before (same mac and imei) keeps its id. */
    private String register(Map<String, String> p) {
        synchronized (devices) {
            for (int i = 0; i < devices.size(); i++) {
                Map<String, String> d = devices.get(i);
                if (String.valueOf(d.get("mac")).equals(String.valueOf(p.get("mac")))
                        && String.valueOf(d.get("imei")).equals(String.valueOf(p.get("imei")))) {
                    devices.set(i, p);
                    return "u" + (i + 1);
                }
            }
            devices.add(p);
            return "u" + devices.size();
        }
    }

    /** Names the sent books whose server chapter count is larger, with how many more. */
    private Object newChapters(String body) {
        JsonElement sent = GSON.fromJson(body, JsonElement.class);
        if (sent == null || !sent.isJsonArray()) throw new Fault(400, "body must be a JSON array");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject b = byId.get(str(e, "bookId"));
            if (b == null) continue; // a local book, unknown here
            int more = b.get("chapters").getAsInt() - e.getAsJsonObject().get("chapters").getAsInt();
            if (more > 0) list.add(map("bookId", str(b, "id"), "showNewChapters", "" + more));
        }
        return Collections.singletonMap("bookList", list);
    }

    /** Page "page" (from 0) of "size" rows. */
    private List<Object> page(List<JsonObject> all, Map<String, String> p, boolean store) {
        int page = number(p, "page"), size = number(p, "size");
        if (size == 0) throw new Fault(400, "size must be positive");
        List<Object> list = new ArrayList<>();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) list.add(row(all.get(i), store));
        return list;
    }

    /** A book city row (showType "1") or a search/type row (bookType is the type's name). */
    private Map<String, Object> row(JsonObject b, boolean store) {
        Map<String, Object> m = map("bookId", str(b, "id"), "bookName", str(b, "name"), "bookAuthor", str(b, "author"),
                "bookDesc", desc(b), "bookIcon", "http://127.0.0.1:" + http.getAddress().getPort() + "/cover/" + str(b, "id") + ".png");
        m.put(store ? "showType" : "bookType", store ? "1" : typeNames.get(str(b, "type")));
        return m;
    }

    private Map<String, Object> detail(JsonObject b) {
        Map<String, Object> m = row(b, false);
        int words = 0;
        List<Object> chapters = new ArrayList<>();
        for (int c = 1; c <= b.get("chapters").getAsInt(); c++) {
            words += text(b, c).length();
            chapters.add(map("chapterId", chapterId(b, c), "title", chapterTitle(b, c)));
        }
        m.put("bookWords", "" + words);
        m.put("isSerialize", str(b, "serial"));
        if (b.has("updated")) m.put("updateTime", str(b, "updated"));
        m.put("showNewChapters", "0");
        m.put("chapters", chapters);
        return m;
    }

    private String desc(JsonObject b) {
        if (b.has("desc")) return str(b, "desc");
        Random r = new Random(Long.parseLong(str(b, "id")));
        StringBuilder sb = new StringBuilder("《" + str(b, "name") + "》：");
        for (int i = 0; i < 5; i++) sb.append(seed(b, r));
        return sb.toString();
    }

    private static String chapterId(JsonObject b, int c) {
        return str(b, "id") + (c < 10 ? "0" : "") + c;
    }

    private String chapterTitle(JsonObject b, int c) {
        JsonArray titles = data.getAsJsonArray("chapterTitles");
        return "第" + "一二三四五六七八九十".charAt(c - 1) + "章 "
                + titles.get((int) ((Long.parseLong(str(b, "id")) * 7 + c) % titles.size())).getAsString();
    }

    /** Indented paragraphs of seed sentences, 2600 to 3600 characters, the same on every call. */
    private String text(JsonObject b, int c) {
        Random r = new Random(Long.parseLong(chapterId(b, c)));
        int target = 2600 + r.nextInt(1000);
        StringBuilder sb = new StringBuilder();
        while (sb.length() < target) {
            sb.append("\u3000\u3000");
            for (int k = 2 + r.nextInt(3); k > 0; k--) sb.append(seed(b, r));
            sb.append('\n');
        }
        return sb.toString();
    }

    private String seed(JsonObject b, Random r) {
        JsonArray seeds = data.getAsJsonArray("seeds"), heroes = data.getAsJsonArray("heroes");
        String hero = heroes.get((int) (Long.parseLong(str(b, "id")) % heroes.size())).getAsString();
        return seeds.get(r.nextInt(seeds.size())).getAsString().replace("{0}", hero);
    }

    /** A 90x120 PNG cover in one colour per type. */
    private static byte[] cover(String type) throws IOException {
        int rgb = new int[]{0x8E6C8A, 0x3D7EA6, 0x5B8C5A, 0xB5754C}[Math.abs(type.hashCode()) % 4];
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        for (int y = 0; y < 120; y++) {
            d.write(0);
            for (int x = 0; x < 90; x++) d.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        d.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 90, 0, 0, 0, 120, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        out.write(int32(body.length));
        out.write(type.getBytes("US-ASCII"));
        out.write(body);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private JsonObject book(String id) {
        JsonObject b = byId.get(id);
        if (b == null) throw new Fault(404, "no such book: " + id);
        return b;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static String required(Map<String, String> p, String key) {
        if (!p.containsKey(key)) throw new Fault(400, "missing field: " + key);
        return p.get(key);
    }

    private static int number(Map<String, String> p, String key) {
        try {
            int v = Integer.parseInt(required(p, key).trim());
            if (v >= 0) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new Fault(400, key + " is not a whole number");
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static Map<String, Object> map(String... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static class Fault extends RuntimeException {
        final int status;

        Fault(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
