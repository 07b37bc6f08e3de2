package com.obdavex.stub.server;

import java.util.Map;

import static com.obdavex.stub.server.Json.map;

/**
 * Stand-in backend (part of BackendServer): uploads (pictures and video, served back under
 * /files/), the version check and the patch check of the upgrade code, and the analytics upload
 * (counted). The version stored is the one the app already has, so no upgrade is offered until a
 * newer build is published (Store.publishVersion).
 */
class MiscRoutes {

    private final BackendServer server;

    MiscRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("/api/community/uploadImg", r -> upload(r, "uploadFile").get("url"));
        server.route("/api/community/uploadVideo", this::uploadVideo);
        server.route("/api/version/lastVer", this::lastVersion);
        // The path the patch check names; no patch is held, so it answers none.
        server.route("/api/\uff1f\uff1f\uff1f", r -> null);
        server.route("/analytics", this::analytics);
    }

    private Map<String, Object> upload(Req r, String key) {
        r.uid();
        Req.Part part = r.file(key);
        if (part == null || part.bytes.length == 0) throw ApiError.bad("没有收到文件");
        String id = r.store.id() + "-" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        r.store.files.put(id, part);
        return map("id", id, "url", server.url() + "/files/" + id);
    }

    private Object uploadVideo(Req r) {
        Map<String, Object> up = upload(r, "file");
        return map("videoUrl", up.get("url"), "url", up.get("url"), "imgUrl", "");
    }

    private Object lastVersion(Req r) {
        r.need("appid");
        Map<String, Object> newest = new java.util.LinkedHashMap<>(r.store.newestVersion);
        Map<String, Object> lowest = new java.util.LinkedHashMap<>(r.store.lowestVersion);
        for (Map<String, Object> v : java.util.Arrays.asList(newest, lowest)) {
            String url = (String) v.get("down_url");
            if (url != null && url.startsWith("/")) v.put("down_url", server.url() + url);
        }
        return map("newest", newest, "lowest", lowest, "type", r.str("type"), "terminal", r.str("terminal"));
    }

    private Object analytics(Req r) {
        r.store.analytics.add(map("data", r.str("data"), "id", r.str("id"), "time", Store.now()));
        return null;
    }
}
