/* Stand-in for the school's server: a punch (a card swipe, a sign-in, a sign-in made up later) on the
 * day record of the person that option id= names (a record per person and day "yyyy-MM-dd", found by
 * that field and date, else made from the request and set=). The first punch of a day is the arrival
 * (mapStart: present, isPark 1), a later one the leaving (mapEnd: isPark 2); with options late=HH:mm
 * and early=HH:mm an arrival after the one is late and a leaving before the other early. The punch
 * keeps what was sent (address, photo url...) with its time. */
package schoolserver;

import com.google.gson.JsonObject;

import java.util.Objects;

class Attendance {

    static JsonObject punch(Route route, SchoolServer s, Route.Call c) {
        String person = route.options.get("id");
        String time = String.valueOf(SchoolServer.str(c.req, "date")).trim().replaceAll("\\s+", " ");
        String day = time.substring(0, 10);
        String clock = time.substring(11, 16);
        JsonObject record = null;
        for (JsonObject r : s.records(route.collection)) {
            if (Objects.equals(SchoolServer.str(r, person), SchoolServer.str(c.req, person)) && day.equals(SchoolServer.str(r, "date"))) {
                record = r;
            }
        }
        if (record == null) {
            record = c.req.deepCopy();
            record.remove("sessionId");
            record.addProperty("id", s.newId());
            record.addProperty("date", day);
            c.applySet(record);
            record.add("mapStart", new JsonObject());
            record.add("mapEnd", new JsonObject());
            s.records(route.collection).add(0, record);
        }
        JsonObject mark = c.req.deepCopy();
        mark.remove("sessionId");
        mark.addProperty("date", time);
        mark.addProperty("dateview", clock);
        mark.addProperty("dateDetail", time);
        if (!record.getAsJsonObject("mapStart").has("date")) {
            String late = clock.compareTo(route.options.getOrDefault("late", "99:99")) > 0 ? "1" : "0";
            mark.addProperty("late", late);
            record.add("mapStart", mark);
            record.addProperty("late", late);
            record.addProperty("present", "1");
            record.addProperty("status", "0");
            record.addProperty("attendanceDays", "1");
            record.addProperty("absenceDays", "0");
            record.addProperty("isPark", 1);
        } else {
            String early = clock.compareTo(route.options.getOrDefault("early", "00:00")) < 0 ? "1" : "0";
            mark.addProperty("leaveEarly", early);
            record.add("mapEnd", mark);
            record.addProperty("leaveEarly", early);
            record.addProperty("isPark", 2);
        }
        c.item = record;
        return route.ok(c, "");
    }
}
