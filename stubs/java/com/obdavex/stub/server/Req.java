package com.obdavex.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in backend (part of BackendServer): one request as the handlers read it. Fields come from
 * the query string, a url-encoded form body or a multipart body (whose file parts are kept apart).
 * The caller is found from the access_token field, an access_token header or cookie.
 */
public class Req {

    /** A file part of a multipart body. */
    public static class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final Store store;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();
    private final Map<String, String> cookies = new HashMap<>();
    private final String headerToken;
    String setCookie;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        this.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        String h = ex.getRequestHeaders().getFirst("access_token");
        if (h == null) {
            h = ex.getRequestHeaders().getFirst("Authorization");
            if (h != null && h.startsWith("Bearer ")) h = h.substring(7);
        }
        headerToken = h;
    }

    /** The field's value, or "" when absent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The first non-empty field of the names given, or "". */
    public String any(String... names) {
        for (String n : names) {
            if (!str(n).isEmpty()) return str(n);
        }
        return "";
    }

    public int num(String name, int dflt) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A field that must be present. */
    public String need(String name) {
        String v = str(name);
        if (v.isEmpty()) throw ApiError.bad("缺少参数 " + name);
        return v;
    }

    public Part file(String name) {
        if (files.containsKey(name)) return files.get(name);
        return files.isEmpty() ? null : files.values().iterator().next();
    }

    public String token() {
        String t = any("access_token", "token");
        if (t.isEmpty() && headerToken != null) t = headerToken;
        if (t.isEmpty() && cookies.containsKey("access_token")) t = cookies.get("access_token");
        return t;
    }

    /** The calling user, or null when no valid token came. An expired token is refused. */
    public Map<String, Object> userOrNull() {
        String t = token();
        if (t.isEmpty()) return null;
        if (store.expiredTokens.contains(t)) throw new ApiError(ApiError.TOKEN_EXPIRED, "登录已过期");
        Integer uid = store.accessTokens.get(t);
        return uid == null ? null : store.users.get(uid);
    }

    /** The calling user; refuses the request when nobody is logged in. */
    public Map<String, Object> user() {
        Map<String, Object> u = userOrNull();
        if (u == null) throw new ApiError(ApiError.NOT_LOGIN, "请先登录");
        return u;
    }

    public int uid() {
        return (Integer) user().get("id");
    }

    /** The caller's id, or 0 for a guest. */
    public int uidOrZero() {
        Map<String, Object> u = userOrNull();
        return u == null ? 0 : (Integer) u.get("id");
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int pos = text.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf(boundary, start);
            if (next < 0) break;
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (headEnd > 0 && headEnd < next) {
                String head = text.substring(start, headEnd);
                int dataEnd = next - 2;
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                String name = headerValue(head, "name");
                String fileName = headerValue(head, "filename");
                if (name != null) {
                    if (fileName != null) {
                        String ct = "application/octet-stream";
                        for (String line : head.split("\r\n")) {
                            if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
                        }
                        files.put(name, new Part(fileName, ct, data));
                    } else {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String head, String key) {
        String k = " " + key + "=\"";
        int i = head.indexOf(k);
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
