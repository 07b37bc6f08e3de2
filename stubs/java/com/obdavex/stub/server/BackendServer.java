package com.obdavex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the endpoints the
 * app calls (network/ApiClient, http/RequestProvider, the version check and the analytics upload)
 * from state kept in memory (Store), computed from the requests. Every answer is the envelope
 * {"status":200,"code":"0000","message":...,"msg":...,"data":...}; a refused request carries
 * status 400 (bad request, code "400"), 401 with code "1001" (token replaced by a refresh: the
 * client refreshes it) or 403 with code "1002" (not logged in), and data null.
 *
 * <p>Base URL: "http://127.0.0.1:PORT" with no path prefix and no trailing slash; every base URL
 * field of the app (AppConfig.devBaseUrl, publicBaseUrl, testBaseUrl, Config.BASE_URL,
 * BASE_FORCE_UPDATE_URL, BASE_ANALYTICS_URL, BASE_AD_ANALYTICS_URL) takes that same value.
 * Uploaded files are served back under /files/.
 *
 * <p>Start: {@code new BackendServer().start(0)} returns the base URL; from the command line
 * {@code java com.obdavex.stub.server.BackendServer [port]} (default 8088).
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8088;

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store = new Store();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() {
        new AccountRoutes(this).register();
        new CardRoutes(this).register();
        new CommunityRoutes(this).register();
        new MessageRoutes(this).register();
        new LifeRoutes(this).register();
        new MeRoutes(this).register();
        new DoorRoutes(this).register();
        new MiscRoutes(this).register();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String url = new BackendServer().start(port);
        System.out.println("Stand-in backend at " + url);
    }

    /** Starts on 127.0.0.1 (port 0: a free port) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        Seed.pages(store, url());
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            if (path.startsWith("/h5/")) {
                servePage(ex, path.substring(4), ex.getRequestURI().getQuery());
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, envelope(404, "没有这个接口: " + path, null), null);
                return;
            }
            Req req = new Req(ex, store);
            String body;
            try {
                Object data;
                synchronized (store) {
                    data = route.handle(req);
                }
                body = envelope(200, "success", data);
            } catch (ApiError e) {
                body = envelope(e.status, e.getMessage(), null);
            }
            send(ex, 200, body, req.setCookie);
        } catch (RuntimeException e) {
            send(ex, 500, envelope(500, "服务器错误: " + e, null), null);
        } finally {
            ex.close();
        }
    }

    private static String envelope(int status, String message, Object data) {
        return Json.write(Json.map("status", status, "code", ApiError.code(status),
                "message", message, "msg", message, "data", data));
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        Req.Part part = store.files.get(id);
        if (part == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", part.contentType);
            ex.sendResponseHeaders(200, part.bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(part.bytes);
            }
        }
        ex.close();
    }

    /** The web pages the answers link to (/h5/NAME?id=...): a plain page naming what it shows. */
    private static void servePage(HttpExchange ex, String name, String query) throws IOException {
        String text = (name + (query == null ? "" : " " + query)).replace("&", "&amp;").replace("<", "&lt;");
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text + "</title></head><body><h1>"
                + text + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }

    private static void send(HttpExchange ex, int code, String body, String cookie) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (cookie != null) ex.getResponseHeaders().set("Set-Cookie", cookie);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
