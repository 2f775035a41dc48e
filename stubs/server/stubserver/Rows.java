// Stand-in server (not the app's code): small helpers the handler groups share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

final class Rows {
    private Rows() {
    }

    /** ok() plus the fields of the row of table "docs" whose Path is this path (the screen's fixed content). */
    static JsonObject doc(StubServer s, String path) {
        JsonObject answer = ok();
        JsonObject row = s.find("docs", "Path", path);
        if (row != null) {
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                if (!e.getKey().equals("Path")) answer.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return answer;
    }

    /** Registers a handler that answers doc(path). */
    static void docs(StubServer s, String... paths) {
        for (String p : paths) s.on(p, (b, q) -> doc(s, p));
    }

    /** ok() plus the page of the rows that pass under key, and TotalCount (all that pass). */
    static JsonObject list(JsonArray rows, Predicate<JsonObject> keep, JsonObject body, String key) {
        JsonArray all = new JsonArray();
        for (JsonElement e : rows) {
            if (keep == null || keep.test(e.getAsJsonObject())) all.add(e);
        }
        JsonObject answer = ok();
        answer.add(key, page(all, body));
        answer.addProperty("TotalCount", all.size());
        return answer;
    }

    /** Copies every field of from into into (replacing), skipping nulls; returns into. */
    static JsonObject merge(JsonObject into, JsonObject from) {
        if (from != null) {
            for (Map.Entry<String, JsonElement> e : from.entrySet()) {
                if (!e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return into;
    }

    /** A copy of row without the given keys. */
    static JsonObject without(JsonObject row, String... keys) {
        JsonObject o = row.deepCopy();
        for (String k : keys) o.remove(k);
        return o;
    }

    /** Removes the rows whose key is one of values; returns how many went. */
    static int remove(JsonArray rows, String key, java.util.Collection<String> values) {
        int n = 0;
        for (Iterator<JsonElement> it = rows.iterator(); it.hasNext(); ) {
            if (values.contains(str(it.next().getAsJsonObject(), key))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** A new id: prefix plus one more than the largest number after prefix in the key column. */
    static String nextId(JsonArray rows, String key, String prefix) {
        long max = 0;
        for (JsonElement e : rows) {
            String v = str(e.getAsJsonObject(), key);
            if (v.startsWith(prefix) && v.substring(prefix.length()).matches("\\d+")) {
                max = Math.max(max, Long.parseLong(v.substring(prefix.length())));
            }
        }
        return prefix + (max + 1);
    }

    /** The values of a JSON array or of a comma-separated string. */
    static java.util.List<String> values(JsonElement e) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) out.add(v.isJsonPrimitive() ? v.getAsString() : v.toString());
        } else {
            for (String v : e.getAsString().split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** yyyy-MM-dd of today moved by amount of the Calendar field (DAY_OF_MONTH, MONTH). */
    static String date(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The signed-in user: the users row of the body's AppUserID, else of its BusinessID, else the first. */
    static JsonObject user(StubServer s, JsonObject body) {
        JsonObject u = s.find("users", "AppUserID", str(body, "AppUserID"));
        if (u == null) u = s.find("users", "BusinessID", str(body, "BusinessID"));
        return u != null ? u : s.table("users").get(0).getAsJsonObject();
    }
}
