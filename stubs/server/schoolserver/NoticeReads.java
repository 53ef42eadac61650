/* Stand-in for the school's server: who a notice of the notice centre went to, and who of them has read
 * it, one record per receiver, unread (isRead false) until the route of the notice's detail marks the
 * signed-in receiver's record read with the time. They are made when the notice is inserted (op
 * receivers, on the then= line of the insert, for the notice it made) and for each seeded notice when
 * the seed is loaded: the teachers that its receiverArr names, and the parents of the children it names,
 * of the children in the classes it names, or of every child of its school ("all"). Op readers answers
 * the records that its filter= finds (one notice, read or not) as the app reads them: the teachers, and
 * the children by class with their parents. */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class NoticeReads {

    static void make(SchoolServer s, JsonObject notice, List<JsonObject> reads) {
        JsonArray to = notice.getAsJsonArray("receiverArr");
        for (JsonObject t : s.records("teacher")) {
            if (to.contains(t.get("userId"))) {
                JsonObject r = unread(notice, t);
                r.add("teacherId", t.get("userId"));
                r.add("name", t.get("name"));
                r.add("photo", t.get("photoUrl"));
                reads.add(r);
            }
        }
        boolean all = to.contains(new JsonPrimitive("all"));
        for (JsonObject p : s.records("parent")) {
            if (all && Objects.equals(SchoolServer.str(p, "schoolId"), SchoolServer.str(notice, "schoolId")) || to.contains(p.get("classId")) || to.contains(p.get("studentId"))) {
                JsonObject r = unread(notice, p);
                r.add("className", p.get("className"));
                r.add("studentId", p.get("studentId"));
                r.add("parentId", p.get("userId"));
                r.add("parentName", p.get("name"));
                r.add("roleName", p.get("relation"));
                reads.add(r);
            }
        }
    }

    private static JsonObject unread(JsonObject notice, JsonObject person) {
        JsonObject r = new JsonObject();
        r.add("noticeId", notice.get("id"));
        r.add("userId", person.get("userId"));
        r.add("phone", person.get("phone"));
        r.addProperty("isRead", false);
        r.addProperty("notify", false);
        return r;
    }

    static JsonObject readers(Route route, SchoolServer s, Route.Call c) {
        JsonArray teachers = new JsonArray();
        JsonArray students = new JsonArray();
        Map<String, JsonObject> classes = new LinkedHashMap<>();
        Map<String, JsonObject> children = new LinkedHashMap<>();
        boolean notify = false;
        for (JsonObject r : c.matching(s.records(route.collection))) {
            notify |= "true".equals(SchoolServer.str(r, "notify"));
            if (r.has("teacherId")) {
                teachers.add(r);
                continue;
            }
            JsonObject group = classes.computeIfAbsent(SchoolServer.str(r, "className"), name -> {
                JsonObject g = new JsonObject();
                g.addProperty("className", name);
                g.add("stuArr", new JsonArray());
                students.add(g);
                return g;
            });
            children.computeIfAbsent(SchoolServer.str(r, "studentId"), id -> {
                JsonObject baby = s.records("baby").stream().filter(b -> id.equals(SchoolServer.str(b, "studentId"))).findFirst().orElse(new JsonObject());
                JsonObject child = new JsonObject();
                child.addProperty("studentId", id);
                child.add("name", baby.get("name"));
                child.add("photo", baby.get("photoUrl"));
                child.add("parents", new JsonArray());
                group.getAsJsonArray("stuArr").add(child);
                return child;
            }).getAsJsonArray("parents").add(r);
        }
        c.item = new JsonObject();
        c.item.addProperty("notify", notify);
        c.item.add("teachers", teachers);
        c.item.add("students", students);
        return route.ok(c, "$item");
    }
}
