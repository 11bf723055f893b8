package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the company's server (the real one can't be had here), for the start command and
 * the tests: the app's /mobile/* methods on http://127.0.0.1:PORT, computed from
 * the seed files in stubs/server/data and from what the app uploads (see {@link CompanyApi}).
 * The same handler answers the outside hosts of {@link OutsideHosts} when a hosts file maps them
 * to 127.0.0.1 (-Djdk.net.hosts.file=stubs/server/hosts): plain HTTP on port 80, HTTPS with a
 * self-signed certificate on port 443 (binding those needs root; without it they are skipped).
 *
 * In-process: {@code String base = StubServer.start(8080); ... StubServer.stop();}
 * Alone: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer}
 */
public final class StubServer {

    private static final List<HttpServer> servers = new ArrayList<>();
    private static ExecutorService executor;
    private static Store store;
    private static CompanyApi api;
    private static OutsideHosts outside;
    private static String baseUrl;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("stub server: " + start(port) + " (data " + store.dir + ")");
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port); returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (baseUrl != null) return baseUrl;
        store = new Store(dataDir());
        api = new CompanyApi(store);
        outside = new OutsideHosts(store);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        HttpServer main = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        serve(main);
        try {
            serve(HttpServer.create(new InetSocketAddress(loopback, 80), 0));
        } catch (IOException | RuntimeException e) {
            System.err.println("stub server: outside hosts on port 80 not served: " + e);
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            serve(https);
        } catch (IOException | RuntimeException e) {
            System.err.println("stub server: outside hosts on port 443 not served: " + e);
        }
        baseUrl = "http://127.0.0.1:" + main.getAddress().getPort();
        return baseUrl;
    }

    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        if (executor != null) executor.shutdownNow();
        executor = null;
        store = null;
        baseUrl = null;
    }

    // ---- for tests: what the company does on its side, and what the server keeps

    /**
     * The company changes a row on its side: the row of the table whose key column has the value
     * that values give takes those values (or is added) and counts as changed now, so the users it
     * is meant for get it in their next export. "users" changes a login of users.json (its zone ...).
     */
    public static void change(String table, String key, JsonObject values) {
        synchronized (store) {
            JsonObject row = table.equals("users") ? store.user(values.get(key).getAsInt()) : null;
            Store.Row found = row == null ? store.findBy(table, key, values.get(key).getAsString()) : null;
            if (row == null && found == null) {
                store.add(table, values, Store.nowSeconds());
                return;
            }
            if (found != null) {
                row = found.data;
                found.ts = Store.nowSeconds();
            }
            for (String name : values.keySet()) row.add(name, values.get(name));
        }
    }

    /**
     * What the server keeps: a table's rows (seed and uploads), requests kept as they came, oldest first (by
     * path, "/mobile/auth" ..., or "crash_report" ...) or UDS's "customers" and "operations".
     */
    public static JsonArray kept(String name) {
        synchronized (store) {
            JsonArray result = new JsonArray();
            if (store.received.containsKey(name)) return store.received.get(name).deepCopy();
            if (store.uds.has(name)) return store.uds.getAsJsonArray(name).deepCopy();
            for (Store.Row r : store.tables.getOrDefault(name, List.of())) result.add(r.data.deepCopy());
            return result;
        }
    }

    private static void serve(HttpServer server) {
        server.createContext("/", StubServer::handle);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
    }

    /** stubs/server/data: -Dstubserver.data, else found from the working folder upwards. */
    static Path dataDir() throws IOException {
        String given = System.getProperty("stubserver.data");
        if (given != null) return Paths.get(given);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) return candidate;
        }
        throw new IOException("stubs/server/data not found from " + Paths.get("").toAbsolutePath());
    }

    /**
     * A self-signed certificate for the HTTPS hosts, made once with the JDK's keytool. The app's
     * WebServiceManager and the sign-up page's default OkHttpClient check certificates, so this
     * store also becomes the JVM's trust store unless one is set already.
     */
    private static SSLContext tls() throws IOException {
        char[] password = "stubserver".toCharArray();
        File keys = new File(System.getProperty("java.io.tmpdir"), "stubserver-tls.p12");
        if (!keys.isFile()) {
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=udsgame.com", "-ext", "SAN=dns:udsgame.com,dns:signup.example,dns:nominatim.openstreetmap.org",
                    "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", new String(password))
                    .redirectErrorStream(true).start();
            try {
                p.getInputStream().readAllBytes();
                if (p.waitFor() != 0) throw new IOException("keytool failed");
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        try (InputStream in = new FileInputStream(keys)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            // the first provider's TLS: under Robolectric that is Conscrypt, with which the JDK's
            // own TLS fails to start (its EC parameters); elsewhere the JDK's
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                System.setProperty("javax.net.ssl.trustStore", keys.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            }
            return ctx;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // ---- requests

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = decodeForm(ex.getRequestURI().getRawQuery());
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = decodeForm(raw);
            if (OutsideHosts.HOSTS.contains(host)) {
                OutsideHosts.Reply reply = outside.handle(host, method, path, query, form, ex.getRequestHeaders().getFirst("X-Api-Key"));
                send(ex, reply.status(), reply.contentType(), reply.body().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (store) {
                answer = company(method, path, form.containsKey("request") ? form.get("request") : raw);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) answer);
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", CompanyApi.answer(5, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Object company(String method, String path, String request) throws IOException {
        if (method.equals("GET")) return api.updateFile(path);
        JsonObject req;
        try {
            req = request.isBlank() ? new JsonObject() : JsonParser.parseString(request).getAsJsonObject();
        } catch (RuntimeException e) {
            return CompanyApi.answer(5, "Неверный формат запроса");
        }
        store.keep(path, req.deepCopy());
        switch (path) {
            case "/mobile/auth": return api.auth(req);
            case "/mobile/register": return api.register(req);
            case "/mobile/export": return api.export(req);
            case "/mobile/export/documents_history": return api.history(req);
            case "/mobile/import": return api.importData(req);
            case "/mobile/check_version": return api.checkVersion(req);
            case "/mobile/photos": return api.photos(req);
            case "/mobile/get_archive": return api.archive(req);
            case "/mobile/crash_report.php": return api.crashReport(req);
            default: return null;
        }
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null || raw.isEmpty()) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
