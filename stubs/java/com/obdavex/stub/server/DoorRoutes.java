package com.obdavex.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.obdavex.stub.server.Json.map;

/**
 * Stand-in backend (part of BackendServer): door access. The QR door code of a home (only for a
 * community where the caller is a certified resident), whether a code was used, the door devices,
 * the Bluetooth protocol and its sync, face status, building intercom records, the parse of a
 * scanned QR text, and the rent state of a renting card.
 */
class DoorRoutes {

    private static final String C = "/api/community/";
    private static final long CODE_LIFE_MS = 5 * 60 * 1000;

    private final BackendServer server;

    DoorRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route(C + "qrcode/myCommunityList", this::homes);
        server.route(C + "qrcode/homeQRCodeBuild", this::homeCodes);
        server.route(C + "qrcode/communityQRCodeBuild", this::buildCode);
        server.route(C + "qrcode/getLog", this::codeUsed);
        server.route(C + "qrcode/syncBlueToothData", this::sync);
        server.route(C + "qrcode", this::parseScan);
        server.route(C + "guarddevice/list", this::devices);
        server.route(C + "blue/communityProtocol", this::protocol);
        server.route(C + "face/get", r -> {
            r.uid();
            return null;
        });
        server.route(C + "face/hasFacePerm", this::facePerm);
        server.route(C + "intercom/myRecords", this::records);
        server.route(C + "rent/notityHouseOwner", this::notifyOwner);
        server.route(C + "rent/updateRentHouse", this::updateRent);
    }

    private Map<String, Object> cert(Req r, int communityId) {
        for (Map<String, Object> c : r.store.certs.getOrDefault(r.uid(), new ArrayList<>())) {
            if (c.get("communityId").equals(communityId)) return c;
        }
        throw ApiError.bad("您还不是该社区的认证住户");
    }

    /** The caller's certified homes, each with its buildings and the door options. */
    private Object homes(Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.certs.getOrDefault(r.uid(), new ArrayList<>())) {
            int id = (Integer) c.get("communityId");
            List<Object> buildings = new ArrayList<>();
            buildings.add(map("id", 1, "name", c.get("loudong") + " 栋", "loudongId", 1));
            list.add(map("communityId", id, "communityName", c.get("communityName"), "loudongs", buildings,
                    "qrcode", map("isBlack", false, "hasBlueTooth", hasBluetooth(r.store, id), "isPic", false, "content", "",
                            "ad", new ArrayList<>(), "ad2", new ArrayList<>())));
        }
        return list;
    }

    /** The caller's certified homes, each with a new door code for its first building. */
    @SuppressWarnings("unchecked")
    private Object homeCodes(Req r) {
        List<Object> homes = (List<Object>) homes(r);
        for (Object home : homes) {
            Map<String, Object> h = (Map<String, Object>) home;
            ((Map<String, Object>) h.get("qrcode")).put("content", issueCode(r, (Integer) h.get("communityId")).get("content"));
        }
        return homes;
    }

    private static boolean hasBluetooth(Store s, int communityId) {
        for (Map<String, Object> d : s.guardDevices) if (d.get("communityId").equals(communityId)) return true;
        return false;
    }

    /** A new door code for a certified home; it stays valid for five minutes. */
    private Object buildCode(Req r) {
        int communityId = r.num("community_id", 0);
        cert(r, communityId);
        Map<String, Object> code = issueCode(r, communityId);
        return map("qrcodeId", code.get("id"), "content", code.get("content"), "pic", false, "isPic", false, "isBlack", false,
                "hasBlueTooth", hasBluetooth(r.store, communityId), "ad", new ArrayList<>(),
                "ad2", new ArrayList<>(), "expireTime", 300);
    }

    private static Map<String, Object> issueCode(Req r, int communityId) {
        String content = "DOOR-" + Store.token();
        long now = System.currentTimeMillis();
        Map<String, Object> code = map("id", r.store.id(), "uid", r.uid(), "communityId", communityId,
                "loudongId", r.str("loudongId"), "content", content, "expireAt", now + CODE_LIFE_MS, "used", false);
        r.store.qrCodes.put(content, code);
        return code;
    }

    /** Whether the door code was used to open a door (a door device reported it by sync). */
    private Object codeUsed(Req r) {
        String id = r.need("qrcodeId");
        for (Map<String, Object> c : r.store.qrCodes.values()) {
            if (String.valueOf(c.get("id")).equals(id) || c.get("content").equals(id)) return c.get("used");
        }
        return false;
    }

    /** A door opened by Bluetooth (or by a code): recorded in the caller's intercom records. */
    private Object sync(Req r) {
        int communityId = r.num("community_id", 0);
        cert(r, communityId);
        String device = r.need("deviceCode");
        Map<String, Object> code = r.store.qrCodes.get(device);
        if (code != null) code.put("used", true);
        String time = r.str("syncTime").isEmpty() ? Store.now() : r.str("syncTime");
        r.store.doorLogs.add(0, map("uid", r.uid(), "communityId", communityId, "deviceCode", device,
                "startTime", time, "endTime", time, "monthStr", time.length() >= 7 ? time.substring(0, 7) : time,
                "isOpen", 1, "status", 0));
        return null;
    }

    private Object devices(Req r) {
        int communityId = r.num("community_id", 0);
        int type = r.num("type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : r.store.guardDevices) {
            if (d.get("communityId").equals(communityId) && (type == 0 || d.get("type").equals(type))) list.add(d);
        }
        return list;
    }

    private Object protocol(Req r) {
        int communityId = r.num("community_id", 0);
        cert(r, communityId);
        return map("communityId", String.valueOf(communityId), "loudongId", r.str("loudongId"), "content", "BLE-" + communityId + "-" + r.str("loudongId") + "-" + r.uid(), "expireTime", "", "expireLong", 0);
    }

    private Object facePerm(Req r) {
        int uid = r.uid();
        for (Map<String, Object> c : r.store.certs.getOrDefault(uid, new ArrayList<>())) {
            if (Integer.valueOf(1).equals(r.store.communities.get(c.get("communityId")).get("faceEnabled"))) return true;
        }
        return false;
    }

    /** Door records by month, newest first. */
    private Object records(Req r) {
        int uid = r.uid();
        Map<String, List<Object>> byMonth = new java.util.LinkedHashMap<>();
        for (Map<String, Object> log : r.store.doorLogs) {
            if (log.get("uid").equals(uid)) byMonth.computeIfAbsent((String) log.get("monthStr"), k -> new ArrayList<>()).add(log);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byMonth.entrySet()) out.add(map("title", e.getKey(), "list", e.getValue()));
        return out;
    }

    /**
     * Reads a scanned QR text for QrUtil: type 3 an app link (rfzizai://, opened by the app),
     * 2 a web page, 1 a text to show (a door code says whether it is still valid), 0 unsupported.
     */
    private Object parseScan(Req r) {
        String content = r.need("content").trim();
        if (content.startsWith("rfzizai://")) return map("type", 3, "param", content);
        if (content.startsWith("http://") || content.startsWith("https://")) return map("type", 2, "param", content);
        Map<String, Object> code = r.store.qrCodes.get(content);
        if (code != null) {
            boolean valid = System.currentTimeMillis() < (Long) code.get("expireAt");
            return map("type", 1, "param", valid ? "门禁码有效" : "门禁码已过期");
        }
        return map("type", 0, "param", "");
    }

    private Object notifyOwner(Req r) {
        Map<String, Object> me = r.user();
        Map<String, Object> card = r.store.card(r.num("cardId", 0));
        MessageRoutes.notify(r.store, (Integer) card.get("pubUid"), (Integer) card.get("communityId"), MessageRoutes.USER, MessageRoutes.CARD,
                me.get("nickname") + " 想了解你发布的房源", (Integer) card.get("id"));
        return null;
    }

    /** The publisher marks the renting card as rented (rentStatus 2). */
    private Object updateRent(Req r) {
        Map<String, Object> card = r.store.card(r.num("cardId", 0));
        if (!card.get("pubUid").equals(r.uid())) throw ApiError.bad("只能修改自己的房源");
        card.put("rentStatus", 2);
        return map("rentStatus", 2, "cardId", card.get("id"));
    }
}
