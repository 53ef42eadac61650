/* Stand-in for the school's server: one line of routes.tsv, the generic operation it runs over the
 * store, and the reply it shapes. Columns: path, operation, collection, options, reply template.
 *   list    records matching the filters, sorted, paged by startIndex (an offset) and pageSize
 *   get     the first record matching the id and the filters
 *   insert  the request kept as a new record, with a new id and the time
 *   update  the request's fields (and set=) merged into the record found by id
 *   delete  the records found by id (one id or a list) removed
 *   const   only the reply template
 *   login, sendCode, checkCode, resetPassword, upload: see SchoolServer's accounts and files
 * Options: filter=reqField[:recordField[~]],...  (~ matches a prefix, as a day against a time)
 *          id=reqField[:recordField]  set=field:value,...  sort=[-]field  coll=other collection
 * Template: JSON in which the strings $list $all $total $item $id $req $now $req.f $item.f $user.f
 * are replaced by their values; empty means the operation's own ($list, $item, $id or null). */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Route {

    private static final List<String> NOT_KEPT = Arrays.asList("sessionId", "clientType", "systemType", "startIndex", "pageSize");

    final String path;
    final String op;
    final String collection;
    final String template;
    final Map<String, String> options = new LinkedHashMap<>();

    Route(String[] cols) {
        path = cols[0].trim();
        op = cols[1].trim();
        collection = cols.length > 2 ? cols[2].trim() : "";
        if (cols.length > 3) {
            for (String o : cols[3].trim().split("\\s+")) {
                int eq = o.indexOf('=');
                if (eq > 0) {
                    options.put(o.substring(0, eq), o.substring(eq + 1));
                }
            }
        }
        template = cols.length > 4 ? cols[4].trim() : "";
    }

    /** What one request gets: the envelope of code, message and object. */
    JsonObject answer(SchoolServer s, String path, byte[] body, String contentType) throws Exception {
        Call c = new Call(s, body, contentType);
        List<JsonObject> records = s.records(collection);
        switch (op) {
            case "list": {
                List<JsonObject> all = c.matching(records);
                String sort = options.get("sort");
                if (sort != null) {
                    all.sort(SchoolServer.order(sort));
                }
                c.all = all;
                int from = Math.min(all.size(), c.intReq("startIndex", 0));
                int size = c.intReq("pageSize", 0);
                c.list = all.subList(from, size > 0 ? Math.min(all.size(), from + size) : all.size());
                return ok(c, "$list");
            }
            case "get": {
                List<JsonObject> found = c.matching(records);
                if (found.isEmpty()) {
                    return SchoolServer.envelope(0, "记录不存在", JsonNull.INSTANCE);
                }
                c.item = found.get(0);
                return ok(c, "$item");
            }
            case "insert": {
                JsonObject record = new JsonObject();
                for (Map.Entry<String, JsonElement> e : c.req.entrySet()) {
                    if (!NOT_KEPT.contains(e.getKey())) {
                        record.add(e.getKey(), e.getValue());
                    }
                }
                c.id = s.newId();
                record.addProperty(idField(), c.id);
                record.addProperty("createTime", SchoolServer.now());
                c.item = record;
                c.applySet(record);
                records.add(0, record);
                return ok(c, "$id");
            }
            case "update": {
                List<JsonObject> found = c.matching(records);
                if (found.isEmpty()) {
                    return SchoolServer.envelope(0, "记录不存在", JsonNull.INSTANCE);
                }
                for (JsonObject record : found) {
                    for (Map.Entry<String, JsonElement> e : c.req.entrySet()) {
                        if (!NOT_KEPT.contains(e.getKey()) && !e.getKey().equals(idRequestField())) {
                            record.add(e.getKey(), e.getValue());
                        }
                    }
                    c.item = record;
                    c.applySet(record);
                }
                c.id = SchoolServer.str(c.item, idField());
                return ok(c, "");
            }
            case "delete": {
                List<JsonObject> found = c.matching(records);
                records.removeAll(found);
                c.total = found.size();
                return ok(c, "");
            }
            case "const":
                return ok(c, "");
            default:
                return Accounts.answer(this, s, c);
        }
    }

    JsonObject ok(Call c, String defaultTemplate) {
        String t = template.isEmpty() ? defaultTemplate : template;
        JsonElement object = t.isEmpty() ? JsonNull.INSTANCE : c.fill(new JsonParser().parse(t.startsWith("$") ? "\"" + t + "\"" : t));
        return SchoolServer.envelope(1, options.getOrDefault("message", "成功"), object);
    }

    String idField() {
        String id = options.getOrDefault("id", "id");
        return id.contains(":") ? id.substring(id.indexOf(':') + 1) : id;
    }

    String idRequestField() {
        String id = options.getOrDefault("id", "id");
        return id.contains(":") ? id.substring(0, id.indexOf(':')) : id;
    }

    /** One request: its fields, the signed-in user, and what the operation found. */
    class Call {
        final SchoolServer s;
        final JsonObject req;
        final JsonObject user;
        final byte[] body;
        final String contentType;
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>();
        JsonObject item;
        String id;
        int total = -1;

        Call(SchoolServer s, byte[] body, String contentType) {
            this.s = s;
            this.body = body;
            this.contentType = contentType == null ? "" : contentType;
            JsonObject parsed = new JsonObject();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                parsed = new JsonParser().parse(text).getAsJsonObject();
            } else if (!text.isEmpty() && !this.contentType.startsWith("multipart")) {
                for (String pair : text.split("&")) {
                    String[] kv = pair.split("=", 2);
                    parsed.addProperty(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            req = parsed;
            user = s.sessions.get(SchoolServer.str(req, "sessionId"));
        }

        private String decode(String s) {
            return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        int intReq(String field, int dflt) {
            String v = SchoolServer.str(req, field);
            try {
                return v == null || v.isEmpty() ? dflt : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** Records whose fields equal the request's filter and id fields; an absent or empty one filters nothing. */
        List<JsonObject> matching(List<JsonObject> records) {
            List<String> specs = new ArrayList<>();
            if (options.containsKey("filter")) {
                specs.addAll(Arrays.asList(options.get("filter").split(",")));
            }
            if (options.containsKey("id")) {
                specs.add(options.get("id"));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : records) {
                boolean keep = true;
                for (String spec : specs) {
                    String[] p = spec.split(":");
                    String recordField = p.length > 1 ? p[1] : p[0];
                    boolean prefix = recordField.endsWith("~");
                    recordField = prefix ? recordField.substring(0, recordField.length() - 1) : recordField;
                    JsonElement want = req.get(p[0]);
                    if (want == null || want.isJsonNull() || (want.isJsonPrimitive() && want.getAsString().isEmpty())) {
                        continue;
                    }
                    keep &= matches(r.get(recordField), want, prefix);
                }
                if (keep) {
                    out.add(r);
                }
            }
            return out;
        }

        private boolean matches(JsonElement have, JsonElement want, boolean prefix) {
            if (have == null || have.isJsonNull()) {
                return false;
            }
            if (want.isJsonArray()) {
                for (JsonElement w : want.getAsJsonArray()) {
                    if (matches(have, w, prefix)) {
                        return true;
                    }
                }
                return false;
            }
            if (have.isJsonArray()) {
                for (JsonElement h : have.getAsJsonArray()) {
                    if (matches(h, want, prefix)) {
                        return true;
                    }
                }
                return false;
            }
            String h = have.isJsonPrimitive() ? have.getAsString() : have.toString();
            String w = want.isJsonPrimitive() ? want.getAsString() : want.toString();
            return prefix ? h.startsWith(w) : h.equals(w);
        }

        void applySet(JsonObject record) {
            String set = options.get("set");
            if (set == null) {
                return;
            }
            for (String pair : set.split(",")) {
                String[] kv = pair.split(":", 2);
                record.add(kv[0], fill(new JsonPrimitive(kv[1])));
            }
        }

        /** The template with its placeholders replaced. */
        JsonElement fill(JsonElement t) {
            if (t.isJsonObject()) {
                JsonObject o = new JsonObject();
                t.getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), fill(e.getValue())));
                return o;
            }
            if (t.isJsonArray()) {
                JsonArray a = new JsonArray();
                t.getAsJsonArray().forEach(e -> a.add(fill(e)));
                return a;
            }
            if (t.isJsonPrimitive() && t.getAsJsonPrimitive().isString() && t.getAsString().startsWith("$")) {
                return value(t.getAsString());
            }
            return t;
        }

        JsonElement value(String expr) {
            switch (expr) {
                case "$list":
                    return SchoolServer.array(list);
                case "$all":
                    return SchoolServer.array(all);
                case "$total":
                    return new JsonPrimitive(total >= 0 ? total : all.size());
                case "$item":
                    return item == null ? JsonNull.INSTANCE : item;
                case "$id":
                    return id == null ? JsonNull.INSTANCE : new JsonPrimitive(id);
                case "$req":
                    return req;
                case "$now":
                    return new JsonPrimitive(SchoolServer.now());
                default:
                    int dot = expr.indexOf('.');
                    if (dot < 0) {
                        return new JsonPrimitive(expr);
                    }
                    String what = expr.substring(1, dot);
                    JsonObject from = "req".equals(what) ? req : "item".equals(what) ? item : "user".equals(what) ? user : null;
                    JsonElement v = from == null ? null : from.get(expr.substring(dot + 1));
                    return v == null ? JsonNull.INSTANCE : v;
            }
        }
    }
}
