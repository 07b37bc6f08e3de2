package com.obdavex.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.obdavex.stub.server.Json.map;

/**
 * Stand-in backend (part of BackendServer): the state it keeps in memory. Accounts by phone,
 * issued verification codes and tokens, communities, cards with comments, likes, favourites and
 * shares, follows, messages, points, mall goods and exchanges, offline activities and sign-ups,
 * services, feedback, uploaded files and analytics. The seed (Seed) holds what a backend would
 * already hold: communities, cities, card categories, a few cards, goods, activities, services.
 * Records are maps with the keys the app's entity classes read.
 */
public class Store {

    final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, Integer> phones = new HashMap<>();
    final Map<Integer, String> passwords = new HashMap<>();
    final Map<String, Integer> accessTokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    final Set<String> expiredTokens = new HashSet<>();
    /** phone -> {code, verifyToken, checkToken (the anti-fraud token the request carried)} of the last code sent. */
    final Map<String, String[]> codes = new HashMap<>();

    final List<Map<String, Object>> cities = new ArrayList<>();
    final Map<Integer, Map<String, Object>> communities = new LinkedHashMap<>();
    final List<Map<String, Object>> cardCategories = new ArrayList<>();
    final Map<Integer, Map<String, Object>> cards = new LinkedHashMap<>();
    final Map<Integer, List<Map<String, Object>>> comments = new HashMap<>();
    final Map<String, Set<Integer>> cardMarks = new HashMap<>();
    final Map<Integer, Set<Integer>> attentions = new HashMap<>();
    final Set<String> focus = new HashSet<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<Map<String, Object>> notices = new ArrayList<>();
    final List<Map<String, Object>> housekeepers = new ArrayList<>();
    final List<Map<String, Object>> housekeeperEvaluations = new ArrayList<>();

    final Map<Integer, List<Map<String, Object>>> pointRecords = new HashMap<>();
    final List<Map<String, Object>> goods = new ArrayList<>();
    final List<Map<String, Object>> commodities = new ArrayList<>();
    final List<Map<String, Object>> exchanges = new ArrayList<>();
    final Map<Integer, Map<String, Object>> activities = new LinkedHashMap<>();
    final List<Map<String, Object>> signUps = new ArrayList<>();
    final Set<String> activityFavors = new HashSet<>();
    final List<Map<String, Object>> vouchers = new ArrayList<>();

    final Map<Integer, Map<String, Object>> services = new LinkedHashMap<>();
    final List<Map<String, Object>> serviceComments = new ArrayList<>();
    final Map<Integer, List<Integer>> serviceAttention = new HashMap<>();
    final Map<String, Integer> serviceEvaluations = new HashMap<>();
    final List<Map<String, Object>> poiTypes = new ArrayList<>();
    final List<Map<String, Object>> pois = new ArrayList<>();
    final List<Map<String, Object>> adverts = new ArrayList<>();
    final List<String> hotWords = new ArrayList<>();
    final Map<Integer, Integer> cart = new HashMap<>();

    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> feedbackTypes = new ArrayList<>();
    final Map<Integer, String> settings = new HashMap<>();
    /** uid -> the user's certified homes (community, building, floor, room). */
    final Map<Integer, List<Map<String, Object>>> certs = new HashMap<>();
    final Map<String, Map<String, Object>> qrCodes = new HashMap<>();
    final List<Map<String, Object>> doorLogs = new ArrayList<>();
    final List<Map<String, Object>> guardDevices = new ArrayList<>();
    final List<Map<String, Object>> thirdBinds = new ArrayList<>();
    public final Map<String, Req.Part> files = new HashMap<>();
    final List<Map<String, Object>> analytics = new ArrayList<>();
    final List<String> defaultHeads = new ArrayList<>();
    Map<String, Object> newestVersion;
    Map<String, Object> lowestVersion;

    private int nextId = 1000;
    private long nextCid = 1;

    public Store() {
        Seed.fill(this);
    }

    int id() {
        return ++nextId;
    }

