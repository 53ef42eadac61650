/* Stand-in for the school's server: one line of routes.tsv, the generic operation it runs over the
 * store, and the reply it shapes. Columns: path, operation, collection, options, reply template.
 *   list    records matching the filters, sorted, paged by startIndex (an offset) and pageSize
 *   get     the first record matching the id and the filters
 *   insert  the request kept as a new record, with a new id and the time
 *   update  the request's fields (and set=) merged into the record found by id
 *   delete  the records found by id (one id or a list) removed
 *   const   only the reply template
 *   login, sendCode, checkCode, resetPassword, upload: see SchoolServer's accounts and files
 *   punch   a card swipe or sign-in on the day record of the person id= names: see Attendance
 *   receivers, readers  who a notice went to, and who of them has read it: see NoticeReads
 * Options: filter=reqField[:recordField[~]],...  (~ matches a prefix, as a day against a time;
 *          a reqField $user.f takes the signed-in user's field f, =v the value v, a.f the field f of each element of the array a)
 *          id=reqField[:recordField]  set=field:value,...  sort=[-]field  coll=other collection
 *          if=reqField:value,...  (several lines may share a path: the first whose conditions all hold
 *          runs; a reqField $user.f is the signed-in user's field f)
 *          then=path  (after a reply of code 1, the line of that path runs on the same request, its $item
 *          first the record this line made or found; its reply is dropped)
 *          merge=0  (update: only set= changes the record, not the request's fields)
 *          delay=ms  (the reply comes that much later, as from a slow server)
 *          missing=message  (get/update finding nothing)  empty=template  (get finding nothing: code 1)
 *          raw=1  (the reply is the object itself, with no envelope, as the version check reads it)
 *          body=member  (the request's fields are those of that member object, as {"growth":{...}})
 *          with={"f":"$join:...",...}  (listed or got records are copies with these fields, filled per record)
 *          each=reqField  (insert keeps one record per element of that array, merged with the other fields)
 *          each=field  (list: each record once per element of its array field, merged with that element)
 * Template: JSON in which the strings $list $all $total $item $id $req $now $req.f $item.f $user.f
 * are replaced by their values (f may be a path, as list.0.day, list.-1.day: an array's first, last); empty means the operation's own ($list, $item, $id or null).
 * $join:coll:field[=from],... is the records of coll whose field equals the item's (else the
 * request's) field from, or the literal from when neither has it, or the value of from = $req.f,
 * $user.f (field~ matches a prefix); $count:... is their number, $find:...[:field] the first (or
 * its field); $percent:A/B is 100*A/B to two decimals (0 when B is 0); $millis the time. */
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
    Route next;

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

    /** What one request gets: the envelope of code, message and object ($item first the one given, or null). */
    JsonObject answer(SchoolServer s, JsonObject item, byte[] body, String contentType) throws Exception {
        Call c = new Call(s, body, contentType);
        c.item = item;
        String cond = options.get("if");
        if (cond != null && next != null && !c.holds(cond)) {
            return next.answer(s, item, body, contentType);
        }
        JsonObject out = run(s, c);
        String then = options.get("then");
        if (then != null && out.get("code").getAsInt() == 1) {
            s.routes.get(then).answer(s, c.item, body, contentType);
        }
        return out;
    }

    private JsonObject run(SchoolServer s, Call c) throws Exception {
        List<JsonObject> records = s.records(collection);
        switch (op) {
            case "list": {
                List<JsonObject> all = c.matching(options.containsKey("each") ? c.each(records, options.get("each")) : records);
                String sort = options.get("sort");
                if (sort != null) {
                    all.sort(SchoolServer.order(sort));
                }
                c.all = all;
                int from = Math.min(all.size(), c.intReq("startIndex", 0));
                int size = c.intReq("pageSize", 0);
                c.list = c.with(all.subList(from, size > 0 ? Math.min(all.size(), from + size) : all.size()));
                return ok(c, "$list");
            }
            case "get": {
                List<JsonObject> found = c.matching(records);
                if (found.isEmpty()) {
                    return options.containsKey("empty") ? SchoolServer.envelope(1, "成功", c.fill(new JsonParser().parse(options.get("empty")))) : missing();
                }
                c.item = c.with(found.subList(0, 1)).get(0);
                return ok(c, "$item");
            }
            case "insert": {
                JsonElement each = options.containsKey("each") ? c.req.remove(options.get("each")) : null;
                int n = each != null && each.isJsonArray() ? each.getAsJsonArray().size() : 1;
                for (int i = 0; i < n; i++) {
                    JsonObject record = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : c.req.entrySet()) {
                        if (!NOT_KEPT.contains(e.getKey())) {
                            record.add(e.getKey(), e.getValue());
                        }
                    }
                    if (each != null && each.isJsonArray()) {
                        each.getAsJsonArray().get(i).getAsJsonObject().entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
                    }
                    c.id = s.newId();
                    record.addProperty(idField(), c.id);
                    record.addProperty("createTime", SchoolServer.now());
                    c.item = record;
                    c.applySet(record);
                    s.bce.play(record);
                    records.add(0, record);
                }
                return ok(c, "$id");
            }
            case "update": {
                List<JsonObject> found = c.matching(records);
                if (found.isEmpty()) {
                    return missing();
                }
                for (JsonObject record : found) {
                    for (Map.Entry<String, JsonElement> e : "0".equals(options.get("merge")) ? new JsonObject().entrySet() : c.req.entrySet()) {
                        if (!NOT_KEPT.contains(e.getKey()) && !e.getKey().equals(idRequestField())) {
                            record.add(e.getKey(), e.getValue());
                        }
                    }
                    c.item = record;
                    c.applySet(record);
                    s.bce.play(record);
                }
                c.id = SchoolServer.str(c.item, idField());
                return ok(c, "");
            }
            case "delete": {
                List<JsonObject> found = c.matching(records);
                records.removeAll(found);
                c.item = found.isEmpty() ? null : found.get(0);
                c.total = found.size();
                return ok(c, "");
            }
            case "const":
                return ok(c, "");
            case "punch":
                return Attendance.punch(this, s, c);
            case "receivers":
                NoticeReads.make(s, c.item, records);
                return ok(c, "");
            case "readers":
                return NoticeReads.readers(this, s, c);
            default:
                return Accounts.answer(this, s, c);
        }
    }

    JsonObject missing() {
        return SchoolServer.envelope(0, options.getOrDefault("missing", "记录不存在"), JsonNull.INSTANCE);
    }

    JsonObject ok(Call c, String defaultTemplate) {
        String t = template.isEmpty() ? defaultTemplate : template;
        JsonElement object = t.isEmpty() ? JsonNull.INSTANCE : c.fill(new JsonParser().parse(t.startsWith("$") ? "\"" + t + "\"" : t));
        if (options.containsKey("raw") && object.isJsonObject()) {
            return object.getAsJsonObject();
        }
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
            JsonElement inner = options.containsKey("body") ? parsed.remove(options.get("body")) : null;
            if (inner != null && inner.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : inner.getAsJsonObject().entrySet()) {
                    parsed.add(e.getKey(), e.getValue());
                }
            }
            req = parsed;
            user = s.sessions.get(SchoolServer.str(req, "sessionId"));
        }

        private String decode(String s) {
            return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        boolean holds(String cond) {
            for (String one : cond.split(",")) {
                String f = one.substring(0, one.indexOf(':'));
                if (!one.substring(one.indexOf(':') + 1).equals(f.startsWith("$user.") ? SchoolServer.str(user, f.substring(6)) : SchoolServer.str(req, f))) {
                    return false;
                }
            }
            return true;
        }

        List<JsonObject> each(List<JsonObject> records, String field) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : records) {
                JsonElement a = r.get(field);
                for (JsonElement e : a != null && a.isJsonArray() ? a.getAsJsonArray() : new JsonArray()) {
                    JsonObject copy = r.deepCopy();
                    copy.remove(field);
                    e.getAsJsonObject().entrySet().forEach(x -> copy.add(x.getKey(), x.getValue()));
                    out.add(copy);
                }
            }
            return out;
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
                    JsonElement want = p[0].startsWith("=") ? new JsonPrimitive(p[0].substring(1)) : p[0].startsWith("$user.") ? (user == null ? null : user.get(p[0].substring(6))) : p[0].contains(".") ? value("$req." + p[0]) : req.get(p[0]);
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

        private JsonArray join(String[] p) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.records(p[1])) {
                boolean keep = true;
                for (String spec : p[2].split(",")) {
                    String[] kv = spec.split("=", 2);
                    String from = kv[kv.length - 1];
                    JsonElement want = from.startsWith("$") ? value(from) : item != null && item.has(from) ? item.get(from) : req.has(from) ? req.get(from) : new JsonPrimitive(from);
                    boolean prefix = kv[0].endsWith("~");
                    keep &= matches(r.get(prefix ? kv[0].substring(0, kv[0].length() - 1) : kv[0]), want, prefix);
                }
                if (keep) {
                    out.add(r);
                }
            }
            return SchoolServer.array(out);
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

        /** Copies of the records, each with the fields of the with= template filled for it ($item is the record). */
        List<JsonObject> with(List<JsonObject> records) {
            String with = options.get("with");
            if (with == null) {
                return records;
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : records) {
                item = r.deepCopy();
                fill(new JsonParser().parse(with)).getAsJsonObject().entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
                out.add(item);
            }
            item = null;
            return out;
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
                case "$millis":
                    return new JsonPrimitive(System.currentTimeMillis());
                default:
                    if (expr.startsWith("$count:")) {
                        return new JsonPrimitive(join(expr.split(":", 3)).size());
                    }
                    if (expr.startsWith("$find:")) {
                        String[] p = expr.split(":", 4);
                        JsonArray found = join(p);
                        JsonElement v = found.size() == 0 ? null : p.length > 3 ? found.get(0).getAsJsonObject().get(p[3]) : found.get(0);
                        return v == null ? JsonNull.INSTANCE : v;
                    }
                    if (expr.startsWith("$percent:")) {
                        String[] ab = expr.substring(9).split("/(?=\\$)", 2);
                        double a = value(ab[0]).getAsDouble(), b = value(ab[1]).getAsDouble();
                        return new JsonPrimitive(b == 0 ? 0 : Math.round(a * 10000 / b) / 100.0);
                    }
                    if (expr.startsWith("$join:")) {
                        return join(expr.split(":", 3));
                    }
                    int dot = expr.indexOf('.');
                    if (dot < 0) {
                        return new JsonPrimitive(expr);
                    }
                    String what = expr.substring(1, dot);
                    JsonObject from = "req".equals(what) ? req : "item".equals(what) ? item : "user".equals(what) ? user : null;
                    JsonElement v = from;
                    for (String step : expr.substring(dot + 1).split("\\.")) {
                        JsonArray a = v != null && v.isJsonArray() ? v.getAsJsonArray() : null;
                        if (a != null && !step.matches("-?\\d+")) {
                            JsonArray each = new JsonArray();
                            a.forEach(e -> each.add(e.isJsonObject() && e.getAsJsonObject().has(step) ? e.getAsJsonObject().get(step) : JsonNull.INSTANCE));
                            v = each;
                            continue;
                        }
                        int i = a == null ? 0 : Integer.parseInt(step) < 0 ? a.size() + Integer.parseInt(step) : Integer.parseInt(step);
                        v = a != null ? (i >= 0 && i < a.size() ? a.get(i) : null) : v != null && v.isJsonObject() ? v.getAsJsonObject().get(step) : null;
                    }
                    return v == null ? JsonNull.INSTANCE : v;
            }
        }
    }
}
