/* Stand-in for the school's server: answers the app's JSON posts from a store seeded by seed.json,
 * by the table in routes.tsv. It runs on this machine only, on the port of the setting
 * lovebaby.server_url (the app's LoveBabyConfig.server_url reads the same setting). */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class SchoolServer {

    public static final String DEFAULT_URL = "http://localhost:8765/";
    static final Path HOME = Paths.get("stubs", "server");

    private static SchoolServer running;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, List<JsonObject>> store = new LinkedHashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, String> phoneCodes = new HashMap<>();
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    final Bce bce = new Bce();
    private final HttpServer http;
    private long nextId = 1000;

    /** The URL the app and the server take from the setting lovebaby.server_url. */
    public static String url() {
        String url = System.getProperty("lovebaby.server_url", DEFAULT_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** Starts the server once per process, seeded afresh; later calls hand back the same one. */
    public static synchronized SchoolServer start() throws IOException {
        if (running == null) {
            running = new SchoolServer(URI.create(url()).getPort());
        }
        return running;
    }

    /** Starts it unless this process already runs one (a test sandbox has its own copy of this class). */
    public static void ensureRunning() throws IOException {
        try {
            start();
        } catch (java.net.BindException alreadyRunning) {
            // the one another class loader started answers on the same port
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on " + url());
    }

    SchoolServer(int port) throws IOException {
        reset();
        for (String line : Files.readAllLines(HOME.resolve("routes.tsv"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            Route route = new Route(line.split("\t"));
            Route prev = routes.putIfAbsent(route.path, route);
            while (prev != null) {
                if (prev.next == null) {
                    prev.next = route;
                    break;
                }
                prev = prev.next;
            }
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        new LocationServer(this).start();
    }

    /** Puts the store back to the seed ($server/ in it is this server's URL): what the tests start from.
     * The seeded notices of the notice centre get their receivers as an inserted one does. */
    public synchronized void reset() throws IOException {
        store.clear();
        sessions.clear();
        phoneCodes.clear();
        String seed = days(new String(Files.readAllBytes(HOME.resolve("seed.json")), StandardCharsets.UTF_8)).replace("$server/", url());
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(seed).getAsJsonObject().entrySet()) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                records.add(r.getAsJsonObject());
            }
            store.put(e.getKey(), records);
        }
        for (JsonObject notice : records("noticeCenter")) {
            NoticeReads.make(this, notice, records("noticeRead"));
        }
    }

    /** Seed days relative to the day of the run: $day is today, $day-N / $day+N the day N days before / after
     * (yyyy-MM-dd); $mon, $mon+N the Monday of this week and N days after it; $cnday... the same as yyyy年MM月dd日. */
    static String days(String seed) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$(cn)?(day|mon)([+-]\\d+)?").matcher(seed);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            java.time.LocalDate d = java.time.LocalDate.now().with("mon".equals(m.group(2)) ? java.time.DayOfWeek.MONDAY : java.time.LocalDate.now().getDayOfWeek());
            d = d.plusDays(m.group(3) == null ? 0 : Long.parseLong(m.group(3)));
            m.appendReplacement(out, m.group(1) == null ? d.toString() : d.format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** The records of one collection, live. */
    public synchronized List<JsonObject> records(String collection) {
        return store.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** The code the stand-in sent to a phone, as the SMS would show it. */
    public synchronized String codeSentTo(String phone) {
        return phoneCodes.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = readAll(ex.getRequestBody());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("_")) {
                reply = admin(path).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("v1/")) {
                reply = gson.toJson(bce.answer(this, ex, path, body)).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("files/")) {
                reply = files.get(path.substring(6));
                // else a seeded picture: files/NAME_W*H (ending in the size, as the app reads it) is stubs/server/files/NAME.png
                Path seeded = HOME.resolve(path.replaceAll("_\\d+\\*\\d+$", "") + ".png");
                if (reply == null && Files.isRegularFile(seeded)) {
                    reply = Files.readAllBytes(seeded);
                }
                type = "application/octet-stream";
                if (reply == null) {
                    send(ex, 404, type, new byte[0]);
                    return;
                }
            } else {
                Route route = routes.get(path);
                JsonObject answer;
                if (route == null) {
                    answer = envelope(0, "未知接口: " + path, JsonNull.INSTANCE);
                } else {
                    if (route.options.containsKey("delay")) {
                        Thread.sleep(Long.parseLong(route.options.get("delay")));
                    }
                    synchronized (this) {
                        answer = route.answer(this, null, body, ex.getRequestHeaders().getFirst("Content-Type"));
                    }
                }
                reply = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = gson.toJson(envelope(0, "服务器错误: " + e, JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, type, reply);
    }

    /** For tests in other class loaders: _reset, _records/<collection>, _code/<phone>. */
    private synchronized String admin(String path) throws IOException {
        String arg = path.contains("/") ? path.substring(path.indexOf('/') + 1) : "";
        if (path.startsWith("_reset")) {
            reset();
            return "{}";
        }
        if (path.startsWith("_records/")) {
            return gson.toJson(array(records(arg)));
        }
        return gson.toJson(codeSentTo(arg));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject envelope(int code, String message, JsonElement object) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("object", object);
        return o;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String newSession(JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user);
        return id;
    }

    String sendCode(String phone) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        phoneCodes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 验证码 " + code);
        return code;
    }

    /** The password the app sends: RSA with the stand-in's public key (LoveBabyConfig.PublicKey), Base64. */
    static String decryptPassword(String sent) throws Exception {
        byte[] key = Base64.getDecoder().decode(Files.readAllBytes(HOME.resolve("private-key.txt")));
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent.trim())), StandardCharsets.UTF_8);
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Comparator<JsonObject> order(String field) {
        boolean desc = field.startsWith("-");
        String f = desc ? field.substring(1) : field;
        Comparator<JsonObject> c = Comparator.comparing(o -> String.valueOf(str(o, f)));
        return desc ? c.reversed() : c;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }
}