    /** A rising cursor id: newer records get larger ones; lists page by it. */
    long cid() {
        return nextCid++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The code sent by SMS to this phone, as a person reads it; null when none was sent. */
    public synchronized String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    /** The anti-fraud check token that the last code request for this phone carried; null when none came. */
    public synchronized String lastCheckToken(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[2];
    }

    /**
     * Publishes a newer build: the version check then offers this version code, and the package
     * is downloadable under /files/. A lowest version above the app's forces the upgrade.
     */
    public synchronized void publishVersion(int versionCode, int lowestVersionCode, String content, byte[] apk) {
        String id = "app-" + versionCode + ".apk";
        files.put(id, new Req.Part(id, "application/vnd.android.package-archive", apk));
        newestVersion.put("version", String.valueOf(versionCode));
        newestVersion.put("content", content);
        newestVersion.put("down_url", "/files/" + id);
        lowestVersion.put("version", String.valueOf(lowestVersionCode));
        lowestVersion.put("content", content);
    }

    /** Awards points to the user of this phone, as a finished task does (a test earns them so). */
    public synchronized void awardPoints(String phone, int count, String name) {
        addPoints((Integer) userByPhone(phone).get("id"), count, name, 1);
    }

    /** How many analytics posts arrived. */
    public synchronized int analyticsCount() {
        return analytics.size();
    }

    Map<String, Object> userByPhone(String phone) {
        Integer id = phones.get(phone);
        return id == null ? null : users.get(id);
    }

    Map<String, Object> newUser(String phone) {
        int id = id();
        String tail = phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        Map<String, Object> u = map("id", id, "uid", id, "phone", phone, "mobile", phone,
                "nickname", "用户" + tail, "nickName", "用户" + tail, "fullname", "", "pic", "",
                "userPic", "", "email", "", "sign", "", "push", 1, "sex", 0,
                "createTime", now(), "defaultCommunityId", 0);
        users.put(id, u);
        phones.put(phone, id);
        Set<Integer> att = new HashSet<>();
        if (!communities.isEmpty()) {
            int first = communities.keySet().iterator().next();
            att.add(first);
            u.put("defaultCommunityId", first);
        }
        attentions.put(id, att);
        addPoints(id, 100, "注册奖励", 1);
        return u;
    }

    /** Issues new tokens for the user; the login answer. */
    Map<String, Object> login(Req req, Map<String, Object> u) {
        String access = token();
        String refresh = token();
        accessTokens.put(access, (Integer) u.get("id"));
        refreshTokens.put(refresh, (Integer) u.get("id"));
        req.setCookie = "access_token=" + access + "; Path=/";
        return map("access_token", access, "refresh_token", refresh, "user_id", u.get("id"),
                "user_flag", passwords.containsKey(u.get("id")) ? 1 : 0, "phone", u.get("phone"),
                "expires_in", 7200);
    }

    /** Checks a code issued by sendMobileVerifyCode for this phone (and its token when sent). */
    void checkCode(String phone, String code, String verifyToken) {
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(code)) throw ApiError.bad("验证码错误");
        if (!verifyToken.isEmpty() && !c[1].equals(verifyToken)) throw ApiError.bad("验证码已失效");
        codes.remove(phone);
    }

    void addPoints(int uid, int count, String name, int actionType) {
        List<Map<String, Object>> list = pointRecords.computeIfAbsent(uid, k -> new ArrayList<>());
        list.add(0, map("id", id(), "cid", cid(), "name", name, "actionName", name, "title", name,
                "count", count, "point", count, "bonusPoint", count, "isPlus", count >= 0 ? 1 : 0,
                "actionType", actionType, "createTime", now()));
    }

    int[] pointTotals(int uid) {
        int incr = 0;
        int use = 0;
        for (Map<String, Object> r : pointRecords.getOrDefault(uid, new ArrayList<>())) {
            int c = (Integer) r.get("count");
            if (c >= 0) incr += c; else use -= c;
        }
        return new int[]{incr - use, incr, use};
    }

    Set<Integer> marks(String kind, int cardId) {
        return cardMarks.computeIfAbsent(kind + ":" + cardId, k -> new HashSet<>());
    }

