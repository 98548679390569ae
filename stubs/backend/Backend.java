/*
 * Stand-in for the app's servers (the REST APIs behind the junction, the sign-in servers): one small
 * HTTP server on the loopback address. It keeps JSON documents by resource path, seeded from the
 * files under stubs/backend/seed, keeps what the app sends, and answers each call from them.
 * Endpoints that need more than the document store are registered by the parts in PARTS.
 * See README, "Backend stand-in".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Backend {

    /** Endpoints with behaviour of their own; a feature part adds its class here. */
    static Endpoints[] parts() {
        return new Endpoints[] { new SignIn(), new Portfolio(), new Dashboard(), new AntiSpam(), new Account(), new SpeedTest(), new Bills(), new Djingo(), new Equipment(), new Search(), new Usages(), new Family(), new Offers(), new Documents(), new Appointments(), new Extender(), new Chat(), new Box() };
    }

    public interface Endpoints { void register(Backend backend); }

    public interface Handler { Reply handle(Call call); }

    /** Documents by key: "<account uid>/<path>" for an account's own data, "all/<path>" for everyone's. */
    private final Map<String, JsonElement> docs = new ConcurrentHashMap<>();
    /** Open sessions: session cookie value to account uid. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Seed files outside "all/" and the account folders (accounts.json ...), read by the handlers (a test may add to them). */
    public final Map<String, JsonElement> internal = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    /** The last calls received, newest last (what the app sent: its headers, session and body). */
    public final java.util.Deque<Call> calls = new java.util.concurrent.ConcurrentLinkedDeque<>();
    /** Listeners of the parts (the chat platform's socket), closed with the backend. */
    final List<java.io.Closeable> closeables = new ArrayList<>();
    /** Bytes of request bodies read so far, counted as they arrive (what the app has sent: its per-app tx counter in tests). */
    public final java.util.concurrent.atomic.AtomicLong received = new java.util.concurrent.atomic.AtomicLong();
    private HttpServer server;
    private HttpServer tlsServer;
    private ExecutorService executor;

    /** Starts on the port of system property backend.port, or an ephemeral one. */
    public static Backend start() throws IOException {
        return start(Integer.getInteger("backend.port", 0));
    }

    /** Starts on the port of the given base URL (e.g. the app's R.string.baseURL). */
    public static Backend start(String baseUrl) throws IOException {
        return start(URI.create(baseUrl).getPort());
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed")));
        backend.listen(port);
        return backend;
    }

    public static void main(String[] args) throws Exception {
        Backend backend = args.length > 0 ? start(args[0]) : start();
        backend.listenTls(Integer.getInteger("backend.tlsPort", 28643));
        System.out.println("Backend stand-in listening on " + backend.url() + " and https://" + backend.tlsAddress());
        Thread.currentThread().join();
    }

    Backend(Path seed) throws IOException {
        try (Stream<Path> files = Files.walk(seed)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                String key = seed.relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "");
                JsonElement doc = JsonParser.parseString(Files.readString(file));
                (key.contains("/") ? docs : internal).put(key, doc);
            }
        }
        for (Endpoints part : parts()) part.register(this);
    }

    private void listen(int port) throws IOException {
        server = bind(port, address -> HttpServer.create(address, 0));
        // room for a speed test: its 4 download streams may still be open when its 4 uploads start
        executor = Executors.newFixedThreadPool(16);
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
    }

    interface Binder<S> { S bind(InetSocketAddress address) throws IOException; }

    /** Binds on the loopback address; a fixed port held by another run on this machine (another start) is waited for, up to three minutes. */
    static <S> S bind(int port, Binder<S> binder) throws IOException {
        for (long end = System.currentTimeMillis() + 180_000; ; ) {
            try {
                return binder.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            } catch (java.net.BindException e) {
                if (port == 0 || System.currentTimeMillis() > end) throw e;
                try { Thread.sleep(500); } catch (InterruptedException i) { throw e; }
            }
        }
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Also serves the same routes over TLS (Tls) on the given port, 0 for an ephemeral one. */
    public Backend listenTls(int port) throws IOException {
        tlsServer = Tls.listen(port, this::exchange, executor);
        return this;
    }

    /** host:port of the TLS listener, as the anti-spam platform address (ServerAddress) names it. */
    public String tlsAddress() {
        return "localhost:" + tlsServer.getAddress().getPort();
    }

    public void stop() {
        if (tlsServer != null) tlsServer.stop(0);
        for (java.io.Closeable closeable : closeables) {
            try { closeable.close(); } catch (IOException e) { /* already closed */ }
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** Registers a handler; a pattern segment "{name}" matches one path segment, read with call.param(name). */
    public void on(String method, String pattern, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    // ---- the document store ----

    /** The account's own document at path, else everyone's; null if there is none (or it was deleted). */
    public JsonElement read(String user, String path) {
        JsonElement doc = user == null ? null : docs.get(user + "/" + path);
        if (doc == null) doc = docs.get("all/" + path);
        return doc == null || doc.isJsonNull() ? null : doc.deepCopy();
    }

    public void write(String user, String path, JsonElement doc) {
        docs.put(user + "/" + path, doc.deepCopy());
    }

    public void delete(String user, String path) {
        docs.put(user + "/" + path, JsonNull.INSTANCE);
    }

    /** What every path without a handler gets: GET, PUT, PATCH, POST and DELETE on the stored documents. */
    private Reply store(Call call) {
        JsonElement doc = read(call.user, call.path);
        if (call.user == null && !"GET".equals(call.method)) return Reply.error(401, 0, "no session");
        switch (call.method) {
            case "GET":
                if (doc == null) doc = element(call, false);
                return doc != null ? Reply.json(200, doc) : Reply.error(call.user == null ? 401 : 404, 0, "not found");
            case "PUT":
                write(call.user, call.path, call.json());
                return Reply.json(200, call.json());
            case "PATCH":
                if (doc == null || !doc.isJsonObject()) return Reply.error(404, 0, "not found");
                for (Map.Entry<String, JsonElement> field : call.json().getAsJsonObject().entrySet()) {
                    doc.getAsJsonObject().add(field.getKey(), field.getValue());
                }
                write(call.user, call.path, doc);
                return Reply.json(200, doc);
            case "POST":
                if (doc != null && doc.isJsonArray()) {
                    doc.getAsJsonArray().add(call.json());
                    write(call.user, call.path, doc);
                } else {
                    write(call.user, call.path, call.json());
                }
                return Reply.json(201, call.json());
            case "DELETE":
                if (doc != null) delete(call.user, call.path);
                else if (element(call, true) == null) return Reply.error(404, 0, "not found");
                return new Reply(204, "", null);
            default:
                return Reply.error(405, 0, "method not allowed");
        }
    }

    /** "list/<id>": the element of the list document "list" whose id field (id, cid, contractId ...) is <id>. */
    private JsonElement element(Call call, boolean remove) {
        int slash = call.path.lastIndexOf('/');
        if (slash < 0) return null;
        String parent = call.path.substring(0, slash), id = call.path.substring(slash + 1);
        JsonElement list = read(call.user, parent);
        if (list == null || !list.isJsonArray()) return null;
        JsonArray items = list.getAsJsonArray();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> field : items.get(i).getAsJsonObject().entrySet()) {
                if (field.getKey().toLowerCase().endsWith("id") && field.getValue().isJsonPrimitive()
                        && field.getValue().getAsString().equals(id)) {
                    JsonElement found = items.get(i);
                    if (remove && call.user != null) {
                        items.remove(i);
                        write(call.user, parent, items);
                    }
                    return found;
                }
            }
        }
        return null;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(this, exchange);
            calls.add(call);
            if (calls.size() > 100) calls.poll();
            reply = null;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(call.path);
                if (route.method.equals(call.method) && m.matches()) {
                    for (int i = 0; i < route.names.size(); i++) call.params.put(route.names.get(i), m.group(i + 1));
                    reply = route.handler.handle(call);
                    break;
                }
            }
            if (reply == null) reply = store(call);
            if (reply.error != null && call.path.startsWith("api/")) reply = reply.envelope();
            // -Dbackend.log=true: one line per call, to follow what the app asks for
            if (Boolean.getBoolean("backend.log")) System.out.println("BACKEND " + call.method + " " + exchange.getRequestURI() + " " + (call.user == null ? "-" : call.user) + " -> " + reply.status);
        } catch (RuntimeException e) {
            reply = Reply.error(400, 0, String.valueOf(e.getMessage()));
        }
        if (reply.stream > 0) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(reply.status, reply.stream);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] chunk = new byte[65536];
                for (long left = reply.stream; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, (int) Math.min(chunk.length, left));
                }
            }
            return;
        }
        byte[] body = reply.raw != null ? reply.raw : reply.body.getBytes(StandardCharsets.UTF_8);
        if (reply.raw != null) exchange.getResponseHeaders().set("Content-Type", reply.type);
        else if (!reply.body.isEmpty()) exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (reply.cookie != null) exchange.getResponseHeaders().add("Set-Cookie", reply.cookie);
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Route {
        final String method; final Pattern pattern; final List<String> names; final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method; this.pattern = pattern; this.names = names; this.handler = handler;
        }
    }

    /** One request: path without its leading "/", query and form parameters, the signed-in account (or null). */
    public static final class Call {
        public final String method, path, body, session, user, authorization;
        /** Length of the request body in bytes. */
        public final int size;
        public final Map<String, String> query;
        final Map<String, String> params = new LinkedHashMap<>();
        private final com.sun.net.httpserver.Headers headers;

        Call(Backend backend, HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            query = decode(exchange.getRequestURI().getRawQuery());
            java.io.ByteArrayOutputStream read = new java.io.ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            for (int n; (n = exchange.getRequestBody().read(chunk)) > 0; backend.received.addAndGet(n)) read.write(chunk, 0, n);
            byte[] raw = read.toByteArray();
            size = raw.length;
            body = new String(raw, StandardCharsets.UTF_8);
            headers = exchange.getRequestHeaders();
            authorization = headers.getFirst("Authorization");
            String found = null;
            for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String cookie : header.split(";")) {
                    String value = cookie.substring(cookie.indexOf('=') + 1).trim();
                    if (backend.sessions.containsKey(value)) found = value;
                }
            }
            session = found;
            user = found == null ? null : backend.sessions.get(found);
        }

        public String param(String name) { return params.get(name); }

        /** A request header (first value), or null. */
        public String header(String name) { return headers.getFirst(name); }

        public Map<String, String> form() { return decode(body); }

        public JsonElement json() { return JsonParser.parseString(body); }

        static Map<String, String> decode(String encoded) {
            Map<String, String> map = new LinkedHashMap<>();
            if (encoded == null || encoded.isEmpty()) return map;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    public static final class Reply {
        final int status; final String body; final String cookie;
        /** The {"code", "message"} of an error reply. */
        JsonObject error;
        /** For a download: the number of bytes generated and sent as they are written. */
        long stream;
        /** A body of another type (e.g. a PDF document), sent as it is. */
        byte[] raw; String type;

        Reply(int status, String body, String cookie) { this.status = status; this.body = body; this.cookie = cookie; }

        public static Reply json(int status, JsonElement body) { return new Reply(status, body.toString(), null); }

        /**
         * The error body the app's parsers read: {"code", "message"} (the sign-in library); on the API
         * junction (api/...) the API clients' envelope {"error": {"code", "technicalMessage"}}
         * (ApiUtils.parseErrorBody), see exchange().
         */
        public static Reply error(int status, int code, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", message);
            Reply reply = json(status, error);
            reply.error = error;
            return reply;
        }

        /** The error in the API clients' envelope. */
        Reply envelope() {
            JsonObject inner = new JsonObject();
            inner.addProperty("code", error.get("code").getAsString());
            inner.addProperty("technicalMessage", error.get("message").getAsString());
            JsonObject envelope = new JsonObject();
            envelope.add("error", inner);
            return json(status, envelope);
        }

        /** A download of n generated bytes, written in chunks (any size, nothing kept in memory). */
        public static Reply bytes(long n) {
            Reply reply = new Reply(200, "", null);
            reply.stream = n;
            return reply;
        }

        /** A body of the given content type. */
        public static Reply bytes(byte[] data, String type) {
            Reply reply = new Reply(200, "", null);
            reply.raw = data;
            reply.type = type;
            return reply;
        }

        public Reply withCookie(String cookie) { return new Reply(status, body, cookie); }

        /** Response headers of this reply (e.g. a Location). */
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply withHeader(String name, String value) { headers.put(name, value); return this; }
    }
}
