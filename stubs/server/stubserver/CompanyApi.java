package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The company server's /mobile/* methods (stand-in): login, registration request, download of
 * reference and work data in packages, upload with id mappings, version check, photo and planogram
 * archives, crash reports. Every answer is computed from {@link Store}.
 */
final class CompanyApi {

    /** Rows per export package. */
    static final int PACKAGE_ROWS = 200;

    /** Upload key -> server table, where they differ. */
    static final Map<String, String> TABLE_OF = Map.of(
            "product_orders", "orders",
            "product_refundments", "refundments",
            "equipment", "equipment_refundments_equipment");

    /** Upload key -> key of its id mappings in the answer, for the keys the app reads. */
    static final Map<String, String> ANSWER_KEY = new HashMap<>();

    /** Column -> table whose ids it holds, to carry new server ids into child rows. */
    static final Map<String, String> REFERENCES = new HashMap<>();

    /** documents_history entity -> table of the documents; their child tables by column. */
    static final Map<String, String> HISTORY = Map.of(
            "orders", "orders", "equipment_orders", "equipment_orders", "sales", "sales",
            "equipment_sales", "equipment_sales", "refundments", "refundments",
            "equipment_refundments", "equipment_refundments", "encashment", "encashments", "visits", "visits");
    static final String[][] CHILDREN = {
            {"order_products", "order_id", "orders"}, {"order_product_packages", "order_product_id", "order_products"},
            {"promo_realizations", "product_order_id", "orders"},
            {"equipment_orders_equipment", "equipment_order_id", "equipment_orders"},
            {"sale_products", "sale_id", "sales"}, {"equipment_sales_equipment", "equipment_sale_id", "equipment_sales"},
            {"refundment_products", "refundment_id", "refundments"},
            {"equipment_refundments_equipment", "equipment_refundment_id", "equipment_refundments"},
            {"encashment_withdraw", "encashment_id", "encashments"}, {"visit_deviations", "visit_id", "visits"}};

    static {
        for (String key : new String[]{"visits", "equipment_orders", "product_refundments", "equipment_refundments",
                "encashments", "visit_photos", "visit_rival_photos", "special_event_photos", "rival_promo_photos",
                "trade_point_photos", "contractors", "trade_points", "address", "contact_persons",
                "contact_person_contacts", "trade_point_not_visited", "tasks", "route_list", "route_trade_points"}) {
            ANSWER_KEY.put(key, key);
        }
        ANSWER_KEY.put("product_orders", "orders");
        ANSWER_KEY.put("sales", "sale_products");
        String[][] refs = {{"visit_id", "visits"}, {"trade_point_id", "trade_points"}, {"contractor_id", "contractors"},
                {"address_id", "address"}, {"contact_person_id", "contact_persons"}, {"order_id", "orders"},
                {"product_order_id", "orders"}, {"order_product_id", "order_products"},
                {"equipment_order_id", "equipment_orders"}, {"refundment_id", "refundments"},
                {"equipment_refundment_id", "equipment_refundments"}, {"sale_id", "sales"},
                {"encashment_id", "encashments"}, {"task_id", "tasks"}, {"route_list_id", "route_list"},
                {"route_trade_point_id", "route_trade_points"}};
        for (String[] r : refs) REFERENCES.put(r[0], r[1]);
    }

    final Store store;

    CompanyApi(Store store) {
        this.store = store;
    }

