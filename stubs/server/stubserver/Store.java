package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stand-in for the company server's database: what the seed files under stubs/server/data say,
 * plus what the app uploaded since the server started. Every row keeps the time it last changed
 * (`ts`), so an export sends only what changed after the app's last synchronization.
 * Seed values "${today+2d}", "${now-3h}" are dates relative to the server's start (unix seconds;
 * ":date", ":datetime", ":ms", ":year", ":month" for other forms).
 * Row keys starting with "_" are server-side only: "_user" / "_role" (int or list) limit a row to
 * those users or roles, "_op" sends it as "delete" / "safe_delete" instead of "insert", "_from" is
 * the user who uploaded it (not sent back to that user).
 */
final class Store {

    /** A table row and the server time (seconds) of its last change. */
    static final class Row {
        final JsonObject data;
        long ts;

        Row(JsonObject data, long ts) {
            this.data = data;
            this.ts = ts;
        }
    }

    final Path dir;
    final Map<String, List<Row>> tables = new LinkedHashMap<>();
    /** Columns the app's schema has per table, as the seed rows name them. */
    final Map<String, Set<String>> columns = new HashMap<>();
    final JsonArray users;
    final JsonArray devices;
    final JsonObject company;
    final JsonObject uds;
    final Map<Integer, String> sessions = new HashMap<>();
    /** Server time (seconds) of each user's last login. */
    final Map<Integer, Long> loggedInAt = new HashMap<>();
    /** Requests kept as they came: each by its path ("/mobile/auth", ...), and "register", "crash_report", "signup". */
    final Map<String, JsonArray> received = new HashMap<>();
    final long loadedAt = nowSeconds();

