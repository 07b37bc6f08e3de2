package com.obdavex.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obdavex.stub.server.Json.map;

/**
 * Stand-in backend (part of BackendServer): the "me" tab. Points (totals, records, the ways to
 * earn them), the points mall (goods, exchange, exchange records), focus and fans, nearby users,
 * wallet, feedback, invites and the user's counts.
 */
class MeRoutes {

    private static final String C = "/api/community/";

    private final BackendServer server;

    MeRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route(C + "getMyBonusPointInfo", this::pointInfo);
        server.route(C + "getMyBonusPointList", this::pointList);
        server.route(C + "getMyBonusPointActionList", this::pointActions);
        server.route(C + "getBonusPointExchangeRuleList", r -> Store.page(r.store.goods, 1, 100));
        server.route(C + "getBonusActivityList", this::bonusActivities);
        server.route(C + "exchangeBonusPoint", this::exchange);
        server.route(C + "getMyBonusPointExchangeList", this::exchangeList);
        server.route(C + "sendBonusPointExchangeSms", this::sendExchangeSms);
        server.route(C + "personal/getMyFocusStat", r -> focusStat(r, r.uid()));
        server.route(C + "personal/getUserFocusStat", r -> focusStat(r, r.num("toUid", r.uidOrZero())));
        server.route(C + "personal/addFocus", r -> focus(r, (Integer) r.store.card(r.num("cardId", 0)).get("pubUid"), true));
        server.route(C + "personal/addFocusById", r -> focus(r, r.num("toUid", 0), true));
        server.route(C + "personal/removeFocusById", r -> focus(r, r.num("toUid", 0), false));
        server.route(C + "personal/getUserFocusList", this::focusList);
        server.route(C + "personal/getNearbyUser", this::nearbyUsers);
        server.route(C + "personal/queryNickUser", this::queryUsers);
        server.route(C + "wallet/queryWalletInfo", r -> map("walletBalance", 0, "status", 1, "uid", r.uid()));
        server.route(C + "feedback/getSuggestType", r -> r.store.feedbackTypes);
        server.route(C + "feedback/addSuggest", this::addSuggest);
        server.route(C + "feedback/getSuggestDetail", this::suggestDetail);
        server.route(C + "user/regBpValueList", r -> invites(r, "regTime"));
        server.route(C + "user/authBpValueList", r -> invites(r, "authTime"));
        server.route(C + "user/bpValueDetail", this::inviteTotals);
        server.route(C + "qrcode/buildInvitRegisterQRCodeText", r -> server.url() + "/h5/invite?inviter=" + r.uid());
        server.route(C + "basic/getUserStat", r -> map("userCertNum", r.store.certs.getOrDefault(r.uid(), new ArrayList<>()).size(),
                "expressOrderNum", 0));
        server.route(C + "user/getUserPushGroupcastTagList", this::pushTags);
    }

    /** A user as the lists of people show them, with whether the viewer follows them. */
    static Map<String, Object> userCard(Store s, Map<String, Object> u, int viewer) {
        int uid = (Integer) u.get("id");
        boolean iFollow = s.focus.contains(viewer + ">" + uid);
        boolean followsMe = s.focus.contains(uid + ">" + viewer);
        return map("id", uid, "uid", uid, "toUid", uid, "fromUid", viewer, "nickName", u.get("nickname"),
                "nickname", u.get("nickname"), "userPic", u.get("pic"), "pic", u.get("pic"),
                "focusType", iFollow ? (followsMe ? 2 : 1) : 0, "relateFocus", followsMe ? 1 : 0,
                "createTime", u.get("createTime"), "categoryList", new ArrayList<>(), "distance", "");
    }

    private Object pointInfo(Req r) {
        int[] t = r.store.pointTotals(r.uid());
        return map("totalCurrentCount", t[0], "totalIncrCount", t[1], "totalUseCount", t[2],
                "tips", "发帖、评论、签到都可以获得积分");
    }

    /** Point records by cursor; isPlus 1 keeps the earnings, 0 the spendings, absent both. */
    private Object pointList(Req r) {
        int uid = r.uid();
        String plus = r.str("isPlus");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> rec : r.store.pointRecords.getOrDefault(uid, new ArrayList<>())) {
            Map<String, Object> v = new LinkedHashMap<>(rec);
            v.put("score", rec.get("count"));
            v.put("action", rec.get("name"));
            if (plus.isEmpty() || plus.equals(String.valueOf(rec.get("isPlus")))) all.add(v);
        }
        int[] t = r.store.pointTotals(uid);
        Map<String, Object> page = Store.page(Store.cursor(all, r.str("sinceCid"), r.str("maxCid"), 20), 1, 20);
        page.put("total", all.size());
        page.put("totalCurrentCount", t[0]);
        page.put("totalIncrCount", t[1]);
        page.put("totalUseCount", t[2]);
        return page;
    }

    /** The ways to earn points, grouped. */
    private Object pointActions(Req r) {
        List<Object> actions = new ArrayList<>();
        String[][] rules = {{"1", "注册", "注册成功", "100"}, {"2", "发帖", "每发一帖", "5"}, {"3", "住户认证", "认证一处房屋", "50"}};
        for (String[] a : rules) {
            actions.add(map("actionId", Integer.parseInt(a[0]), "actionName", a[1], "actionDesc", a[2],
                    "bonusPointRuleDesc", "+" + a[3], "png", "", "jumpLink", "", "id", Integer.parseInt(a[0]),
                    "complete", done(r, a[1]) ? 1 : 0,
                    "type", 1, "provideType", 1, "pageType", 1));
        }
        List<Object> groups = new ArrayList<>();
        groups.add(map("actionTypeName", "做任务赚积分", "name", "做任务赚积分", "actions", actions));
        return groups;
    }

    /** Whether the caller already has a point record of that action. */
    private boolean done(Req r, String action) {
        Map<String, Object> u = r.userOrNull();
        if (u == null) return false;
        for (Map<String, Object> rec : r.store.pointRecords.getOrDefault((Integer) u.get("id"), new ArrayList<>())) {
            if (String.valueOf(rec.get("name")).contains(action)) return true;
        }
        return false;
    }

    /** The mall's bonus activities; each links to its page (msgUrl) on this host. */
    private Object bonusActivities(Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : r.store.activities.values()) {
            list.add(map("id", a.get("id"), "type", 1, "name", a.get("name"), "startTime", a.get("startTime"), "endTime", a.get("endTime"),
                    "coverImg", a.get("coverImg"), "msgUrl", server.url() + "/h5/bonusActivity?id=" + a.get("id")));
        }
        return list;
    }

    private Map<String, Object> goodsOf(Req r, int id) {
        for (Map<String, Object> g : r.store.goods) if (g.get("id").equals(id)) return g;
        throw ApiError.bad("商品不存在");
    }

    /** Exchanges points for goods: needs enough points and stock; records the exchange. */
    private Object exchange(Req r) {
        Map<String, Object> u = r.user();
        int uid = (Integer) u.get("id");
        Map<String, Object> g = goodsOf(r, r.num("exchangeRuleId", 0));
        int num = Math.max(1, r.num("num", 1));
        int cost = (Integer) g.get("bonusPoint") * num;
        if (r.store.pointTotals(uid)[0] < cost) throw ApiError.bad("积分不足");
        if ((Integer) g.get("stock") < num) throw ApiError.bad("库存不足");
        g.put("stock", (Integer) g.get("stock") - num);
        g.put("leftNum", g.get("stock"));
        g.put("exchangeNum", (Integer) g.get("exchangeNum") + num);
        r.store.addPoints(uid, -cost, "兑换" + g.get("exchangeName"), 9);
        Map<String, Object> rec = map("id", r.store.id(), "cid", r.store.cid(), "uid", uid, "exchangeRuleId", g.get("id"),
                "exchangeName", g.get("exchangeName"), "num", num, "bonusPoint", cost, "createTime", Store.now(),
                "sentStatus", 0, "cardNum", "EX" + r.store.cid());
        r.store.exchanges.add(0, rec);
        return rec;
    }

    private Object exchangeList(Req r) {
        int uid = r.uid();
        int rule = r.num("exchangeRuleId", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : r.store.exchanges) {
            if (e.get("uid").equals(uid) && (rule == 0 || e.get("exchangeRuleId").equals(rule))) list.add(e);
        }
        return Store.page(list, 1, Math.max(1, list.size()));
    }

    private Object sendExchangeSms(Req r) {
        int uid = r.uid();
        int id = r.num("exchangeRecordId", 0);
        for (Map<String, Object> e : r.store.exchanges) {
            if (e.get("id").equals(id) && e.get("uid").equals(uid)) {
                e.put("sentStatus", 1);
                return null;
            }
        }
        throw ApiError.bad("兑换记录不存在");
    }

    private Object focusStat(Req r, int uid) {
        Map<String, Object> u = r.store.users.get(uid);
        if (u == null) throw ApiError.bad("用户不存在");
        int fans = 0;
        int follows = 0;
        for (String f : r.store.focus) {
            if (f.endsWith(">" + uid)) fans++;
            if (f.startsWith(uid + ">")) follows++;
        }
        Map<String, Object> v = userCard(r.store, u, r.uidOrZero());
        v.put("fansCount", fans);
        v.put("focusCount", follows);
        v.put("attendCount", r.store.attentions.getOrDefault(uid, new java.util.HashSet<>()).size());
        v.put("focusId", uid);
        v.put("phone", u.get("phone"));
        return v;
    }

    /** Follows or unfollows a user; answers the new focus type (0 none, 1 following, 2 mutual). */
    private Object focus(Req r, int toUid, boolean on) {
        Map<String, Object> me = r.user();
        int uid = (Integer) me.get("id");
        if (!r.store.users.containsKey(toUid)) throw ApiError.bad("用户不存在");
        if (toUid == uid) throw ApiError.bad("不能关注自己");
        if (on) {
            if (r.store.focus.add(uid + ">" + toUid)) {
                MessageRoutes.notify(r.store, toUid, 0, MessageRoutes.USER, 0, me.get("nickname") + " 关注了你", uid);
            }
        } else {
            r.store.focus.remove(uid + ">" + toUid);
        }
        return userCard(r.store, r.store.users.get(toUid), uid).get("focusType");
    }

    /** dataType 0: whom the user follows; 1: the user's fans (as the app sends them). */
    private Object focusList(Req r) {
        int uid = r.num("toUid", 0) != 0 ? r.num("toUid", 0) : r.uid();
        int type = r.num("dataType", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String f : r.store.focus) {
            String[] p = f.split(">");
            int from = Integer.parseInt(p[0]);
            int to = Integer.parseInt(p[1]);
            int other = type == 1 ? (to == uid ? from : -1) : (from == uid ? to : -1);
            if (other > 0 && r.store.users.containsKey(other)) list.add(userCard(r.store, r.store.users.get(other), r.uidOrZero()));
        }
        return Store.page(list, r.num("index", 1), r.num("size", 10));
    }

    /** Users near the one the app names as toUid (0 when logged out), that user left out. */
    private Object nearbyUsers(Req r) {
        int me = r.num("toUid", r.uidOrZero());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> u : r.store.users.values()) {
            if (!u.get("id").equals(me) && list.size() < r.num("limitNum", 10)) list.add(userCard(r.store, u, me));
        }
        return list;
    }

    private Object queryUsers(Req r) {
        String words = r.str("words");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : r.store.users.values()) {
            if (Store.matches(u, words, "nickname")) list.add(userCard(r.store, u, r.uidOrZero()));
        }
        return Store.page(list, r.num("index", 1), r.num("size", 10)).get("list");
    }

    private Object addSuggest(Req r) {
        int uid = r.uid();
        String content = r.str("content").trim();
        if (content.isEmpty()) throw ApiError.bad("请填写反馈内容");
        int type = r.num("type", 1);
        String typeName = "";
        for (Map<String, Object> t : r.store.feedbackTypes) if (t.get("id").equals(type)) typeName = (String) t.get("name");
        int id = r.store.id();
        r.store.feedback.add(map("id", id, "uid", uid, "passportId", uid, "type", type, "typeName", typeName,
                "content", content, "picImg", r.str("picImg"), "createTime", Store.now(), "updateTime", Store.now(),
                "status", 0, "statusX", 0, "replyStatus", 0, "replyTime", "", "replyAnswer", "", "kind", "suggest"));
        return id;
    }

    private Object suggestDetail(Req r) {
        int uid = r.uid();
        int id = r.num("orderId", 0);
        for (Map<String, Object> f : r.store.feedback) {
            if (f.get("id").equals(id) && f.get("uid").equals(uid)) return f;
        }
        throw ApiError.bad("反馈不存在");
    }

    /** People who registered (or certified) through the caller's invite; none is recorded unless an invite names them. */
    private Object invites(Req r, String timeKey) {
        int uid = r.uid();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> u : r.store.users.values()) {
            if (Integer.valueOf(uid).equals(u.get("inviter"))) {
                list.add(map("phone", u.get("phone"), timeKey, u.get("createTime"), "bpValue", 50, "createTime", u.get("createTime")));
            }
        }
        return list;
    }

    private Object inviteTotals(Req r) {
        int reg = ((List<?>) invites(r, "regTime")).size();
        return map("regCount", reg, "authCount", 0, "totalBpValue", reg * 50);
    }

    private Object pushTags(Req r) {
        int uid = r.uid();
        List<Object> tags = new ArrayList<>();
        for (Integer id : r.store.attentions.getOrDefault(uid, new java.util.HashSet<>())) tags.add(map("tag", "community_" + id));
        return map("tagList", tags);
    }
}
