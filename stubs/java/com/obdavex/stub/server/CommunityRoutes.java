package com.obdavex.stub.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.obdavex.stub.server.Json.map;

/**
 * Stand-in backend (part of BackendServer): communities and circles. The home (square) page,
 * notices, nearby, find and followed communities, follow and unfollow, community share, cities
 * and community select, the user's default community and certified homes, housekeepers and their
 * evaluations, card categories and the search of communities, users and everything (v2).
 */
class CommunityRoutes {

    private static final String C = "/api/community/";

    private final BackendServer server;

    CommunityRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route(C + "home", this::home);
        server.route(C + "v2/home", this::home);
        server.route(C + "notice/getNoticeList", this::notices);
        server.route(C + "getNearbyCommunities", this::nearby);
        server.route(C + "getCommunityByService", this::nearby);
        server.route(C + "searchCommunity", this::searchCommunity);
        server.route(C + "community/SearchCommunity", this::findCircles);
        server.route(C + "getAttentiveCommunityList", this::attentive);
        server.route(C + "getUserAttentiveCommunityList", this::attentive);
        server.route(C + "addCommunityAttention", r -> attention(r, true));
        server.route(C + "deleteCommunityAttention", r -> attention(r, false));
        server.route(C + "addCommunityShare", r -> {
            Map<String, Object> c = r.store.community(r.num("communityId", 0));
            c.put("shareCount", (Integer) c.getOrDefault("shareCount", 0) + 1);
            return c.get("shareCount");
        });
        server.route(C + "community/cardCommunityList", this::postCommunities);
        server.route(C + "basic/queryCardCategorys", this::categories);
        server.route(C + "basic/queryCommunityLike", this::communityLike);
        server.route(C + "getCityList", r -> r.store.cities);
        server.route(C + "getCommunityListByCityId", this::communitiesOfCity);
        server.route(C + "user/userDefaultCommunity", this::defaultCommunity);
        server.route(C + "isMasterUser", this::isMasterUser);
        server.route(C + "basic/queryUserCert", r -> r.store.certs.getOrDefault(r.uid(), new ArrayList<>()));
        server.route(C + "authCardInfo", this::certify);
        server.route(C + "rent/isMemberCertOwner", r -> map("isMemberCertOwner", r.store.certs.containsKey(r.uid()) ? 1 : 0));
        server.route(C + "getHousekeeperInfo", this::housekeeper);
        server.route(C + "getMyCertPropHousekeeperList", this::myHousekeepers);
        server.route(C + "evaluateHousekeeper", this::evaluateHousekeeper);
        server.route(C + "getHousekeeperEvaluateHistoryListByPage", this::housekeeperEvaluations);
        server.route(C + "getSearchWords", r -> map("list", r.store.hotWords));
        server.route(C + "v2/search", this::searchAll);
    }

    private int communityOf(Req r) {
        int id = r.num("communityId", 0);
        return r.store.communities.containsKey(id) ? id : r.store.currentCommunity(r.uidOrZero());
    }

    private Object home(Req r) {
        int uid = r.uidOrZero();
        int communityId = communityOf(r);
        Map<String, Object> community = r.store.communityView(r.store.community(communityId), uid);
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> c : r.store.cards.values()) if (c.get("communityId").equals(communityId)) cards.add(c);
        List<Object> activities = new ArrayList<>();
        for (Map<String, Object> a : r.store.activities.values()) {
            if (a.get("communityId").equals(communityId)) activities.add(LifeRoutes.activityView(r.store, a, uid));
        }
        List<Object> around = new ArrayList<>();
        for (Map<String, Object> p : r.store.pois) if (p.get("communityId").equals(communityId)) around.add(p);
        return map("sliders", r.store.adverts, "serviceAds", r.store.adverts, "areaAds", r.store.adverts,
                "homeCards", r.store.cardViews(Store.cursor(cards, "0", "0", 10), uid),
                "communityServiceList", new ArrayList<>(LifeRoutes.services(r).values()),
                "noticeList", noticesOf(r.store, communityId), "activityList", activities,
                "communityAroundList", around, "communityProfile", community,
                "myCertPropHousekeeperList", housekeepersFor(r, communityId),
                "isMasterChildByCommunityId", certified(r.store, uid, communityId) ? 1 : 0);
    }

    private static List<Map<String, Object>> noticesOf(Store s, int communityId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : s.notices) if (n.get("communityId").equals(communityId)) out.add(n);
        return out;
    }

    private Object notices(Req r) {
        return Store.page(noticesOf(r.store, communityOf(r)), r.num("index", 1), r.num("size", 10));
    }

    /** Great-circle distance in metres from a position to a community's coordinates. */
    private static double metres(double lat, double lng, Map<String, Object> c) {
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(Double.parseDouble((String) c.get("latitude")));
        double dLng = Math.toRadians(Double.parseDouble((String) c.get("longitude")) - lng);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Communities nearest the client's position (clientLat, clientLng) first, each with its distance (none without one). */
    private Object nearby(Req r) {
        List<Map<String, Object>> list = r.store.communityViews(r.store.communities.values(), r.uidOrZero());
        boolean located = !r.str("clientLat").isEmpty() && !r.str("clientLng").isEmpty();
        for (Map<String, Object> c : list) {
            double m = located ? metres(Double.parseDouble(r.str("clientLat")), Double.parseDouble(r.str("clientLng")), c) : -1;
            c.put("dis", m);
            c.put("distance", m < 0 ? "" : m < 1000 ? Math.round(m) + "m" : Math.round(m / 100) / 10.0 + "km");
        }
        list.sort((a, b) -> Double.compare((Double) a.get("dis"), (Double) b.get("dis")));
        Map<String, Object> page = Store.page(list, r.num("index", 1), r.num("size", 10));
        return page;
    }

    private Object searchCommunity(Req r) {
        String words = r.str("words");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.communities.values()) {
            if (Store.matches(c, words, "name", "address", "cityName")) list.add(r.store.communityView(c, r.uidOrZero()));
        }
        return Store.page(list, r.num("index", 1), r.num("size", 10));
    }

    /** Find circles: the tags (cities) and a page of communities, by tag and name. */
    private Object findCircles(Req r) {
        String tag = r.str("tag");
        String name = r.str("name");
        List<Object> tags = new ArrayList<>();
        for (Map<String, Object> city : r.store.cities) tags.add(map("tagId", String.valueOf(city.get("id")), "tagName", city.get("name")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.communities.values()) {
            if ((tag.isEmpty() || tag.equals(c.get("cityName")) || tag.equals(String.valueOf(c.get("cityId"))))
                    && Store.matches(c, name, "name")) {
                list.add(r.store.communityView(c, r.uidOrZero()));
            }
        }
        return map("tags", tags, "list", Store.page(list, r.num("page", 1), 10));
    }

    /** Communities a user (toUid, else the caller) follows, each with its latest card. */
    private Object attentive(Req r) {
        int uid = r.num("toUid", 0) != 0 ? r.num("toUid", 0) : r.uid();
        Set<Integer> ids = r.store.attentions.getOrDefault(uid, new HashSet<>());
        List<Object> list = new ArrayList<>();
        for (Integer id : ids) {
            Map<String, Object> c = r.store.communityView(r.store.community(id), r.uidOrZero());
            Map<String, Object> latest = null;
            int count = 0;
            for (Map<String, Object> card : r.store.cards.values()) {
                if (card.get("communityId").equals(id)) {
                    latest = card;
                    count++;
                }
            }
            c.put("latestMomentCount", count);
            c.put("latestMoment", latest == null ? null : r.store.cardView(latest, r.uidOrZero()));
            list.add(c);
        }
        Map<String, Object> page = Store.page(list, 1, Math.max(1, list.size()));
        page.put("sliders", r.store.adverts);
        page.put("recommendServices", new ArrayList<>(LifeRoutes.services(r).values()));
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> c : r.store.communities.values()) if (!ids.contains(c.get("id"))) others.add(c);
        page.put("nearbyCommunities", r.store.communityViews(others, r.uidOrZero()));
        page.put("moments", new ArrayList<>());
        return page;
    }

    private Object attention(Req r, boolean on) {
        int uid = r.uid();
        int id = (Integer) r.store.community(r.num("communityId", 0)).get("id");
        Set<Integer> set = r.store.attentions.computeIfAbsent(uid, k -> new HashSet<>());
        if (on) set.add(id); else set.remove(id);
        return r.store.communityView(r.store.community(id), uid).get("attentionCount");
    }

    /** Communities the caller can post in (those followed), each with the card categories. */
    private Object postCommunities(Req r) {
        int uid = r.uid();
        List<Object> list = new ArrayList<>();
        for (Integer id : r.store.attentions.getOrDefault(uid, new HashSet<>())) {
            Map<String, Object> c = r.store.communityView(r.store.community(id), uid);
            c.put("cardCategoryList", r.store.cardCategories);
            list.add(c);
        }
        return list;
    }

    private Object categories(Req r) {
        int limit = r.num("limitNum", 0);
        List<Map<String, Object>> all = r.store.cardCategories;
        return limit > 0 && limit < all.size() ? new ArrayList<>(all.subList(0, limit)) : all;
    }

    private Object communityLike(Req r) {
        String name = r.str("queryName");
        int cityId = r.num("cityId", 0);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.communities.values()) {
            if ((cityId == 0 || c.get("cityId").equals(cityId)) && Store.matches(c, name, "name", "address")) {
                list.add(map("id", c.get("id"), "communityName", c.get("name"), "address", c.get("address"),
                        "cityName", c.get("cityName"), "contactPhone", c.get("tel")));
            }
        }
        return list;
    }

    private Object communitiesOfCity(Req r) {
        int cityId = r.num("cityId", 0);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.communities.values()) if (c.get("cityId").equals(cityId)) list.add(c);
        return list;
    }

    /** The caller's current community with what the life tab shows for it. */
    private Object defaultCommunity(Req r) {
        int uid = r.uidOrZero();
        Map<String, Object> c = r.store.communityView(r.store.community(r.store.currentCommunity(uid)), uid);
        c.put("communityName", c.get("name"));
        c.put("sliders", r.store.adverts);
        c.put("teseAds", r.store.adverts);
        c.put("storeAds", r.store.adverts);
        c.put("communityServiceList", new ArrayList<>(LifeRoutes.services(r).values()));
        c.put("whatlike", r.store.commodities);
        return c;
    }

    static boolean certified(Store s, int uid, int communityId) {
        for (Map<String, Object> cert : s.certs.getOrDefault(uid, new ArrayList<>())) {
            if (cert.get("communityId").equals(communityId)) return true;
        }
        return false;
    }

    private Object isMasterUser(Req r) {
        int uid = r.uidOrZero();
        int communityId = r.num("communityId", 0);
        int is = communityId == 0 ? (r.store.certs.containsKey(uid) ? 1 : 0) : certified(r.store, uid, communityId) ? 1 : 0;
        return map("isMasterUser", is, "masterUser", is);
    }

    /** Certifies the caller as a resident of a community (a home there). */
    private Object certify(Req r) {
        int uid = r.uid();
        Map<String, Object> c = r.store.community(r.num("communityId", 0));
        if (!certified(r.store, uid, (Integer) c.get("id"))) {
            List<Map<String, Object>> list = r.store.certs.computeIfAbsent(uid, k -> new ArrayList<>());
            list.add(map("id", r.store.id(), "type", 2, "view_type", 2, "communityId", c.get("id"),
                    "communityName", c.get("name"), "cityName", c.get("cityName"), "title", c.get("name"),
                    "loudong", "1", "floor", "1", "room", "101", "masterId", list.size() + 1));
            r.store.attentions.computeIfAbsent(uid, k -> new HashSet<>()).add((Integer) c.get("id"));
            // The reward the point task list names ("住户认证", +50); the task shows done from it.
            r.store.addPoints(uid, 50, "住户认证", 3);
        }
        return r.store.certs.get(uid);
    }

    private List<Map<String, Object>> housekeepersFor(Req r, int communityId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : r.store.housekeepers) if (h.get("communityId").equals(communityId)) out.add(h);
        return out;
    }

    private Map<String, Object> housekeeperOf(Req r, String empGuid) {
        for (Map<String, Object> h : r.store.housekeepers) if (h.get("empGuid").equals(empGuid)) return h;
        throw ApiError.bad("管家不存在");
    }

    private Object housekeeper(Req r) {
        return housekeeperOf(r, r.need("empGuid"));
    }

    private Object myHousekeepers(Req r) {
        int uid = r.uid();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cert : r.store.certs.getOrDefault(uid, new ArrayList<>())) {
            out.addAll(housekeepersFor(r, (Integer) cert.get("communityId")));
        }
        return out;
    }

    private Object evaluateHousekeeper(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> h = housekeeperOf(r, r.need("empGuid"));
        int score = r.num("evaluateScore", 5);
        if (score < 1 || score > 5) throw ApiError.bad("评分应为 1-5");
        r.store.housekeeperEvaluations.add(0, map("empGuid", h.get("empGuid"), "uid", u.get("id"),
                "nickname", u.get("nickname"), "pic", u.get("pic"), "evaluateScore", (double) score,
                "evaluateContent", r.str("evaluateContent"), "evaluateTime", Store.now()));
        double sum = 0;
        int n = 0;
        for (Map<String, Object> e : r.store.housekeeperEvaluations) {
            if (e.get("empGuid").equals(h.get("empGuid"))) {
                sum += (Double) e.get("evaluateScore");
                n++;
            }
        }
        h.put("compositeScore", sum / n);
        h.put("evaluateUserNum", n);
        return h;
    }

    private Object housekeeperEvaluations(Req r) {
        String emp = r.need("empGuid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : r.store.housekeeperEvaluations) if (e.get("empGuid").equals(emp)) list.add(e);
        return Store.page(list, r.num("index", 1), r.num("size", 10));
    }

    /** Searches communities, services, users, cards and goods at once: a page of each as a list. */
    private Object searchAll(Req r) {
        String words = r.str("words");
        int index = r.num("index", 1);
        int size = r.num("size", 10);
        int uid = r.uidOrZero();
        List<Map<String, Object>> communities = new ArrayList<>();
        for (Map<String, Object> c : r.store.communities.values()) {
            if (Store.matches(c, words, "name", "address")) communities.add(r.store.communityView(c, uid));
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> u : r.store.users.values()) {
            if (Store.matches(u, words, "nickname")) users.add(MeRoutes.userCard(r.store, u, uid));
        }
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> c : r.store.cards.values()) if (Store.matches(c, words, "content", "title")) cards.add(c);
        return map("communityPageList", Store.page(communities, index, size).get("list"),
                "servicePageList", Store.page(LifeRoutes.servicesMatching(r, words), index, size).get("list"),
                "userPageList", Store.page(users, index, size).get("list"),
                "cardInfoPageList", Store.page(r.store.cardViews(Store.cursor(cards, "0", "0", 100), uid), index, size).get("list"),
                "goodPageList", Store.page(LifeRoutes.goodsMatching(r.store, words), index, size).get("list"),
                "tagList", r.store.hotWords);
    }
}
