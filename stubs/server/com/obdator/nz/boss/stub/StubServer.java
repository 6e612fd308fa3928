/*
 * Stand-in for the app's backend servers (every host in the app's URLs): a small HTTP server on 127.0.0.1 that keeps
 * its records in memory (loaded from the seed files in stubs/server/seed), routes by path (the host part of a URL is
 * ignored) and computes each answer from its records and the request's parameters. Each area registers its routes in
 * its own *Routes class. Tests start it in-process; `main` starts it for trying the app.
 */
package com.obdator.nz.boss.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** The one request route: it answers an object that is sent as JSON (a String is sent as it is). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static StubServer shared;

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public StubServer(String seedDir) {
        store = new Store(seedDir);
        AccountRoutes.register(this);
        CustomerRoutes.register(this);
        SupplierRoutes.register(this);
        EmployeeRoutes.register(this);
        SalesRoutes.register(this);
        ReturnRoutes.register(this);
        ReportRoutes.register(this);
        OrderGoodsRoutes.register(this);
        TradeOrderRoutes.register(this);
        LookupRoutes.register(this);
        IntegralRoutes.register(this);
        StartRoutes.register(this);
    }

    /** Registers a route for each of the given paths. */
    public void route(Route route, String... paths) {
        for (String p : paths) {
            routes.put(p, route);
        }
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /**
     * The server shared by the tests of one JVM, started on a free loopback port, with `bossapp.server` pointing the
     * app at it. Its records are the seed's again on each call.
     */
    public static synchronized StubServer shared() {
        try {
            if (shared == null) {
                shared = new StubServer("stubs/server/seed");
                System.setProperty("bossapp.server", "http://127.0.0.1:" + shared.start(0));
            } else {
                shared.store.reset();
            }
            return shared;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestHeaders().getFirst("Cookie"));
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        req.body = body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, req);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        }
        Route route = routes.get(req.path);
        String answer;
        int code = 200;
        if (route == null) {
            code = 404;
            answer = GSON.toJson(Json.fail(4004, "no route " + req.path));
        } else {
            try {
                Object out;
                synchronized (store) {
                    out = route.handle(req);
                }
                answer = out instanceof String ? (String) out : GSON.toJson(out);
            } catch (Exception e) {
                code = 500;
                answer = GSON.toJson(Json.fail(5000, String.valueOf(e)));
            }
        }
        System.out.println("[stub] " + req.method + " " + req.path + " " + req.params.keySet() + " -> " + code);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server for trying the app: `[port]` (0 or none for a free one); prints the address. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer("stubs/server/seed");
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + port);
    }

    /** One request: method, path, parameters (query, form or multipart fields), files and the Cookie header. */
    public static class Req {
        public final String method;
        public final String path;
        public final String cookie;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The raw request body (for a JSON body). */
        public byte[] body = new byte[0];

        Req(String method, String path, String cookie) {
            this.method = method;
            this.path = path;
            this.cookie = cookie;
        }

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The account name of the `user:password` cookie the app sends when logged in, or null. */
        public String user() {
            if (cookie == null || !cookie.contains(":")) {
                return null;
            }
            return cookie.substring(0, cookie.indexOf(':'));
        }
    }
}