    Store(Path dir) throws IOException {
        this.dir = dir;
        users = read("users.json").getAsJsonArray();
        devices = read("devices.json").getAsJsonArray();
        company = read("company.json").getAsJsonObject();
        uds = read("uds.json").getAsJsonObject();
        try (Stream<Path> files = Files.list(dir.resolve("tables"))) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                if (!file.toString().endsWith(".json")) continue;
                JsonObject content = resolve(parse(file)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : content.entrySet()) {
                    for (JsonElement row : table.getValue().getAsJsonArray()) {
                        add(table.getKey(), row.getAsJsonObject(), loadedAt);
                    }
                }
            }
        }
        // users, msg_users and app_user come from users.json
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", u.get("id").getAsInt());
            row.addProperty("name", u.get("name").getAsString());
            row.addProperty("role_id", u.get("role_id").getAsInt());
            row.addProperty("is_courier", u.has("is_courier") ? u.get("is_courier").getAsInt() : 0);
            add("users", row, loadedAt);
            JsonObject msgUser = new JsonObject();
            msgUser.addProperty("id", u.get("id").getAsInt());
            msgUser.addProperty("name", u.get("name").getAsString());
            msgUser.addProperty("role_id", u.get("role_id").getAsInt());
            msgUser.addProperty("photo_base64", Images.base64Png(64, 64, Images.color(u, "color")));
            add("msg_users", msgUser, loadedAt);
        }
    }

    JsonElement read(String name) throws IOException {
        return resolve(parse(dir.resolve(name)));
    }

    static JsonElement parse(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- dates in the seed files: ${now}, ${today+2d}, ${now-3h:datetime}, ${today+30d:date}

    private static final Pattern PLACEHOLDER =
            Pattern.compile("\\$\\{(now|today)((?:[+-]\\d+[dhm])*)(?::(date|datetime|ms|year|month))?}");
    private static final Pattern SHIFT = Pattern.compile("([+-]\\d+)([dhm])");

    static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                result.add(entry.getKey(), resolve(entry.getValue()));
            }
            return result;
        }
        if (e.isJsonArray()) {
            JsonArray result = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) result.add(resolve(item));
            return result;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("${")) {
            String text = e.getAsString();
            Matcher m = PLACEHOLDER.matcher(text);
            if (m.matches() && !"date".equals(m.group(3)) && !"datetime".equals(m.group(3))) {
                return new JsonPrimitive(Long.parseLong(format(m)));
            }
            StringBuilder sb = new StringBuilder();
            m.reset();
            while (m.find()) m.appendReplacement(sb, format(m));
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString());
        }
        return e;
    }

    /** Seconds by default; :ms millis, :date yyyy-MM-dd, :datetime, :year, :month (1-12). */
    private static String format(Matcher m) {
        long millis = placeholderMillis(m);
        String f = m.group(3) == null ? "" : m.group(3);
        switch (f) {
            case "date": return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
            case "datetime": return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
            case "year": return new SimpleDateFormat("yyyy").format(new Date(millis));
            case "month": return String.valueOf(Integer.parseInt(new SimpleDateFormat("M").format(new Date(millis))));
            case "ms": return String.valueOf(millis);
            default: return String.valueOf(millis / 1000);
        }
    }

    private static long placeholderMillis(Matcher m) {
        Calendar c = Calendar.getInstance();
        if (m.group(1).equals("today")) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        Matcher s = SHIFT.matcher(m.group(2));
        while (s.find()) {
            int n = Integer.parseInt(s.group(1));
            c.add(s.group(2).equals("d") ? Calendar.DAY_OF_MONTH : s.group(2).equals("h") ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, n);
        }
        return c.getTimeInMillis();
    }

    // ---- rows

    List<Row> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    void add(String table, JsonObject data, long ts) {
        table(table).add(new Row(data, ts));
        Set<String> cols = columns.computeIfAbsent(table, k -> new LinkedHashSet<>());
        for (String key : data.keySet()) {
            if (!key.startsWith("_")) cols.add(key);
        }
    }

    Row findById(String table, int id) {
        for (Row r : table(table)) {
            if (r.data.has("id") && r.data.get("id").getAsInt() == id) return r;
        }
        return null;
    }

    Row findBy(String table, String column, String value) {
        for (Row r : table(table)) {
            if (r.data.has(column) && !r.data.get(column).isJsonNull() && r.data.get(column).getAsString().equals(value)) return r;
        }
        return null;
    }

    int nextId(String table) {
        int max = 0;
        for (Row r : table(table)) {
            if (r.data.has("id") && r.data.get("id").isJsonPrimitive()) max = Math.max(max, r.data.get("id").getAsInt());
        }
        return Math.max(max + 1, 1000);
    }

    /** Stores an uploaded row: merged into the row with the same id, or added. */
    void upsert(String table, JsonObject data, int fromUser) {
        long now = nowSeconds();
        data.addProperty("_from", fromUser);
        Row existing = data.has("id") ? findById(table, data.get("id").getAsInt()) : null;
        if (existing == null) {
            table(table).add(new Row(data, now));
        } else {
            for (Map.Entry<String, JsonElement> e : data.entrySet()) existing.data.add(e.getKey(), e.getValue());
            existing.ts = now;
        }
    }

    /** The row as the app's schema has it: no server-only keys, no nulls, only known columns. */
    JsonObject outgoing(String table, JsonObject data) {
        Set<String> cols = columns.get(table);
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            String key = e.getKey();
            if (key.startsWith("_") || e.getValue().isJsonNull() || !e.getValue().isJsonPrimitive()) continue;
            if (cols != null && !cols.contains(key)) continue;
            result.add(key, e.getValue());
        }
        if (cols != null) {
            for (String col : cols) {
                if (col.startsWith("is_") && !result.has(col)) result.addProperty(col, 0); // flags of uploaded rows
            }
        }
        return result;
    }

    static boolean visibleTo(JsonObject row, JsonObject user) {
        return matches(row.get("_user"), user.get("id").getAsInt())
                && matches(row.get("_role"), user.get("role_id").getAsInt())
                && !(row.has("_from") && row.get("_from").getAsInt() == user.get("id").getAsInt());
    }

    private static boolean matches(JsonElement limit, int value) {
        if (limit == null) return true;
        if (limit.isJsonArray()) {
            for (JsonElement e : limit.getAsJsonArray()) if (e.getAsInt() == value) return true;
            return false;
        }
        return limit.getAsInt() == value;
    }

    // ---- users, devices, sessions

    JsonObject user(int id) {
        for (JsonElement e : users) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject device(String deviceId) {
        for (JsonElement e : devices) {
            if (e.getAsJsonObject().get("device_id").getAsString().equals(deviceId)) return e.getAsJsonObject();
        }
        return null;
    }

    String newSession(int userId) {
        String session = UUID.randomUUID().toString();
        sessions.put(userId, session);
        loggedInAt.put(userId, nowSeconds());
        return session;
    }

    void keep(String kind, JsonObject request) {
        request.addProperty("_received", nowSeconds());
        received.computeIfAbsent(kind, k -> new JsonArray()).add(request);
    }
}
