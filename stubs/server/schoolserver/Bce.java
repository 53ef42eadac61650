/* Stand-in for the school's server: the part of Baidu's cloud that the served bce-java-sdk calls
 * (its endpoint is pointed here): VOD's media id and processing, and BOS's multipart object upload.
 * An uploaded object is kept and served under files/<key>, like the Qiniu uploads; a post naming a
 * processed media is kept with its play URL (Route calls play). */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

class Bce {

    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> sources = new ConcurrentHashMap<>();
    private final Map<String, String> processed = new ConcurrentHashMap<>();

    /** Answers one request under v1/; the reply is the cloud's plain JSON, not the app's envelope. */
    JsonObject answer(SchoolServer s, HttpExchange ex, String path, byte[] body) throws Exception {
        String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
        String method = ex.getRequestMethod();
        String[] p = path.split("/", 3);
        JsonObject o = new JsonObject();
        if (path.equals("v1/media") && query.startsWith("apply")) {
            String id = s.newId();
            o.addProperty("mediaId", "mda-" + id);
            o.addProperty("sourceBucket", "vod-media");
            o.addProperty("sourceKey", "media-" + id);
            sources.put("mda-" + id, "media-" + id);
        } else if (path.startsWith("v1/media/")) {
            o.addProperty("mediaId", p[2]);
            processed.put(p[2], sources.getOrDefault(p[2], p[2]));
        } else if (query.startsWith("uploads")) {
            String uploadId = s.newId();
            uploads.put(uploadId, new TreeMap<>());
            o.addProperty("bucket", p[1]);
            o.addProperty("key", p[2]);
            o.addProperty("uploadId", uploadId);
        } else if ("PUT".equals(method)) {
            Map<String, String> q = params(query);
            if (q.containsKey("uploadId")) {
                uploads.get(q.get("uploadId")).put(Integer.parseInt(q.get("partNumber")), body);
            } else {
                s.files.put(p[2], body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        } else if ("DELETE".equals(method)) {
            uploads.remove(params(query).get("uploadId"));
        } else {
            Map<Integer, byte[]> parts = uploads.remove(params(query).get("uploadId"));
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (byte[] part : parts.values()) {
                joined.write(part);
            }
            s.files.put(p[2], joined.toByteArray());
            o.addProperty("location", SchoolServer.url() + "files/" + p[2]);
            o.addProperty("bucket", p[1]);
            o.addProperty("key", p[2]);
            o.addProperty("eTag", md5(joined.toByteArray()));
        }
        return o;
    }

    /** A kept record naming a processed media by its id (as the app sends the url) gets what plays
     * it back, as VOD gives it: the uploaded file's URL, the id as urlKey, and the status. */
    void play(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::play);
        }
        if (!e.isJsonObject()) {
            return;
        }
        JsonObject o = e.getAsJsonObject();
        String id = o.has("url") && o.get("url").isJsonPrimitive() ? o.get("url").getAsString() : "";
        if (processed.containsKey(id)) {
            o.addProperty("urlKey", id);
            o.addProperty("url", SchoolServer.url() + "files/" + processed.get(id));
            o.addProperty("status", "PUBLISHED");
        }
        o.entrySet().forEach(m -> play(m.getValue()));
    }

    private static Map<String, String> params(String query) {
        Map<String, String> q = new TreeMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return q;
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
