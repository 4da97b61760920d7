// Stand-in for the app's backend, for tests and the start (not part of the app): one small HTTPS
// server on 127.0.0.1:443. It routes on method + path below /server/app/ and ignores the host, since
// the app calls one API under 13 host names (stubs/hosts points them all here; stubs/server.jks is
// the certificate, stubs/truststore.jks trusts it). Data lives in memory; seed users and settings come
// from stubs/users.json. Routes are registered in a table: each *Routes class adds its own in
// register(), and the constructor calls each register().
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 443;
    public static final String PREFIX = "/server/app/";

    // errorCode values. "100" is the app's "login expired"; the others are this stand-in's choice.
    public static final String EXPIRED = "100";
    public static final String BAD_REQUEST = "1001";
    public static final String WRONG_PASSWORD = "1002";
    public static final String TAKEN = "1003";
    public static final String NOT_FOUND = "1004";

    /** Handles one call; returns a JSON object/map (sent as is, null = {}) or a Raw answer. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A non-JSON answer (HTML page, photo) or a non-200 status. */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] data;

        public Raw(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }

    /** Thrown by a handler: answered as HTTP 200 {"errorCode":code,"errorMsg":message}. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Route {
        final Set<String> methods;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String methods, String pattern, boolean auth, Handler handler) {
            this.methods = Set.of(methods.split(","));
            this.parts = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        /** The {placeholder} values when the path matches, else null. */
        Map<String, String> match(String[] segments) {
            if (segments.length != parts.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                } else if (!parts[i].equals(segments[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private static Backend running;

    private final List<Route> routes = new ArrayList<>();
    private final File dir;
    private HttpsServer server;
    private ExecutorService threads;
    private Store store;

    private Backend(File dir) throws IOException {
        this.dir = dir;
        reset();
        AccountRoutes.register(this);
        PeopleRoutes.register(this);
        MomentRoutes.register(this);
        ServiceRoutes.register(this);
    }

    /** Starts the server once; later calls return the running instance. */
    public static synchronized Backend start() {
        if (running != null) {
            return running;
        }
        try {
            Backend b = new Backend(stubsDir());
            b.listen();
            running = b;
            return b;
        } catch (BindException e) {
            throw new IllegalStateException("stand-in backend: port " + PORT + " is taken, by another process or by a"
                    + " Backend loaded by another class loader (e.g. another Robolectric sandbox)", e);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend failed to start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.err.println("stand-in backend: https://" + HOST + ":" + PORT + PREFIX);
        Thread.currentThread().join();
    }

    public synchronized void stop() {
        server.stop(0);
        threads.shutdown();
        synchronized (Backend.class) {
            running = null;
        }
    }

    /** Drops all data and reloads stubs/users.json. */
    public synchronized void reset() throws IOException {
        String text = Files.readString(new File(dir, "users.json").toPath(), StandardCharsets.UTF_8);
        store = new Store(JSON.parseObject(text));
    }

    /** The data (for tests; lock on this Backend while reading it during traffic). */
    public Store store() {
        return store;
    }

    /** The user id a token was issued to, or null (for the XMPP stand-in's login check). */
    public synchronized String userIdForToken(String token) {
        return token == null ? null : store.tokens.get(token);
    }

    /** The stubs/ directory the data and the certificates come from. */
    public File dir() {
        return dir;
    }

    public synchronized String imDomain() {
        return store.settings.getString("imDomain");
    }

    public synchronized String domainID() {
        return store.settings.getString("domainID");
    }

    /**
     * Adds a route. methods: comma list ("GET,POST"); pattern: path below /server/app/ without
     * slashes at the ends, {name} matching one segment ("user/{id}/details"); auth: needs a valid
     * token (else errorCode 100). The first matching route wins, so add literal paths before
     * placeholders that could take them.
     */
    public void route(String methods, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(methods, pattern, auth, handler));
    }

    /** The stubs/ directory: -Dstubs.dir, else the nearest ./stubs with users.json up from here. */
    private static File stubsDir() {
        String prop = System.getProperty("stubs.dir");
        if (prop != null) {
            return new File(prop);
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            if (new File(d, "stubs/users.json").isFile()) {
                return new File(d, "stubs");
            }
            if (new File(d, "users.json").isFile() && d.getName().equals("stubs")) {
                return d;
            }
        }
        throw new IllegalStateException("stubs/users.json not found; set -Dstubs.dir");
    }

    private void listen() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(dir, "server.jks"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Initialises the JDK's TLS classes now, before Robolectric puts Conscrypt first among the
        // security providers (its EC parameters reject curves that the JDK's TLS code lists).
        ssl.createSSLEngine();
        // Listens where the app's host names point (stubs/hosts), 127.0.0.1 as given.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("service.example"), PORT), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(threads);
        server.createContext("/", this::exchange);
        server.start();
    }

    private void exchange(HttpExchange ex) {
        try {
            Object out;
            String raw = ex.getRequestURI().getRawPath();
            if (!(raw + "/").startsWith(PREFIX)) {
                out = error(404, "not under " + PREFIX);
            } else {
                StringBuilder path = new StringBuilder();
                for (String s : raw.substring(PREFIX.length() - 1).split("/")) {
                    if (!s.isEmpty()) {
                        path.append(path.length() == 0 ? "" : "/").append(URLDecoder.decode(s, StandardCharsets.UTF_8));
                    }
                }
                Call call = new Call(ex.getRequestMethod().toUpperCase(), path.toString(), ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), Call.readAll(ex.getRequestBody()),
                        ex.getRequestHeaders().getFirst("authorization"));
                synchronized (this) {
                    out = dispatch(call);
                }
            }
            send(ex, out);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, error(500, String.valueOf(t)));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Call call) throws Exception {
        String[] segments = call.path.isEmpty() ? new String[0] : call.path.split("/");
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> vars = r.match(segments);
            if (vars == null) {
                continue;
            }
            pathKnown = true;
            if (!r.methods.contains(call.method)) {
                continue;
            }
            call.vars.putAll(vars);
            call.store = store;
            try {
                if (r.auth) {
                    call.me = store.userForToken(call.token);
                    if (call.me == null) {
                        throw new Fail(EXPIRED, "Your session has expired, please log in again");
                    }
                }
                Object out = r.handler.handle(call);
                return out == null ? new JSONObject() : out;
            } catch (Fail f) {
                JSONObject e = new JSONObject(true);
                e.put("errorCode", f.code);
                e.put("errorMsg", f.getMessage());
                return e;
            }
        }
        System.err.println("stand-in backend: no route for " + call.method + " " + PREFIX + call.path);
        return error(pathKnown ? 405 : 404, "no route for " + call.method + " " + PREFIX + call.path);
    }

    private static Raw error(int status, String message) {
        JSONObject e = new JSONObject(true);
        e.put("errorCode", String.valueOf(status));
        e.put("errorMsg", message);
        return new Raw(status, "application/json; charset=utf-8", e.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Object out) throws IOException {
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.data.length == 0 ? -1 : raw.data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.data);
        }
    }
}
