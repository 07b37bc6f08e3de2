package com.obdavex.stub.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.obdavex.stub.server.Json.map;

/**
 * Stand-in backend (part of BackendServer): the user's messages. They are made by what others do
 * (a comment, a like, a follow) and by the system (points, sign-ups); the app reads the groups by
 * type with their unread count, the messages of a group, and sets them read or deletes them.
 */
class MessageRoutes {

    private static final String M = "/api/community/usermsg/";
    /**
     * The app's msgType: 1 from users (a tap reads it and opens its object), 2 announcements (a tap
     * opens the message itself), 3 the manager's (a tap opens its object), 4 feedback replies (a tap
     * opens feedback objectId).
     */
    static final int USER = 1, NOTICE = 2, MANAGER = 3, FEEDBACK = 4;
    static final String[] GROUP_TITLES = {"", "用户消息", "公告消息", "物业消息", "反馈回复"};
    /**
     * objectType the app opens a card by (CommunityCommentActivity on objectId); 0 opens nothing, as
     * for a follow: the app has no objectType for a user's page.
     */
    static final int CARD = 4;

    private final BackendServer server;

    MessageRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route(M + "userMsgGroup", this::groups);
        server.route(M + "listUserMsg", this::list);
        server.route(M + "setUserMsgRead", r -> {
            own(r, r.num("id", 0)).put("isRead", 2);
            return null;
        });
        server.route(M + "batchUpdateMsgStatus", this::batchRead);
        server.route(M + "batchUpdateMsgReadStatus", r -> {
            int uid = r.uid();
            for (Map<String, Object> m : r.store.messages) if (m.get("uid").equals(uid)) m.put("isRead", 2);
            return null;
        });
        server.route(M + "deleteUserMsg", r -> {
            r.store.messages.remove(own(r, r.num("id", 0)));
            return null;
        });
    }

    /** Adds an unread message (isRead 1; 2 once read) for a user, of the given msgType and objectType. */
    static void notify(Store s, int uid, int communityId, int msgType, int objectType, String content, int objectId) {
        if (!s.users.containsKey(uid)) return;
        int id = s.id();
        s.messages.add(0, map("id", id, "cid", s.cid(), "uid", uid, "communityId", communityId, "msgType", msgType,
                "objectType", objectType, "objectId", objectId, "title", GROUP_TITLES[msgType], "content", content,
                "extend_text", content, "extend_img", "", "msg_img", "", "createTime", Store.now(), "isRead", 1, "token", "",
                "authCommunityNameList", new ArrayList<>()));
    }

    private List<Map<String, Object>> mine(Req r) {
        int uid = r.uid();
        int communityId = r.num("communityId", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : r.store.messages) {
            if (m.get("uid").equals(uid) && (communityId == 0 || m.get("communityId").equals(communityId)
                    || m.get("communityId").equals(0))) {
                out.add(m);
            }
        }
        return out;
    }

    private Object groups(Req r) {
        List<Map<String, Object>> mine = mine(r);
        List<Object> groups = new ArrayList<>();
        for (int type = 1; type < GROUP_TITLES.length; type++) {
            int unread = 0;
            Map<String, Object> last = null;
            for (Map<String, Object> m : mine) {
                if (!m.get("msgType").equals(type)) continue;
                if (last == null) last = m;
                if (m.get("isRead").equals(1)) unread++;
            }
            groups.add(map("msgType", type, "objectType", type, "communityId", r.num("communityId", 0), "logo", "", "title", GROUP_TITLES[type], "unReadCount", unread,
                    "lastContent", last == null ? "" : last.get("content"),
                    "lastDateTime", last == null ? "" : last.get("createTime")));
        }
        return groups;
    }

    private Object list(Req r) {
        int type = r.num("msgType", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : mine(r)) if (type == 0 || m.get("msgType").equals(type)) list.add(m);
        return Store.page(list, r.num("page", 1), r.num("size", 10));
    }

    private Map<String, Object> own(Req r, int id) {
        int uid = r.uid();
        for (Map<String, Object> m : r.store.messages) {
            if (m.get("id").equals(id) && m.get("uid").equals(uid)) return m;
        }
        throw ApiError.bad("消息不存在");
    }

    private Object batchRead(Req r) {
        int uid = r.uid();
        int type = r.num("msgType", 0);
        Set<String> ids = new HashSet<>();
        for (String s : r.str("ids").split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        for (Map<String, Object> m : r.store.messages) {
            if (m.get("uid").equals(uid) && (type == 0 || m.get("msgType").equals(type))
                    && (ids.isEmpty() || ids.contains(String.valueOf(m.get("id"))))) {
                m.put("isRead", 2);
            }
        }
        return null;
    }
}