    /** A card as the given user sees it: counts and this user's like, unlike and favour. */
    Map<String, Object> cardView(Map<String, Object> card, int uid) {
        int id = (Integer) card.get("id");
        Map<String, Object> v = new LinkedHashMap<>(card);
        v.put("likeCount", marks("like", id).size());
        v.put("unlikeCount", marks("unlike", id).size());
        v.put("favorCount", marks("favor", id).size());
        v.put("commentCount", comments.getOrDefault(id, new ArrayList<>()).size());
        v.put("userLike", marks("like", id).contains(uid) ? 1 : 0);
        v.put("userUnlike", marks("unlike", id).contains(uid) ? 1 : 0);
        v.put("userFavor", marks("favor", id).contains(uid) ? 1 : 0);
        v.put("isFavor", marks("favor", id).contains(uid) ? 1 : 0);
        v.put("focusType", focus.contains(uid + ">" + card.get("pubUid")) ? 1 : 0);
        return v;
    }

    List<Map<String, Object>> cardViews(List<Map<String, Object>> list, int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : list) out.add(cardView(c, uid));
        return out;
    }

    Map<String, Object> card(int id) {
        Map<String, Object> c = cards.get(id);
        if (c == null) throw ApiError.bad("帖子不存在");
        return c;
    }

    Map<String, Object> community(int id) {
        Map<String, Object> c = communities.get(id);
        if (c == null) throw ApiError.bad("社区不存在");
        return c;
    }

    /** A community as the given user sees it: attention count and whether this user follows it. */
    Map<String, Object> communityView(Map<String, Object> c, int uid) {
        int id = (Integer) c.get("id");
        Map<String, Object> v = new LinkedHashMap<>(c);
        int count = 0;
        for (Set<Integer> s : attentions.values()) if (s.contains(id)) count++;
        v.put("attentionCount", count);
        v.put("userAttention", attentions.getOrDefault(uid, new HashSet<>()).contains(id) ? 1 : 0);
        v.put("isAttention", v.get("userAttention"));
        int cardCount = 0;
        for (Map<String, Object> card : cards.values()) if (card.get("communityId").equals(id)) cardCount++;
        v.put("cardCount", cardCount);
        return v;
    }

    List<Map<String, Object>> communityViews(Iterable<Map<String, Object>> list, int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : list) out.add(communityView(c, uid));
        return out;
    }

    /** The user's current community: the default one, else the first followed, else the first. */
    int currentCommunity(int uid) {
        Map<String, Object> u = users.get(uid);
        if (u != null && (Integer) u.get("defaultCommunityId") != 0) return (Integer) u.get("defaultCommunityId");
        return communities.keySet().iterator().next();
    }

    /**
     * One page of a list in the paging shape the entities read (index from 1): list, total, size,
     * index, pages, hasNext, next and the rest.
     */
    static Map<String, Object> page(List<?> all, int index, int size) {
        if (index < 1) index = 1;
        if (size < 1) size = 10;
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        int pages = (all.size() + size - 1) / size;
        List<Object> slider = new ArrayList<>();
        for (int i = 1; i <= pages; i++) slider.add(i);
        return map("list", new ArrayList<>(all.subList(from, to)), "total", all.size(), "size", size,
                "limit", size, "offset", from, "index", index, "pages", pages, "first", 1,
                "last", Math.max(1, pages), "hasNext", index < pages, "next", index < pages ? index + 1 : index,
                "hasPrevious", index > 1, "previous", index > 1 ? index - 1 : 1, "slider", slider);
    }

    /**
     * A cursor page of records that carry "cid", newest first: sinceCid (not 0) keeps the newer
     * ones, maxCid (not 0) the older ones.
     */
    static List<Map<String, Object>> cursor(List<Map<String, Object>> all, String sinceCid, String maxCid, int limit) {
        long since = parse(sinceCid);
        long max = parse(maxCid);
        List<Map<String, Object>> sorted = new ArrayList<>(all);
        sorted.sort((a, b) -> Long.compare(((Number) b.get("cid")).longValue(), ((Number) a.get("cid")).longValue()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : sorted) {
            long cid = ((Number) r.get("cid")).longValue();
            if (since > 0 && cid <= since) continue;
            if (max > 0 && cid >= max) continue;
            out.add(r);
            if (out.size() >= limit) break;
        }
        return out;
    }

    static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean matches(Map<String, Object> r, String words, String... keys) {
        if (words.isEmpty()) return true;
        for (String k : keys) {
            Object v = r.get(k);
            if (v != null && v.toString().contains(words)) return true;
        }
        return false;
    }
}
