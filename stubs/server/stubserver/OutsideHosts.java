package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Stand-ins for the outside services that the app calls by host name (reached through the hosts
 * file stubs/server/hosts): UDS loyalty (udsgame.com, data/uds.json), reverse geocoding
 * (nominatim.openstreetmap.org, answered from the trade points and addresses of the seed data) and
 * the demo sign-up form (signup.example, requests kept in memory).
 */
final class OutsideHosts {

    static final List<String> HOSTS = List.of("udsgame.com", "nominatim.openstreetmap.org", "signup.example");

    /** Status and body of an answer. */
    record Reply(int status, String contentType, String body) {
        static Reply json(int status, JsonObject body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString());
        }
    }

    final Store store;

    OutsideHosts(Store store) {
        this.store = store;
    }

    Reply handle(String host, String method, String path, Map<String, String> query, Map<String, String> form,
                 String apiKey) {
        switch (host) {
            case "udsgame.com":
                return uds(method, path, query, form, apiKey);
            case "nominatim.openstreetmap.org":
                return path.equals("/reverse") ? reverse(query) : new Reply(404, "text/plain", "not found");
            default:
                return path.equals("/email.php") ? signup(query) : new Reply(404, "text/plain", "not found");
        }
    }

    private static Reply udsError(int status, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        return Reply.json(status, o);
    }

    private JsonObject customer(String code) {
        for (JsonElement e : store.uds.getAsJsonArray("customers")) {
            if (CompanyApi.stringOf(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply uds(String method, String path, Map<String, String> query, Map<String, String> form, String apiKey) {
        if (!CompanyApi.stringOf(store.uds, "api_key").equals(apiKey)) return udsError(403, "forbidden");
        JsonObject company = store.uds.getAsJsonObject("company");
        switch (method + " " + path) {
            case "GET /v1/partner/company":
                return Reply.json(200, company);
            case "GET /v1/partner/customer": {
                JsonObject c = customer(query.getOrDefault("code", ""));
                if (c == null) return udsError(404, "notFound");
                JsonObject o = c.deepCopy();
                o.remove("code");
                return Reply.json(200, o);
            }
            case "POST /v1/partner/purchase":
                return purchase(query.getOrDefault("code", ""), form, company);
            case "POST /v1/partner/revert":
                return revert(query.getOrDefault("id", ""));
            default:
                return udsError(404, "notFound");
        }
    }

    private synchronized Reply purchase(String code, Map<String, String> form, JsonObject company) {
        if (company.has("active") && !company.get("active").getAsBoolean()) return udsError(400, "companyIsInactive");
        JsonObject c = customer(code);
        if (c == null) return udsError(404, "notFound");
        double scores;
        double total;
        double cash;
        try {
            scores = Double.parseDouble(form.get("scores"));
            total = Double.parseDouble(form.get("total"));
            cash = Double.parseDouble(form.get("cash"));
        } catch (RuntimeException e) {
            return udsError(400, "badRequest");
        }
        if (!form.getOrDefault("cashierExternalId", "").matches("[A-Za-z0-9]+")) return udsError(400, "cashierNotFound");
        if (scores > c.get("scores").getAsDouble()) return udsError(400, "insufficientFunds");
        double maxPercent = company.getAsJsonObject("marketingSettings").get("maxScoresDiscount").getAsDouble();
        if (scores > total * maxPercent / 100) return udsError(400, "discountLimitExceed");
        if (Math.abs(total - scores - cash) > 0.005) return udsError(400, "invalidChecksum");
        JsonArray operations = store.uds.has("operations") ? store.uds.getAsJsonArray("operations") : new JsonArray();
        store.uds.add("operations", operations);
        JsonObject op = new JsonObject();
        op.addProperty("id", 5000 + operations.size() + 1);
        op.addProperty("code", code);
        op.add("scores", number(scores));
        op.add("total", number(total));
        op.addProperty("invoiceNumber", form.getOrDefault("invoiceNumber", ""));
        operations.add(op);
        c.add("scores", number(c.get("scores").getAsDouble() - scores));
        JsonObject result = new JsonObject();
        result.add("operation", op);
        return Reply.json(200, result);
    }

    private synchronized Reply revert(String id) {
        JsonArray operations = store.uds.has("operations") ? store.uds.getAsJsonArray("operations") : new JsonArray();
        for (JsonElement e : operations) {
            JsonObject op = e.getAsJsonObject();
            if (String.valueOf(op.get("id").getAsInt()).equals(id) && !op.has("reverted")) {
                op.addProperty("reverted", true);
                JsonObject c = customer(op.get("code").getAsString());
                if (c != null) c.add("scores", number(c.get("scores").getAsDouble() + op.get("scores").getAsDouble()));
                JsonObject result = new JsonObject();
                result.addProperty("id", 5000 + operations.size() + 1);
                operations.add(result.deepCopy());
                return Reply.json(200, result);
            }
        }
        return udsError(404, "notFound");
    }

    /** Whole numbers as integers (the app reads the scores with getInt). */
    private static com.google.gson.JsonPrimitive number(double value) {
        return value == Math.rint(value) ? new com.google.gson.JsonPrimitive((long) value) : new com.google.gson.JsonPrimitive(value);
    }

    /** The address of the trade point nearest to lat/lon. */
    private Reply reverse(Map<String, String> query) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "Unable to geocode");
            return Reply.json(400, o);
        }
        Store.Row best = null;
        double bestDistance = Double.MAX_VALUE;
        synchronized (store) {
            for (Store.Row tp : store.table("trade_points")) {
                if (!tp.data.has("latitude") || !tp.data.has("longitude")) continue;
                // Picks the seed trade point with the smallest squared difference in degrees; the
                // public Nominatim service searches its own map data instead.
                double d = Math.pow(tp.data.get("latitude").getAsDouble() - lat, 2) + Math.pow(tp.data.get("longitude").getAsDouble() - lon, 2);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = tp;
                }
            }
            Store.Row address = best == null ? null : store.findById("address", CompanyApi.intOf(best.data, "address_id", 0));
            if (address == null) {
                JsonObject o = new JsonObject();
                o.addProperty("error", "Unable to geocode");
                return Reply.json(200, o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("place_id", CompanyApi.intOf(address.data, "id", 0));
            // Echoes the query coordinates back, whereas the public Nominatim service answers with
            // the coordinates of the place it found.
            o.addProperty("lat", String.valueOf(lat));
            o.addProperty("lon", String.valueOf(lon));
            o.addProperty("display_name", CompanyApi.stringOf(address.data, "address"));
            JsonObject parts = new JsonObject();
            parts.addProperty("house_number", CompanyApi.stringOf(address.data, "house"));
            parts.addProperty("road", CompanyApi.stringOf(address.data, "street"));
            Store.Row city = store.findById("regions", CompanyApi.intOf(address.data, "reg2_id", 0));
            if (city != null) parts.addProperty("city", CompanyApi.stringOf(city.data, "name"));
            parts.addProperty("postcode", CompanyApi.stringOf(address.data, "postcode"));
            // The country is fixed here, whereas the public service names the country of the place
            // found.
            parts.addProperty("country", "Россия");
            parts.addProperty("country_code", "ru");
            o.add("address", parts);
            return Reply.json(200, o);
        }
    }

    private Reply signup(Map<String, String> query) {
        for (String field : new String[]{"name", "organization_name", "tel", "email"}) {
            if (query.getOrDefault(field, "").isBlank()) return new Reply(200, "text/plain; charset=utf-8", "has_errors: не заполнено поле " + field);
        }
        if (!query.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new Reply(200, "text/plain; charset=utf-8", "has_errors: неверный адрес почты");
        }
        JsonObject request = new JsonObject();
        query.forEach(request::addProperty);
        synchronized (store) {
            store.keep("signup", request);
        }
        return new Reply(200, "text/plain; charset=utf-8", "ok");
    }
}