    static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        return o;
    }

    static int intOf(JsonObject o, String key, int otherwise) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return otherwise;
        try {
            return e.getAsInt();
        } catch (RuntimeException notANumber) {
            return otherwise;
        }
    }

    static String stringOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- checks

    private static final String[] MESSAGES = {"", "Неверный пароль", "Сессия недействительна",
            "Нарушение лицензионного соглашения", "Пароль подходит нескольким пользователям", "Внутренняя ошибка сервера",
            "Устройство заблокировано", "Устройство не зарегистрировано", "Сервер заблокирован"};

    static JsonObject error(int code) {
        return answer(code, MESSAGES[code]);
    }

    /** 0, 6 (blocked) or 7 (unknown or not yet allowed) for the device, as devices.json says. */
    int deviceVerdict(String deviceId, int userId) {
        JsonObject device = store.device(deviceId);
        if (device == null || !"active".equals(stringOf(device, "status"))) {
            return device != null && "blocked".equals(stringOf(device, "status")) ? 6 : 7;
        }
        if (device.has("user_ids")) {
            for (JsonElement id : device.getAsJsonArray("user_ids")) if (id.getAsInt() == userId) return 0;
            return 7;
        }
        return 0;
    }

    /** The user of an exchange request, or null with the error code in codeOut[0]. */
    JsonObject exchangeUser(JsonObject req, int[] codeOut) {
        JsonObject user = store.user(intOf(req, "user_id", 0));
        String session = user == null ? null : store.sessions.get(user.get("id").getAsInt());
        if (user == null || session == null || !session.equals(stringOf(req, "session_id"))) {
            codeOut[0] = 2;
            return null;
        }
        codeOut[0] = deviceVerdict(stringOf(req, "device_id"), user.get("id").getAsInt());
        return codeOut[0] == 0 ? user : null;
    }

    int licenceVerdict() {
        JsonObject licence = store.company.getAsJsonObject("licence");
        if (licence.has("server_blocked") && licence.get("server_blocked").getAsBoolean()) return 8;
        try {
            long until = new SimpleDateFormat("yyyy-MM-dd").parse(stringOf(licence, "valid_until")).getTime() / 1000;
            if (until + 24 * 3600 <= Store.nowSeconds()) return 3;
        } catch (ParseException e) {
            return 3;
        }
        int active = 0;
        for (JsonElement d : store.devices) if ("active".equals(stringOf(d.getAsJsonObject(), "status"))) active++;
        return active > intOf(licence, "max_devices", Integer.MAX_VALUE) ? 3 : 0;
    }

    // ---- /mobile/auth, /mobile/register

    JsonObject auth(JsonObject req) {
        int verdict = licenceVerdict();
        if (verdict != 0) return error(verdict);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.users) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("password") && u.get("password").getAsString().equals(stringOf(req, "password"))) found.add(u);
        }
        if (found.isEmpty()) return error(1);
        if (found.size() > 1) return error(4);
        JsonObject user = found.get(0);
        verdict = deviceVerdict(stringOf(req, "device_id"), user.get("id").getAsInt());
        if (verdict != 0) return error(verdict);
        JsonObject result = answer(0, "");
        result.addProperty("timestamp", Store.nowSeconds());
        JsonObject u = userRow(user);
        u.addProperty("session_id", store.newSession(user.get("id").getAsInt()));
        result.add("user", u);
        return result;
    }

    static JsonObject userRow(JsonObject user) {
        JsonObject u = new JsonObject();
        for (String key : new String[]{"id", "zone_id", "role_id", "name", "zone_name", "delivery_license_date"}) {
            u.add(key, user.get(key));
        }
        u.addProperty("photo", Images.base64Png(64, 64, Images.color(user, "color")));
        return u;
    }

    JsonObject register(JsonObject req) {
        JsonObject device = store.device(stringOf(req, "device_id"));
        if (device != null && "blocked".equals(stringOf(device, "status"))) return error(6);
        store.keep("register", req);
        if (device == null) {
            JsonObject pending = new JsonObject();
            pending.addProperty("device_id", stringOf(req, "device_id"));
            pending.addProperty("status", "pending");
            pending.addProperty("note", stringOf(req, "device_vendor") + " " + stringOf(req, "device_model") + ": " + stringOf(req, "message"));
            store.devices.add(pending);
        }
        return answer(0, "");
    }

    // ---- /mobile/export and its variants: a first answer with the package count, then packages

    /** One operation of a package: table, action, row. */
    record Op(String table, String action, JsonObject row) {
    }

    JsonObject export(JsonObject req) {
        int[] code = new int[1];
        JsonObject user = exchangeUser(req, code);
        if (user == null) return error(code[0]);
        List<Op> ops = new ArrayList<>();
        boolean planograms = false;
        long lastUpdate = intOf(req, "last_update", 0);
        if (req.has("is_rest_product_update")) {
            for (String table : new String[]{"product_rests", "equipment_rests"}) {
                for (Store.Row r : store.table(table)) {
                    if (Store.visibleTo(r.data, user)) ops.add(new Op(table, "insert", store.outgoing(table, r.data)));
                }
            }
        } else {
            for (Map.Entry<String, List<Store.Row>> t : store.tables.entrySet()) {
                if (!store.columns.containsKey(t.getKey())) continue; // upload-only: gps_track, mobile_log, photos ...
                for (Store.Row r : t.getValue()) {
                    // a row changed in the second of the last export may have come after it: sent again
                    if (r.ts < lastUpdate || !Store.visibleTo(r.data, user)) continue;
                    String action = r.data.has("_op") ? r.data.get("_op").getAsString() : "insert";
                    ops.add(new Op(t.getKey(), action, store.outgoing(t.getKey(), r.data)));
                    planograms |= t.getKey().equals("trade_point_planogram_images");
                }
            }
            if (store.loadedAt > lastUpdate) ops.add(new Op("app_user", "update", userRow(user)));
            if (lastUpdate == 0) {
                // a full download follows a login (first sync, or a wipe that also emptied work_data):
                // the work day started at that login
                JsonObject workStarted = new JsonObject();
                workStarted.addProperty("code", "work_started");
                workStarted.addProperty("value", 1);
                workStarted.addProperty("timestamp", store.loggedInAt.get(user.get("id").getAsInt()));
                ops.add(new Op("work_data", "insert", workStarted));
            }
        }
        return packages(req, ops, planograms);
    }

    JsonObject history(JsonObject req) {
        int[] code = new int[1];
        JsonObject user = exchangeUser(req, code);
        if (user == null) return error(code[0]);
        String table = HISTORY.get(stringOf(req, "entity"));
        List<Op> ops = new ArrayList<>();
        if (table != null) {
            long from = intOf(req, "period_from", 0);
            long to = intOf(req, "period_to", Integer.MAX_VALUE);
            Map<String, Set<Integer>> chosen = new HashMap<>();
            choose(table, ops, chosen, r -> {
                long date = intOf(r.data, "date", -1);
                return date >= from && date <= to && matchesRoleAndUser(r.data, user);
            });
            for (String[] child : CHILDREN) {
                Set<Integer> parents = chosen.get(child[2]);
                if (parents == null) continue;
                choose(child[0], ops, chosen, r -> parents.contains(intOf(r.data, child[1], Integer.MIN_VALUE)));
            }
        }
        return packages(req, ops, false);
    }

    private static boolean matchesRoleAndUser(JsonObject row, JsonObject user) {
        JsonObject copy = row.deepCopy();
        copy.remove("_from"); // the history of one's own uploads is asked for on purpose
        return Store.visibleTo(copy, user);
    }

    private void choose(String table, List<Op> ops, Map<String, Set<Integer>> chosen, java.util.function.Predicate<Store.Row> test) {
        for (Store.Row r : store.table(table)) {
            if (!test.test(r)) continue;
            ops.add(new Op(table, "insert", store.outgoing(table, r.data)));
            if (r.data.has("id")) chosen.computeIfAbsent(table, k -> new HashSet<>()).add(intOf(r.data, "id", 0));
        }
    }

    /** Without package_number: has_update, package_count ...; with it: that package's body. */
    JsonObject packages(JsonObject req, List<Op> ops, boolean planograms) {
        List<JsonObject> bodies = new ArrayList<>();
        for (int i = 0; i < ops.size(); i += PACKAGE_ROWS) {
            JsonObject body = new JsonObject();
            for (Op op : ops.subList(i, Math.min(ops.size(), i + PACKAGE_ROWS))) {
                if (!body.has(op.table())) body.add(op.table(), new JsonObject());
                JsonObject actions = body.getAsJsonObject(op.table());
                if (!actions.has(op.action())) actions.add(op.action(), new JsonArray());
                actions.getAsJsonArray(op.action()).add(op.row());
            }
            bodies.add(body);
        }
        JsonObject result = answer(0, "");
        int number = intOf(req, "package_number", 0);
        if (number > 0) {
            result.add("body", number <= bodies.size() ? bodies.get(number - 1) : new JsonObject());
            return result;
        }
        long size = 0;
        for (JsonObject body : bodies) size += body.toString().getBytes(StandardCharsets.UTF_8).length;
        result.addProperty("has_update", bodies.isEmpty() ? 0 : 1);
        result.addProperty("package_count", bodies.size());
        result.addProperty("timestamp", Store.nowSeconds());
        result.addProperty("total_size", size);
        JsonArray keys = new JsonArray();
        if (planograms) keys.add("planogram");
        result.add("archive_keys", keys);
        return result;
    }

    // ---- /mobile/import: store the uploaded rows, answer mobile_id -> server_id

    JsonObject importData(JsonObject req) {
        int[] code = new int[1];
        JsonObject user = exchangeUser(req, code);
        if (user == null) return error(code[0]);
        JsonObject body = req.has("body") && req.get("body").isJsonObject() ? req.getAsJsonObject("body") : new JsonObject();
        int from = user.get("id").getAsInt();
        Map<String, Map<Integer, Integer>> ids = new HashMap<>();
        Set<JsonObject> created = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        Map<String, Integer> next = new HashMap<>();
        LinkedHashMap<String, JsonArray> mappings = new LinkedHashMap<>();
        JsonObject result = answer(0, "");
        JsonObject out = new JsonObject();

        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            switch (e.getKey()) {
                case "messages": case "viewed_messages": case "gps_track": case "mobile_log":
                    break;
                default:
                    assignIds(e.getKey(), e.getValue(), ids, next, mappings, created, from);
            }
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            switch (e.getKey()) {
                case "messages" -> out.add("messages", storeMessages(e.getValue().getAsJsonArray(), from));
                case "viewed_messages" -> out.add("viewed_messages", storeViewed(e.getValue().getAsJsonArray(), from));
                case "gps_track" -> {
                    JsonArray times = new JsonArray();
                    for (JsonElement point : e.getValue().getAsJsonArray()) {
                        if (sameRow("gps_track", point.getAsJsonObject(), from) == null) store.upsert("gps_track", point.getAsJsonObject(), from);
                        JsonObject t = new JsonObject();
                        t.add("time", point.getAsJsonObject().get("time"));
                        times.add(t);
                    }
                    out.add("gps_track", times);
                }
                case "mobile_log" -> {
                    JsonArray times = new JsonArray();
                    for (JsonElement line : e.getValue().getAsJsonArray()) {
                        if (sameRow("mobile_log", line.getAsJsonObject(), from) == null) store.upsert("mobile_log", line.getAsJsonObject(), from);
                        times.add(line.getAsJsonObject().get("timestamp"));
                    }
                    out.add("mobile_log", times); // the accepted lines (LogDataProvider takes the key)
                }
                default -> storeRows(e.getKey(), e.getValue(), ids, from, created, null, null);
            }
        }
        for (Map.Entry<String, JsonArray> m : mappings.entrySet()) out.add(m.getKey(), m.getValue());
        result.add("body", out);
        return result;
    }

    /**
     * Pass 1: a server id for every uploaded row that has an id. Local rows (id < 1) get a new one,
     * unless the same row came before (same unique_id, or the same values from the same user):
     * an upload resent after a lost answer maps to the same server rows.
     */
    private void assignIds(String key, JsonElement value, Map<String, Map<Integer, Integer>> ids, Map<String, Integer> next,
                           Map<String, JsonArray> mappings, Set<JsonObject> created, int from) {
        for (JsonObject row : rowsOf(value)) {
            String table = TABLE_OF.getOrDefault(key, key);
            if (row.has("id") && row.get("id").isJsonPrimitive() && row.get("id").getAsJsonPrimitive().isNumber()) {
                int mobile = row.get("id").getAsInt();
                int server = mobile;
                if (mobile <= 0) {
                    Store.Row same = stringOf(row, "unique_id").isEmpty() ? null : store.findBy(table, "unique_id", stringOf(row, "unique_id"));
                    if (same == null) same = sameRow(table, flatten(table, row, ids), from);
                    if (same != null) {
                        server = intOf(same.data, "id", 0);
                    } else {
                        server = next.computeIfAbsent(table, store::nextId);
                        next.put(table, server + 1);
                        created.add(row);
                    }
                }
                ids.computeIfAbsent(table, k -> new HashMap<>()).put(mobile, server);
                if (ANSWER_KEY.containsKey(key)) {
                    JsonObject map = new JsonObject();
                    map.addProperty("mobile_id", mobile);
                    map.addProperty("server_id", server);
                    mappings.computeIfAbsent(ANSWER_KEY.get(key), k -> new JsonArray()).add(map);
                }
            }
            for (Map.Entry<String, JsonElement> child : row.entrySet()) {
                if (child.getValue().isJsonArray() || child.getValue().isJsonObject()) {
                    assignIds(child.getKey(), child.getValue(), ids, next, mappings, created, from);
                }
            }
        }
    }

    /** The row's own values, server ids in place of local ones (nested rows left out). */
    private static JsonObject flatten(String table, JsonObject row, Map<String, Map<Integer, Integer>> ids) {
        JsonObject flat = new JsonObject();
        for (Map.Entry<String, JsonElement> col : row.entrySet()) {
            JsonElement v = col.getValue();
            if (v.isJsonArray() || v.isJsonObject()) continue;
            String target = col.getKey().equals("id") ? table : REFERENCES.get(col.getKey());
            Map<Integer, Integer> map = target == null ? null : ids.get(target);
            if (map != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && map.containsKey(v.getAsInt())) {
                v = new com.google.gson.JsonPrimitive(map.get(v.getAsInt()));
            }
            flat.add(col.getKey(), v);
        }
        return flat;
    }

    /** A row that this user uploaded before with the same values (ids aside). */
    private Store.Row sameRow(String table, JsonObject flat, int from) {
        for (Store.Row r : store.table(table)) {
            if (intOf(r.data, "_from", -1) != from) continue;
            boolean same = true;
            for (Map.Entry<String, JsonElement> col : flat.entrySet()) {
                if (col.getKey().equals("id")) continue;
                if (!col.getValue().equals(r.data.get(col.getKey()))) {
                    same = false;
                    break;
                }
            }
            if (same) return r;
        }
        return null;
    }

    /**
     * Pass 2: every row into its server table, with server ids in place of the local ones. A row
     * nested as an object (a trade point's "address") is linked by "<key>_id" in its parent.
     */
    private void storeRows(String key, JsonElement value, Map<String, Map<Integer, Integer>> ids, int from,
                           Set<JsonObject> created, JsonObject parent, String parentTable) {
        String table = TABLE_OF.getOrDefault(key, key);
        for (JsonObject row : rowsOf(value)) {
            JsonObject flat = flatten(table, row, ids);
            for (Map.Entry<String, JsonElement> col : row.entrySet()) {
                if (col.getValue().isJsonArray() || col.getValue().isJsonObject()) {
                    storeRows(col.getKey(), col.getValue(), ids, from, created, row, table);
                }
                if (col.getValue().isJsonObject()) {
                    JsonObject child = col.getValue().getAsJsonObject();
                    Map<Integer, Integer> map = ids.get(TABLE_OF.getOrDefault(col.getKey(), col.getKey()));
                    if (!flat.has(col.getKey() + "_id") && map != null && child.has("id")) {
                        flat.addProperty(col.getKey() + "_id", map.get(child.get("id").getAsInt()));
                    }
                }
            }
            if (parent != null && value.isJsonArray()) {
                for (Map.Entry<String, String> ref : REFERENCES.entrySet()) {
                    if (ref.getValue().equals(parentTable) && !flat.has(ref.getKey()) && parent.has("id")) {
                        flat.addProperty(ref.getKey(), ids.get(parentTable).get(parent.get("id").getAsInt()));
                        break;
                    }
                }
            }
            if (table.equals("route_list") && !flat.has("status")) flat.addProperty("status", "pending_approval");
            if (table.equals("tasks") && flat.has("zone_id")) flat.add("zone3_id", flat.remove("zone_id")); // the table's column
            if (!flat.has("id") && sameRow(table, flat, from) != null) continue;
            if (table.equals("order_products") && created.contains(row) && parent != null && created.contains(parent)) takeFromRests(flat);
            store.upsert(table, flat, from);
            if (table.equals("trade_points") && created.contains(row)) linkNewTradePoint(flat, from);
        }
    }

    /**
     * A trade point created on a device goes back to its author in the next download with the server's flags
     * (is_moderation 0: the lists show only such points); one that a trader created is linked to the trader's zone.
     */
    private void linkNewTradePoint(JsonObject point, int from) {
        point.remove("_from");
        JsonObject user = store.user(from);
        if (intOf(user, "role_id", 0) != 1) return;
        JsonObject link = new JsonObject();
        link.addProperty("zone_id", intOf(user, "zone_id", 0));
        link.addProperty("trade_point_id", intOf(point, "id", 0));
        store.add("zone2trade_points", link, Store.nowSeconds());
    }

    private static List<JsonObject> rowsOf(JsonElement value) {
        List<JsonObject> rows = new ArrayList<>();
        if (value.isJsonObject()) rows.add(value.getAsJsonObject());
        if (value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) if (e.isJsonObject()) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** A new order line takes its quantity from the storage's rest. */
    private void takeFromRests(JsonObject line) {
        for (Store.Row rest : store.table("product_rests")) {
            if (intOf(rest.data, "product_id", -1) == intOf(line, "product_id", -2)
                    && intOf(rest.data, "storage_id", -1) == intOf(line, "storage_id", -2)) {
                double left = rest.data.get("virtual_rest").getAsDouble() - line.get("request").getAsDouble();
                rest.data.addProperty("virtual_rest", Math.max(0, left));
                rest.ts = Store.nowSeconds();
            }
        }
    }

    private JsonArray storeMessages(JsonArray messages, int from) {
        JsonArray mappings = new JsonArray();
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            JsonObject sent = new JsonObject();
            sent.addProperty("content", stringOf(m, "message"));
            sent.addProperty("created_at", intOf(m, "created_date", 0));
            Store.Row before = sameRow("msg_messages", sent, from);
            if (before != null) {
                JsonObject map = new JsonObject();
                map.addProperty("mobile_id", intOf(m, "id", 0));
                map.addProperty("server_id", intOf(before.data, "id", 0));
                mappings.add(map);
                continue;
            }
            int id = store.nextId("msg_messages");
            JsonArray audience = new JsonArray();
            audience.add(from);
            JsonArray recipients = m.has("recipients_ids") ? m.getAsJsonArray("recipients_ids") : new JsonArray();
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("content", stringOf(m, "message"));
            row.addProperty("created_at", intOf(m, "created_date", 0));
            row.addProperty("is_unsent", 0);
            for (JsonElement r : recipients) audience.add(r);
            row.add("_user", audience);
            store.upsert("msg_messages", row, from);
            for (JsonElement r : recipients) {
                JsonObject link = new JsonObject();
                link.addProperty("message_id", id);
                link.addProperty("sender_user_id", from);
                link.addProperty("recipient_user_id", r.getAsInt());
                link.addProperty("is_viewed", 0);
                link.addProperty("is_unsent", 0);
                JsonArray both = new JsonArray();
                both.add(from);
                both.add(r);
                link.add("_user", both);
                store.upsert("msg_message_users", link, from);
            }
            JsonObject map = new JsonObject();
            map.addProperty("mobile_id", intOf(m, "id", 0));
            map.addProperty("server_id", id);
            mappings.add(map);
        }
        return mappings;
    }

    private JsonArray storeViewed(JsonArray viewed, int from) {
        JsonArray mappings = new JsonArray();
        for (JsonElement e : viewed) {
            for (Store.Row link : store.table("msg_message_users")) {
                if (intOf(link.data, "message_id", -1) == e.getAsInt() && intOf(link.data, "recipient_user_id", -1) == from) {
                    link.data.addProperty("is_viewed", 1);
                    link.data.addProperty("_from", from);
                    link.ts = Store.nowSeconds();
                }
            }
            JsonObject map = new JsonObject();
            map.addProperty("mobile_id", e.getAsInt());
            map.addProperty("server_id", e.getAsInt());
            mappings.add(map);
        }
        return mappings;
    }

    // ---- /mobile/check_version and the update file

    JsonObject checkVersion(JsonObject req) {
        int[] code = new int[1];
        if (exchangeUser(req, code) == null) return error(code[0]);
        JsonObject version = store.company.getAsJsonObject("version");
        JsonObject result = answer(0, "");
        boolean newer = compareVersions(stringOf(version, "name"), stringOf(req, "version")) > 0;
        result.addProperty("link", newer ? stringOf(version, "link") : "");
        return result;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** GET /mobile{link}: the file that company.json's version names, from the data folder. */
    byte[] updateFile(String path) throws IOException {
        JsonObject version = store.company.getAsJsonObject("version");
        String link = stringOf(version, "link");
        Path file = store.dir.resolve(stringOf(version, "file"));
        if (link.isEmpty() || !path.equals("/mobile" + link) || !Files.isRegularFile(file)) return null;
        return Files.readAllBytes(file);
    }

    // ---- /mobile/photos, /mobile/get_archive, /mobile/crash_report.php

    /** Catalogue photos: export_type "info" answers the archive's size; otherwise the zip itself. */
    Object photos(JsonObject req) {
        int[] code = new int[1];
        JsonObject user = exchangeUser(req, code);
        if (user == null) return error(code[0]);
        String table = "equipment".equals(stringOf(req, "catalog_type")) ? "equipment" : "products";
        int group = intOf(req, "group_id", 0);
        long since = intOf(req, "date", 0);
        Map<String, Integer> images = new LinkedHashMap<>();
        JsonArray removed = new JsonArray();
        for (Store.Row r : store.table(table)) {
            if (intOf(r.data, "is_dir", 0) == 1 || r.ts <= since || !Store.visibleTo(r.data, user)) continue;
            if (group > 0 && intOf(r.data, "parent_id", 0) != group) continue;
            String name = intOf(r.data, "id", 0) + "_1.png";
            if (intOf(r.data, "is_deleted", 0) == 1) removed.add(name);
            else images.put(name, Images.color(r.data, "_color"));
        }
        byte[] zip = Images.zip(images);
        if (!"info".equals(stringOf(req, "export_type"))) return zip;
        JsonObject result = answer(0, "");
        result.addProperty("timestamp", Store.nowSeconds());
        result.addProperty("archive_size", images.isEmpty() ? 0 : zip.length);
        result.add("removed_items", removed);
        return result;
    }

    /** Planogram images changed since last_update, as a zip of "<image id>.png". */
    Object archive(JsonObject req) {
        int[] code = new int[1];
        JsonObject user = exchangeUser(req, code);
        if (user == null) return error(code[0]);
        Map<String, Integer> images = new LinkedHashMap<>();
        if ("planogram".equals(stringOf(req, "entity"))) {
            for (Store.Row r : store.table("trade_point_planogram_images")) {
                if (r.ts > intOf(req, "last_update", 0) && Store.visibleTo(r.data, user)) {
                    images.put(intOf(r.data, "id", 0) + ".png", Images.color(r.data, "_color"));
                }
            }
        }
        return Images.zip(images);
    }

    JsonObject crashReport(JsonObject req) {
        store.keep("crash_report", req);
        return answer(0, "");
    }
}
