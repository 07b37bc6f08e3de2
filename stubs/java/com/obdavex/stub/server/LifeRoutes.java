package com.obdavex.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obdavex.stub.server.Json.map;

/**
 * Stand-in backend (part of BackendServer): the life and activities tabs. Community and third
 * services (grouped by category, followed ones, evaluations, comments, authorisation), the life
 * page, commodities and the cart, periphery places, adverts, offline activities with sign-up and
 * favourites, the activities page, vouchers and gifts, bills and service orders (which stay unpaid
 * here).
 */
class LifeRoutes {

    private static final String C = "/api/community/";

    private final BackendServer server;

    LifeRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route(C + "getServiceByCommunity", r -> grouped(r.store, new ArrayList<>(services(r).values())));
        server.route(C + "getServiceList", this::serviceList);
        server.route(C + "getWYServiceList", this::myServices);
        server.route(C + "submitCommunityServiceAttention", this::followServices);
        server.route(C + "user/updateMyWYServiceListOrder", this::orderServices);
        server.route(C + "getCommunityServiceAttentionList", this::followedServices);
        server.route(C + "getServiceEvaluate", this::serviceEvaluate);
        server.route(C + "addServiceEvaluate", this::addServiceEvaluate);
        server.route(C + "addServiceComment", this::addServiceComment);
        server.route(C + "getServiceCommentList", this::serviceComments);
        server.route(C + "searchService", r -> map("servicePageList",
                Store.page(matching(services(r).values(), r.str("words")), r.num("index", 1), r.num("size", 10))));
        server.route(C + "getThirdServiceList", r -> grouped(r.store, new ArrayList<>(services(r).values())));
        server.route(C + "listThirdServiceCategory", this::thirdCategories);
        server.route(C + "listCategoryByThirdService", r -> grouped(r.store, new ArrayList<>(services(r).values())));
        server.route(C + "listTeseByThirdService", r -> grouped(r.store, new ArrayList<>(services(r).values())).get(0));
        server.route(C + "service/thirdServiceInfo", r -> service(r, r.any("id", "service_id")));
        server.route(C + "service/getServiceBean", this::serviceBean);
        server.route(C + "service/canUseThisCommunity", this::canUse);
        server.route(C + "isUserAuthorized", this::isAuthorized);
        server.route(C + "userAuthorized", this::authorized);
        server.route(C + "get_third_url", r -> thirdUrls());
        server.route(C + "openLife", this::openLife);
        server.route(C + "whatLikeByCommunity", r -> withService(r, Store.page(r.store.commodities, r.num("index", 1), 10).get("list")));
        server.route(C + "searchGood", r -> map("goodPageList",
                Store.page(goodsMatching(r.store, r.str("words")), r.num("index", 1), r.num("size", 10))));
        server.route(C + "getSearchBaseInfo", r -> map(
                "openStoreType", java.util.Arrays.asList(map("key", "1", "value", "自营"), map("key", "2", "value", "商家")),
                "openStoreDiscountType", java.util.Arrays.asList(map("key", "1", "value", "满减"), map("key", "2", "value", "折扣")),
                "openStorePostage", java.util.Arrays.asList(map("key", "0", "value", "包邮"), map("key", "1", "value", "不包邮"))));
        server.route(C + "cart_add_or_increase", this::addToCart);
        server.route(C + "get_cart_num", r -> map("num", cartCount(r), "cartNum", cartCount(r)));
        server.route(C + "userBuyGoodList", r -> Store.page(new ArrayList<>(), r.num("index", 1), r.num("size", 10)));
        server.route(C + "poi/getAllPoiType", r -> r.store.poiTypes);
        server.route(C + "poi/getRecommendPoiType", r -> r.store.poiTypes);
        server.route(C + "poi/getCommunityStation", this::station);
        server.route(C + "poi/searchPoi", this::searchPoi);
        server.route(C + "getHomePageAdvertise", r -> r.store.adverts);
        server.route(C + "ad/getFixedAd", this::fixedAd);
        server.route(C + "ad/getItemList", this::adSwitches);
        server.route(C + "activity/getOfflineActivityListByPage", this::activities);
        server.route(C + "activity/getOfflineActivity", r -> activityView(r.store, activity(r), r.uidOrZero()));
        server.route(C + "activity/addOfflineActivitySignUp", this::signUp);
        server.route(C + "activity/getOfflineActivitySignUpByPage", this::signUps);
        server.route(C + "activity/getAllActList", this::playPage);
        server.route(C + "toHappyHome", this::playPage);
        server.route(C + "v2/myActivityList", this::myActivities);
        server.route(C + "addActivityFavor", r -> activityFavor(r, true));
        server.route(C + "deleteActivityFavor", r -> activityFavor(r, false));
        server.route(C + "isFavor", r -> r.store.activityFavors.contains(favorKey(r)));
        server.route(C + "myPrizeList", this::gifts);
        server.route(C + "voucher/myList", this::vouchers);
        server.route(C + "getBillDetail", this::bill);
        server.route(C + "openOrderInfo", this::orderInfo);
    }

    /** Services grouped by category, as the service lists read them. */
    static List<Map<String, Object>> grouped(Store s, List<Map<String, Object>> services) {
        Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> svc : services) {
            Map<String, Object> g = groups.computeIfAbsent(svc.get("categoryId"), k -> map("id", k,
                    "category", svc.get("categoryName"), "categoryName", svc.get("categoryName"), "list", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) g.get("list");
            list.add(svc);
        }
        List<Map<String, Object>> out = new ArrayList<>(groups.values());
        if (out.isEmpty()) out.add(map("id", 0, "category", "", "categoryName", "", "list", new ArrayList<>()));
        return out;
    }

    static List<Map<String, Object>> servicesMatching(Req r, String words) {
        return matching(services(r).values(), words);
    }

    private static List<Map<String, Object>> matching(Iterable<Map<String, Object>> services, String words) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> svc : services) if (Store.matches(svc, words, "title", "categoryName", "description")) out.add(svc);
        return out;
    }

    /**
     * The services as the caller sees them in the community the request names (else the caller's
     * own): a service of that community is usable (available4Click 2), when it needs a bound
     * address only by a resident certified there (else 1, reason 1: certify first); another
     * community's is not (1, reason 2: not offered here).
     */
    static Map<Integer, Map<String, Object>> services(Req r) {
        int uid = r.uidOrZero();
        int communityId = r.num("communityId", r.num("community_id", r.store.currentCommunity(uid)));
        Map<Integer, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> svc : r.store.services.values()) {
            Map<String, Object> v = new LinkedHashMap<>(svc);
            boolean here = svc.get("communityId").equals(communityId);
            boolean bound = !Integer.valueOf(1).equals(svc.get("isNeedPropAddrBind")) || CommunityRoutes.certified(r.store, uid, communityId);
            v.put("available4Click", here && bound ? 2 : 1);
            v.put("serviceDisableReason", !here ? 2 : bound ? 0 : 1);
            out.put((Integer) svc.get("id"), v);
        }
        return out;
    }

    /** The commodities, each with its service (serviceBean) as the caller sees it. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> withService(Req r, Object commodities) {
        Map<Integer, Map<String, Object>> services = services(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : (List<Map<String, Object>>) commodities) {
            Map<String, Object> v = new LinkedHashMap<>(g);
            v.put("serviceBean", services.get(g.get("serviceId")));
            out.add(v);
        }
        return out;
    }

    static List<Map<String, Object>> goodsMatching(Store s, String words) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : s.commodities) if (Store.matches(g, words, "name", "storeName")) out.add(g);
        return out;
    }

    private Object serviceList(Req r) {
        return grouped(r.store, ofType(r, r.num("type", 0)));
    }

    private List<Map<String, Object>> ofType(Req r, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> svc : services(r).values()) if (type == 0 || svc.get("type").equals(type)) list.add(svc);
        return list;
    }

    /** The categories of the third services (type 2), one entry each, as the service grid reads them. */
    private Object thirdCategories(Req r) {
        List<Object> cats = new ArrayList<>();
        for (Map<String, Object> g : grouped(r.store, ofType(r, 2))) cats.add(category(g));
        return cats;
    }

    /** A category of services with its name, icon and page on this host. */
    private Map<String, Object> category(Map<String, Object> g) {
        return map("id", g.get("id"), "name", g.get("category"), "title", g.get("category"), "png", "",
                "link", server.url() + "/h5/category?id=" + g.get("id"));
    }

    private List<Map<String, Object>> followed(Req r) {
        List<Integer> ids = r.store.serviceAttention.get(r.uid());
        Map<Integer, Map<String, Object>> services = services(r);
        List<Map<String, Object>> list = new ArrayList<>();
        if (ids == null) {
            for (Map<String, Object> svc : services.values()) if (svc.get("type").equals(1)) list.add(svc);
        } else {
            for (Integer id : ids) if (services.containsKey(id)) list.add(services.get(id));
        }
        return list;
    }

    private Object myServices(Req r) {
        return grouped(r.store, followed(r)).get(0);
    }

    private List<Integer> idList(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String s : csv.replace("[", "").replace("]", "").split(",")) {
            try {
                out.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                // Not an id: skipped.
            }
        }
        return out;
    }

    private Object followServices(Req r) {
        r.store.serviceAttention.put(r.uid(), idList(r.str("serviceIds")));
        return myServices(r);
    }

    private Object orderServices(Req r) {
        r.store.serviceAttention.put(r.uid(), idList(r.str("wyServiceIdListOrder")));
        return null;
    }

    private Object followedServices(Req r) {
        return followed(r);
    }

    private Map<String, Object> service(Req r, String id) {
        Map<String, Object> v = services(r).get((int) Store.parse(id));
        if (v == null) throw ApiError.bad("服务不存在");
        v.putAll(thirdUrls());
        return v;
    }

    private Map<String, Object> thirdUrls() {
        String base = server.url() + "/h5/";
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"searchUrl", "shoppingCartUrl", "couponCenter", "poiDetail", "shareCardInfoUrl",
                "faceRecognization", "personalCenterUrl", "shareCommunityUrl", "offlineActivityUrl", "personCenterUrl",
                "addressManageUrl", "cardNoticeUrl"}) {
            m.put(k, base + k);
        }
        return m;
    }

    private Object serviceEvaluate(Req r) {
        String id = r.need("serviceId");
        int like = 0;
        int unlike = 0;
        for (Map.Entry<String, Integer> e : r.store.serviceEvaluations.entrySet()) {
            if (e.getKey().startsWith(id + ":")) {
                if (e.getValue() == 1) like++; else unlike++;
            }
        }
        Integer mine = r.store.serviceEvaluations.get(id + ":" + r.uidOrZero());
        return map("serviceId", id, "likeCount", String.valueOf(like), "unlikeCount", String.valueOf(unlike),
                "type", mine == null ? 0 : mine);
    }

    /** type 1 likes the service, 2 dislikes it, 0 clears the caller's evaluation. */
    private Object addServiceEvaluate(Req r) {
        String key = r.need("serviceId") + ":" + r.uid();
        int type = r.num("type", 0);
        if (type == 0) r.store.serviceEvaluations.remove(key); else r.store.serviceEvaluations.put(key, type);
        return serviceEvaluate(r);
    }

    private Object addServiceComment(Req r) {
        Map<String, Object> u = r.user();
        String text = r.str("comment").trim();
        if (text.isEmpty()) throw ApiError.bad("评论内容不能为空");
        Map<String, Object> c = map("id", r.store.id(), "cid", r.store.cid(), "serviceId", r.need("serviceId"),
                "communityId", r.num("communityId", 0), "uid", u.get("id"), "nickname", u.get("nickname"),
                "iconUrl", u.get("pic"), "comment", text, "createTime", Store.now());
        r.store.serviceComments.add(0, c);
        return c;
    }

    private Object serviceComments(Req r) {
        String id = r.need("serviceId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.serviceComments) if (c.get("serviceId").equals(id)) list.add(c);
        return Store.page(list, r.num("index", 1), r.num("size", 10));
    }

    /** Whether the caller may use the service in the community (see services). */
    private Object canUse(Req r) {
        r.uid();
        return service(r, r.need("service_id")).get("available4Click").equals(2);
    }

    private Object serviceBean(Req r) {
        Map<String, Object> svc = service(r, r.any("service_id", "id"));
        String link = r.str("url").isEmpty() ? String.valueOf(svc.get("link")) : r.str("url");
        List<String> domains = new ArrayList<>();
        domains.add("127.0.0.1");
        return map("type", svc.get("type"), "link", link, "service_id", svc.get("id"),
                "community_id", r.num("community_id", 0), "domain", domains, "third_param", r.str("third_param"));
    }

    /** code 1001: the user has authorised the page before (client_ticket names the page). */
    private Object isAuthorized(Req r) {
        int uid = r.uid();
        String ticket = r.str("client_ticket");
        boolean yes = r.store.codes.containsKey("grant:" + uid + ":" + ticket);
        String grant = Store.token();
        r.store.codes.put("grant-token:" + grant, new String[]{String.valueOf(uid), ticket});
        return map("code", yes ? 1001 : 2025, "grant_token", grant, "msg", yes ? "已授权" : "需要授权",
                "access_token", yes ? r.token() : "");
    }

    private Object authorized(Req r) {
        String[] g = r.store.codes.remove("grant-token:" + r.need("grant_token"));
        if (g == null) throw ApiError.bad("授权已失效");
        r.store.codes.put("grant:" + g[0] + ":" + g[1], g);
        return map("code", 1001, "grant_token", "", "msg", "已授权");
    }

    private Object openLife(Req r) {
        List<Object> cats = new ArrayList<>();
        for (Map<String, Object> g : grouped(r.store, new ArrayList<>(services(r).values()))) cats.add(category(g));
        List<Object> acts = new ArrayList<>();
        for (Map<String, Object> a : r.store.activities.values()) {
            if (a.get("communityId").equals(r.num("communityId", 0))) acts.add(activityView(r.store, a, r.uidOrZero()));
        }
        return map("sliders", r.store.adverts, "storeAds", r.store.adverts, "goodAds", r.store.adverts,
                "lifeCategorys", cats, "lifeActivitys", acts,
                "teseAds", r.store.adverts,
                "whatlike", withService(r, Store.page(r.store.commodities, 1, 10).get("list")));
    }

    private Object addToCart(Req r) {
        int uid = r.uid();
        int goodId = r.num("goodId", 0);
        boolean known = false;
        for (Map<String, Object> g : r.store.commodities) if (g.get("id").equals(goodId)) known = true;
        if (!known) throw ApiError.bad("商品不存在");
        r.store.cart.merge(uid * 100000 + goodId, 1, Integer::sum);
        return cartCount(r);
    }

    private int cartCount(Req r) {
        int uid = r.uid();
        int n = 0;
        for (Map.Entry<Integer, Integer> e : r.store.cart.entrySet()) if (e.getKey() / 100000 == uid) n += e.getValue();
        return n;
    }

    private Object station(Req r) {
        Map<String, Object> c = r.store.community(r.num("communityId", 1));
        return map("stationId", c.get("id"), "stationName", c.get("name") + "服务站", "stationImg", "",
                "staionUrl", server.url() + "/h5/station?id=" + c.get("id"));
    }

    private Object searchPoi(Req r) {
        int type = r.num("poiType", 0);
        int communityId = r.num("communityId", 0);
        String key = r.str("key");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : r.store.pois) {
            if ((type == 0 || ((Map<?, ?>) p.get("poiType")).get("id").equals(type)) && (communityId == 0 || p.get("communityId").equals(communityId))
                    && Store.matches(p, key, "name", "address")) {
                list.add(p);
            }
        }
        return Store.page(list, r.num("index", 1), r.num("size", 10));
    }

    private Object fixedAd(Req r) {
        int category = r.num("category", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : r.store.adverts) if (category == 0 || a.get("category").equals(category)) list.add(a);
        return list;
    }

    /** Which ad slots are on: each advert position to 1. */
    private Object adSwitches(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map<String, Object> a : r.store.adverts) m.put(String.valueOf(a.get("position")), 1);
        return m;
    }

    private Map<String, Object> activity(Req r) {
        Map<String, Object> a = r.store.activities.get(r.num("offlineActivityId", r.num("id", 0)));
        if (a == null) throw ApiError.bad("活动不存在");
        return a;
    }

    /** An activity as a user sees it: sign-up count, whether signed up, its status. */
    static Map<String, Object> activityView(Store s, Map<String, Object> a, int uid) {
        Map<String, Object> v = new LinkedHashMap<>(a);
        int num = 0;
        boolean mine = false;
        List<Object> pics = new ArrayList<>();
        for (Map<String, Object> su : s.signUps) {
            if (su.get("offlineActivityId").equals(a.get("id"))) {
                num += (Integer) su.get("signUpNum");
                pics.add(su.get("pic"));
                if (su.get("uid").equals(uid)) mine = true;
            }
        }
        v.put("signUpNum", num);
        v.put("userPicList", pics);
        v.put("signUpStatus", mine ? 1 : 0);
        v.put("activeStatus", mine ? 2 : 1);
        v.put("activestatus", v.get("activeStatus"));
        int favors = 0;
        for (String f : s.activityFavors) if (f.endsWith(":" + a.get("id"))) favors++;
        v.put("favorNum", favors);
        return v;
    }

    private Object activities(Req r) {
        String ids = "," + r.str("communityIds").replace(" ", "") + ",";
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : r.store.activities.values()) {
            if (",,".equals(ids) || ids.contains("," + a.get("communityId") + ",")) list.add(activityView(r.store, a, r.uidOrZero()));
        }
        return Store.page(list, r.num("index", 1), r.num("size", 10));
    }

    private Object signUp(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> a = activity(r);
        for (Map<String, Object> su : r.store.signUps) {
            if (su.get("offlineActivityId").equals(a.get("id")) && su.get("uid").equals(u.get("id"))) {
                throw ApiError.bad("您已报名");
            }
        }
        r.store.signUps.add(map("offlineActivityId", a.get("id"), "uid", u.get("id"), "nickname", u.get("nickname"),
                "pic", u.get("pic"), "phone", u.get("phone"), "signUpTime", Store.now(), "signUpNum", 1,
                "signUpInfo", r.str("signUpInfo")));
        MessageRoutes.notify(r.store, (Integer) u.get("id"), (Integer) a.get("communityId"), MessageRoutes.NOTICE, 0,
                "报名成功：" + a.get("name"), (Integer) a.get("id"));
        return activityView(r.store, a, (Integer) u.get("id"));
    }

    private Object signUps(Req r) {
        Map<String, Object> a = activity(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> su : r.store.signUps) if (su.get("offlineActivityId").equals(a.get("id"))) list.add(su);
        return Store.page(list, r.num("index", 1), r.num("size", 10));
    }

    /** The activities (go play) page: banners, vouchers and activities. */
    /** The activities page: those of the asked communities (communityIds), or all when none is asked. */
    private Object playPage(Req r) {
        String ids = "," + r.str("communityIds").replace(" ", "") + ",";
        List<Object> acts = new ArrayList<>();
        for (Map<String, Object> a : r.store.activities.values()) {
            if (",,".equals(ids) || ids.contains("," + a.get("communityId") + ",")) acts.add(activityView(r.store, a, r.uidOrZero()));
        }
        List<Object> imgs = new ArrayList<>();
        for (Map<String, Object> ad : r.store.adverts) {
            imgs.add(map("name", ad.get("title"), "imgUrl", ad.get("imgUrl"), "actUrl", ad.get("link"), "activeStatus", 1, "isNear", 1));
        }
        return map("imgs", imgs, "vouchers", r.store.vouchers, "activititys", acts);
    }

    private Object myActivities(Req r) {
        int uid = r.uid();
        int status = r.num("activeStatus", -1);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : r.store.activities.values()) {
            Map<String, Object> v = activityView(r.store, a, uid);
            if (v.get("signUpStatus").equals(1) && (status == -1 || v.get("activeStatus").equals(status))) list.add(v);
        }
        return list;
    }

    private String favorKey(Req r) {
        return r.uid() + ":" + r.num("category", 0) + ":" + r.num("activityId", r.num("id", 0));
    }

    private Object activityFavor(Req r, boolean on) {
        String key = favorKey(r);
        if (on) r.store.activityFavors.add(key); else r.store.activityFavors.remove(key);
        return null;
    }

    /** The caller's gifts: the points exchanges, recvStatus 0 waiting, 1 received (its code sent); -1 all. */
    private Object gifts(Req r) {
        int uid = r.uid();
        int status = r.num("recvStatus", -1);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> e : r.store.exchanges) {
            if (e.get("uid").equals(uid) && (status == -1 || e.get("sentStatus").equals(status))) {
                list.add(map("id", e.get("id"), "type", 1, "packageType", 0, "name", e.get("exchangeName"),
                        "typeName", "积分兑换", "address", "", "img", "", "recvStatus", e.get("sentStatus"),
                        "detailUrl", server.url() + "/h5/gift?id=" + e.get("id")));
            }
        }
        return list;
    }

    private Object vouchers(Req r) {
        int uid = r.uid();
        int status = r.num("status", -1);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> v : r.store.vouchers) {
            if (v.get("uid").equals(uid) && (status == -1 || v.get("status").equals(status))) list.add(v);
        }
        return list;
    }

    /** Bills stay unpaid here: this stand-in takes no payment (payStatus 1, waiting). */
    private Object bill(Req r) {
        return map("billId", r.str("billId"), "tradeType", r.str("tradeType"), "payChannel", r.str("payChannel"), "payStatus", 1);
    }

    /**
     * The order of a service page's trade, made here: paid through Alipay with the order string
     * and its SHA-256 as the sign (the Alipay stand-in answers unpaid).
     */
    private Object orderInfo(Req r) {
        String order = "out_trade_no=" + r.str("out_trade_no") + "&community_trade_no=" + r.str("community_trade_no")
                + "&rf_open_id=" + r.str("rf_open_id") + "&uid=" + r.uid();
        String sign;
        try {
            sign = java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-256")
                    .digest(order.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return map("rf_open_id", r.str("rf_open_id"), "out_trade_no", r.str("out_trade_no"),
                "community_trade_no", r.str("community_trade_no"), "payStatus", 1, "status", "unpaid",
                "pay_channel", "AliPay", "sign", order + "&sign=" + sign);
    }
}
