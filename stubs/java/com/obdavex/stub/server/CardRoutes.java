/*
 * Registers the community-card handlers on BackendServer under /api/community/. Each handler reads
 * its parameters through Req, reads or changes the shared Store, and returns the data the server
 * puts in its envelope. Cards live in store.cards by id, their comments in store.comments under
 * the card id, and likes, unlikes and favours in the sets that store.marks gives per kind and
 * card. The list endpoints first filter every card with cards(), then pass the survivors through
 * cardPage, which cuts a cid cursor page and turns each card into the caller's view. A refused
 * request throws ApiError.bad, which the server answers with status 400 and no data.
 */
package com.obdavex.stub.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.obdavex.stub.server.Json.map;

/**
 * Stand-in backend (part of BackendServer): community cards (posts). Post with pictures or video,
 * detail, delete, the lists that show them (moments, mine, favourites, a user's, circles,
 * community detail, search), comments, like and unlike, favourite, share, report, likers, and the
 * property appraisal (which can post a card too).
 */
class CardRoutes {

    /**
     * Every full path must match the request path exactly, because the server looks routes up in a
     * map.
     */
    private static final String C = "/api/community/";
    /**
     * This is the page size when limitNum is absent; getMoments always uses it, whatever limitNum
     * says.
     */
    private static final int LIMIT = 10;

    private final BackendServer server;

    CardRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route(C + "addCardInfo", this::addCard);
        // The view is built for uidOrZero(), the same viewer id the list routes use.
        server.route(C + "getCardInfo", r -> r.store.cardView(r.store.card(r.num("id", 0)), r.uidOrZero()));
        server.route(C + "deleteCardInfo", this::deleteCard);
        server.route(C + "getMoments", this::moments);
        server.route(C + "getMyCardInfoList", this::myCards);
        server.route(C + "getFavorCardInfoList", this::favorCards);
        server.route(C + "v3/getFavorCardInfoList", this::favorCards);
        server.route(C + "getUserCardInfoList", this::userCards);
        server.route(C + "getUserDiscoverList", this::discover);
        server.route(C + "searchCardInfo", this::search);
        server.route(C + "getCommunityCycleHome", this::circleHome);
        server.route(C + "getCommunityCycleHomeCards", this::circleHome);
        server.route(C + "getCommunityInfo", this::communityInfo);
        server.route(C + "getCommunityInfoMulti", this::communityInfo);
        server.route(C + "addCardComment", this::addComment);
        server.route(C + "deleteCardComment", this::deleteComment);
        server.route(C + "getCardCommentList", this::comments);
        // The card lookup is made only for its own checks; the answer is just whether the caller's
        // uid is positive.
        server.route(C + "checkCommentPrivilege", r -> {
            r.store.card(r.num("cardId", 0));
            return r.uid() > 0;
        });
        // Three pairs share one helper: the kind names the store.marks set, and the flag says
        // whether the caller is added to it or removed.
        server.route(C + "addCardLike", r -> mark(r, "like", true));
        server.route(C + "deleteCardLike", r -> mark(r, "like", false));
        server.route(C + "addCardUnlike", r -> mark(r, "unlike", true));
        server.route(C + "deleteCardUnlike", r -> mark(r, "unlike", false));
        server.route(C + "addCardFavor", r -> mark(r, "favor", true));
        server.route(C + "deleteCardFavor", r -> mark(r, "favor", false));
        server.route(C + "addCardShare", this::share);
        server.route(C + "addCardReport", this::report);
        server.route(C + "getCardLikerList", this::likers);
        server.route(C + "praiseProperty", this::praiseProperty);
    }

    /** Adds a card: attachment is {"type":"i","images":[urls]} or {"type":"v","video":{...}}. */
    static Map<String, Object> newCard(Store s, int uid, int communityId, int categoryId, String content,
                                       List<Object> images, Object video) {
        Map<String, Object> u = s.users.get(uid);
        Map<String, Object> c = s.community(communityId);
        String categoryName = "";
        for (Map<String, Object> cat : s.cardCategories) {
            // The last category with a matching id names the card, and an unknown id leaves the
            // name empty; equals compares boxed values, so the stored id must be an Integer to
            // match.
            if (cat.get("id").equals(categoryId)) categoryName = (String) cat.get("name");
        }
        List<Object> imageBeans = new ArrayList<>();
        // Each URL becomes a bean that carries it under five keys, while imageList keeps the raw
        // URLs.
        for (Object url : images) imageBeans.add(map("imageUrl", url, "imgUrl", url, "thumbImgUrl", url, "url", url, "link", ""));
        // Only a map video is completed, and it is changed in place: isValid defaults to 1 and
        // thumbImgUrl to imgUrl, which stays null when imgUrl is missing; any other video is
        // stored as it came.
        if (video instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> v = (Map<String, Object>) video;
            v.putIfAbsent("isValid", 1);
            v.putIfAbsent("thumbImgUrl", v.get("imgUrl"));
        }
        // id keys the card in store.cards, while cid comes from a separate store call and is the
        // value the cursor paging and hasNext compare.
        int id = s.id();
        // atype is v for any video, else t with no images, else i; the title keeps the first 20
        // characters, so a 25-character text gives a 20-character title.
        Map<String, Object> card = map("id", id, "cardId", id, "cid", s.cid(), "atype", video != null ? "v" : images.isEmpty() ? "t" : "i",
                "category", categoryId, "categoryId", categoryId, "categoryName", categoryName, "templateId", 1,
                "cardType", video != null ? 1 : 0, "title", content.length() > 20 ? content.substring(0, 20) : content,
                "content", content, "communityId", communityId, "communityName", c.get("name"), "communityType", c.get("type"),
                "pubTime", Store.now(), "createTime", Store.now(), "pubUid", uid, "uid", uid, "subjectType", 1,
                "pubUname", u.get("nickname"), "pubUName", u.get("nickname"), "nickname", u.get("nickname"),
                "pubUimgUrl", u.get("pic"), "shareCount", 0, "imageList", images, "images", imageBeans,
                "video", video, "visibleStatus", 1, "auditStatus", 1, "link", "", "distance", ((Number) c.get("dis")).intValue());
        // The stored map is also the one returned, so addCard's later goodId put reaches the
        // store.
        s.cards.put(id, card);
        return card;
    }

    private Object addCard(Req r) {
        int uid = r.uid();
        // Without communityId, the card goes to the caller's current community.
        int communityId = r.num("communityId", r.store.currentCommunity(uid));
        String content = r.str("content");
        List<Object> images = new ArrayList<>();
        Object video = null;
        // The attachment is optional JSON: only a parsed map is read, and its images only when
        // they form a list, so any other parsed value adds nothing.
        if (!r.str("attachment").isEmpty()) {
            Object att;
            try {
                att = Json.parse(r.str("attachment"));
            } catch (RuntimeException e) {
                // A parse failure becomes a 400 here rather than reaching the server's 500
                // handler.
                throw ApiError.bad("附件格式错误");
            }
            if (att instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) att;
                if (m.get("images") instanceof List) images.addAll((List<?>) m.get("images"));
                video = m.get("video");
            }
        }
        // A post needs text, an image or a video; the text is not trimmed, so spaces alone pass.
        if (content.isEmpty() && images.isEmpty() && video == null) throw ApiError.bad("内容不能为空");
        Map<String, Object> card = newCard(r.store, uid, communityId, r.num("categoryId", 1), content, images, video);
        // goodId is stored only when the request carries it.
        if (!r.str("goodId").isEmpty()) card.put("goodId", r.num("goodId", 0));
        r.store.addPoints(uid, 5, "发帖", 2);
        return r.store.cardView(card, uid);
    }

    private Object deleteCard(Req r) {
        int uid = r.uid();
        // The card id is read from id, falling back to cardId, then to 0.
        Map<String, Object> card = r.store.card(r.num("id", r.num("cardId", 0)));
        // Only the author may delete; the boxed pubUid is compared with equals against the
        // caller's uid.
        if (!card.get("pubUid").equals(uid)) throw ApiError.bad("只能删除自己的帖子");
        r.store.cards.remove(card.get("id"));
        // The card's comment list goes with it, since comments are kept only under their card.
        r.store.comments.remove(card.get("id"));
        return null;
    }

    /**
     * Every card is tested, in store.cards' iteration order; the cursor then cuts the page.
     */
    private List<Map<String, Object>> cards(Store s, java.util.function.Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.cards.values()) if (keep.test(c)) out.add(c);
        return out;
    }

    /** A cursor page of cards as the caller sees them, under the keys the list entities read. */
    private Map<String, Object> cardPage(Req r, List<Map<String, Object>> all) {
        // sinceCid and maxCid bound the cursor and limitNum sizes it (10 by default); the kept
        // cards become views for the caller.
        List<Map<String, Object>> page = r.store.cardViews(
                Store.cursor(all, r.str("sinceCid"), r.str("maxCid"), r.num("limitNum", LIMIT)), r.uidOrZero());
        // The page is page 1, sized to the items returned, but at least 1 so that an empty page
        // does not get size 0.
        Map<String, Object> p = Store.page(page, 1, Math.max(1, page.size()));
        p.put("total", all.size());
        // hasNext needs more cards than the page holds and a last cid above the smallest cid of
        // all: with cids {3,7,9}, a page ending at 7 gives true and one ending at 3 gives false.
        p.put("hasNext", page.size() < all.size() && !page.isEmpty()
                && ((Number) page.get(page.size() - 1).get("cid")).longValue() > minCid(all));
        // The same page also goes under latestCommunityCards, and the categories go under two
        // names, for the entities that read each key.
        p.put("latestCommunityCards", page);
        p.put("recommendList", new ArrayList<>());
        p.put("communityCycleCardCategoryList", r.store.cardCategories);
        p.put("cardCategoryList", r.store.cardCategories);
        // This is 1 when store.certs holds the caller's uid, else 0.
        p.put("isMemberCertOwner", r.store.certs.containsKey(r.uidOrZero()) ? 1 : 0);
        return p;
    }

    private static long minCid(List<Map<String, Object>> all) {
        // An empty list gives Long.MAX_VALUE, but both callers test for an empty page first, so
        // that value is never compared.
        long min = Long.MAX_VALUE;
        for (Map<String, Object> c : all) min = Math.min(min, ((Number) c.get("cid")).longValue());
        return min;
    }

    private Object moments(Req r) {
        // This answers a bare list, not a page, of the community's cards at the fixed LIMIT; the
        // community defaults to the caller's current one.
        int communityId = r.num("communityId", r.store.currentCommunity(r.uidOrZero()));
        return r.store.cardViews(Store.cursor(cards(r.store, c -> c.get("communityId").equals(communityId)),
                r.str("sinceCid"), r.str("maxCid"), LIMIT), r.uidOrZero());
    }

    private Object myCards(Req r) {
        int uid = r.uid();
        // communityId 0, the default, keeps cards from every community.
        int communityId = r.num("communityId", 0);
        return cardPage(r, cards(r.store, c -> c.get("pubUid").equals(uid)
                && (communityId == 0 || c.get("communityId").equals(communityId))));
    }

    /** The favoured cards; the me tab's category is the kind of favourite: -1 all, 0 cards, 1 activities. */
    private Object favorCards(Req r) {
        int uid = r.uid();
        int kind = r.num("category", -1);
        // Category 1 (activities) keeps no card, so it answers an empty page; -1 and 0 both give
        // the favoured cards.
        return cardPage(r, cards(r.store, c -> kind != 1 && r.store.marks("favor", (Integer) c.get("id")).contains(uid)));
    }

    /**
     * A user's cards: dataType 0 those posted, 1 those commented on, 2 those liked, 3 those posted
     * by the users they follow (the follow feed), 4 those posted by others (the find feed).
     */
    private Object userCards(Req r) {
        // toUid defaults to the caller, and any dataType other than 1 to 4 is read as 0, the cards
        // toUid posted.
        int toUid = r.num("toUid", r.uidOrZero());
        int type = r.num("dataType", 0);
        // superCategoryIds, a comma list, limits the cards to those categories; when it is empty,
        // all categories pass.
        Set<String> cats = ids(r.str("superCategoryIds"));
        // Follows are store.focus entries written follower>followee, so uid 4 following uid 9 is
        // the entry 4>9.
        return cardPage(r, cards(r.store, c -> (type == 1 ? commented(r.store, id(c), toUid)
                : type == 2 ? r.store.marks("like", id(c)).contains(toUid)
                : type == 3 ? r.store.focus.contains(toUid + ">" + c.get("pubUid"))
                : type == 4 ? !c.get("pubUid").equals(toUid) : c.get("pubUid").equals(toUid))
                && (cats.isEmpty() || cats.contains(String.valueOf(c.get("category"))))));
    }

    private static boolean commented(Store s, int cardId, int uid) {
        // A card with no comment list counts as not commented.
        for (Map<String, Object> c : s.comments.getOrDefault(cardId, new ArrayList<>())) {
            if (c.get("uid").equals(uid)) return true;
        }
        return false;
    }

    private Object discover(Req r) {
        int uid = r.uidOrZero();
        Set<String> cats = ids(r.str("superCategoryIds"));
        // This find feed keeps every card not posted by the caller, under the same category filter
        // as getUserCardInfoList.
        Map<String, Object> page = cardPage(r, cards(r.store, c -> !c.get("pubUid").equals(uid)
                && (cats.isEmpty() || cats.contains(String.valueOf(c.get("category"))))));
        List<Object> users = new ArrayList<>();
        for (Map<String, Object> u : r.store.users.values()) {
            // limitNum caps both the card page (default 10) and these users (default 5), taken in
            // store.users order and skipping the caller.
            if (!u.get("id").equals(uid) && users.size() < r.num("limitNum", 5)) users.add(MeRoutes.userCard(r.store, u, uid));
        }
        return map("cardList", page, "interestUsers", users, "queryUser", r.str("queryUser"));
    }

    private Object search(Req r) {
        String words = r.str("words");
        // Matching is done by Store.matches over content, title and community name; the list and
        // total are repeated at the top level of the answer.
        Map<String, Object> page = cardPage(r, cards(r.store, c -> Store.matches(c, words, "content", "title", "communityName")));
        return map("cardInfoPageList", page, "list", page.get("list"), "total", page.get("total"));
    }

    /**
     * Circle home: cards of the communities the caller follows, of one category (categoryCode), and
     * the circles (communities) the caller does not follow yet as its recommendations.
     */
    private Object circleHome(Req r) {
        int uid = r.uidOrZero();
        // A caller who follows no community sees the cards of all communities, and every community
        // is then recommended.
        Set<Integer> followed = r.store.attentions.getOrDefault(uid, new HashSet<>());
        int category = r.num("categoryCode", 0);
        // categoryCode 0 keeps every category.
        Map<String, Object> page = cardPage(r, cards(r.store, c -> (followed.isEmpty() || followed.contains(c.get("communityId")))
                && (category == 0 || c.get("category").equals(category))));
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> c : r.store.communities.values()) if (!followed.contains(c.get("id"))) others.add(c);
        // This replaces the empty recommendList that cardPage set.
        page.put("recommendList", r.store.communityViews(others, uid));
        return page;
    }

    private Object communityInfo(Req r) {
        int uid = r.uidOrZero();
        // The community's view becomes the answer; putAll then lays the page's keys over it, so a
        // page key of the same name wins.
        Map<String, Object> c = r.store.communityView(r.store.community(r.num("id", 0)), uid);
        // A category id of 0 among those sent means all categories, as does sending none.
        Set<String> cats = ids(r.any("cardCategoryIds", "cardCategoryId"));
        Map<String, Object> page = cardPage(r, cards(r.store, card -> card.get("communityId").equals(c.get("id"))
                && (cats.isEmpty() || cats.contains("0") || cats.contains(String.valueOf(card.get("category"))))));
        c.putAll(page);
        c.put("moments", page.get("list"));
        c.put("sliders", r.store.adverts);
        // Each key gets its own list from a separate LifeRoutes.services call.
        c.put("recommendServices", new ArrayList<>(LifeRoutes.services(r).values()));
        c.put("serviceInfo", new ArrayList<>(LifeRoutes.services(r).values()));
        // nearbyCommunities holds every other community, whatever its distance.
        List<Map<String, Object>> others = new ArrayList<>(r.store.communities.values());
        others.removeIf(o -> o.get("id").equals(c.get("id")));
        c.put("nearbyCommunities", r.store.communityViews(others, uid));
        return c;
    }

    private static Set<String> ids(String csv) {
        Set<String> out = new HashSet<>();
        // Splits on commas, trims and drops blanks, so "3, 5,," gives {"3","5"}; an empty string
        // gives an empty set, which the callers read as no filter.
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private Object addComment(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> card = r.store.card(r.num("cardId", 0));
        // The text is trimmed, so a comment made only of spaces is refused.
        String text = r.str("comment").trim();
        if (text.isEmpty()) throw ApiError.bad("评论内容不能为空");
        int replyUid = r.num("replyUid", 0);
        // An unknown or absent replyUid leaves replyTo null and replyNickname empty.
        Map<String, Object> replyTo = r.store.users.get(replyUid);
        int id = r.store.id();
        Map<String, Object> comment = map("id", id, "cid", r.store.cid(), "cardId", card.get("id"), "uid", u.get("id"),
                "nickname", u.get("nickname"), "iconUrl", u.get("pic"), "pic", u.get("pic"), "comment", text,
                "content", text, "createTime", Store.now(), "replyId", r.num("replyId", 0), "replyUid", replyUid,
                "replyNickname", replyTo == null ? "" : replyTo.get("nickname"));
        // The comment is appended to the card's list, which is created on the first comment.
        r.store.comments.computeIfAbsent(id(card), k -> new ArrayList<>()).add(comment);
        // The notice goes to the replied-to user when replyUid names one, otherwise to the card's
        // author.
        int owner = (Integer) (replyTo != null ? replyTo.get("id") : card.get("pubUid"));
        MessageRoutes.notify(r.store, owner, (Integer) card.get("communityId"), MessageRoutes.USER, MessageRoutes.CARD,
                u.get("nickname") + " 评论了你: " + text, id(card));
        return comment;
    }

    private static int id(Map<String, Object> card) {
        return (Integer) card.get("id");
    }

    private Object deleteComment(Req r) {
        int uid = r.uid();
        int id = r.num("id", 0);
        // Comments are searched across every card, since the request names only the comment id.
        for (Map.Entry<Integer, List<Map<String, Object>>> e : r.store.comments.entrySet()) {
            for (Map<String, Object> c : e.getValue()) {
                if (c.get("id").equals(id)) {
                    // The card's author may also delete any comment on it, as long as the card
                    // still exists.
                    boolean cardOwner = r.store.cards.containsKey(e.getKey())
                            && r.store.cards.get(e.getKey()).get("pubUid").equals(uid);
                    if (!c.get("uid").equals(uid) && !cardOwner) throw ApiError.bad("只能删除自己的评论");
                    // Returning right after remove stops the loop from going on over a list it has
                    // just changed, which could throw ConcurrentModificationException.
                    e.getValue().remove(c);
                    return null;
                }
            }
        }
        throw ApiError.bad("评论不存在");
    }

    private Object comments(Req r) {
        Map<String, Object> card = r.store.card(r.num("cardId", 0));
        List<Map<String, Object>> all = r.store.comments.getOrDefault(id(card), new ArrayList<>());
        // Comments page at a fixed 20, whatever limitNum says.
        List<Map<String, Object>> page = Store.cursor(all, r.str("sinceCid"), r.str("maxCid"), 20);
        Map<String, Object> p = Store.page(page, 1, Math.max(1, page.size()));
        p.put("total", all.size());
        // Unlike cardPage, hasNext here checks only that the last cid is above the smallest one.
        p.put("hasNext", !page.isEmpty() && ((Number) page.get(page.size() - 1).get("cid")).longValue() > minCid(all));
        return p;
    }

    /** Sets or clears the caller's like, unlike or favour on a card; answers the new count. */
    private Object mark(Req r, String kind, boolean on) {
        int uid = r.uid();
        Map<String, Object> card = r.store.card(r.num("cardId", 0));
        Set<Integer> set = r.store.marks(kind, id(card));
        // changed is false for a repeated like or for clearing a mark that is not set, so no
        // second notice follows.
        boolean changed = on ? set.add(uid) : set.remove(uid);
        // Like and unlike exclude each other: setting one clears the caller's other.
        if (on && "like".equals(kind)) r.store.marks("unlike", id(card)).remove(uid);
        if (on && "unlike".equals(kind)) r.store.marks("like", id(card)).remove(uid);
        // Only a new like by someone other than the author notifies the author.
        if (changed && on && "like".equals(kind) && !card.get("pubUid").equals(uid)) {
            MessageRoutes.notify(r.store, (Integer) card.get("pubUid"), (Integer) card.get("communityId"), MessageRoutes.USER, MessageRoutes.CARD,
                    r.user().get("nickname") + " 赞了你的帖子", id(card));
        }
        // The answer is the count after the change: likes {3,8} plus uid 5 gives 3, and the same
        // like again still gives 3.
        return set.size();
    }

    private Object share(Req r) {
        Map<String, Object> card = r.store.card(r.num("cardId", 0));
        // No uid is read here; each call adds one share.
        int count = (Integer) card.get("shareCount") + 1;
        card.put("shareCount", count);
        return count;
    }

    private Object report(Req r) {
        Map<String, Object> u = r.user();
        // The card is looked up only to check it; the record stores cardId as sent.
        r.store.card(r.num("cardId", 0));
        Map<String, Object> rep = map("id", r.store.id(), "uid", u.get("id"), "type", 0, "cardId", r.num("cardId", 0),
                "categoryId", r.num("categoryId", 0), "content", r.str("content"), "createTime", Store.now(),
                "status", 0, "kind", "report");
        // Reports go to store.feedback with kind report, beside praiseProperty's praise records.
        r.store.feedback.add(rep);
        return rep.get("id");
    }

    private Object likers(Req r) {
        Map<String, Object> card = r.store.card(r.num("cardId", 0));
        List<Object> list = new ArrayList<>();
        // Likers whose user is no longer in store.users are skipped.
        for (Integer uid : r.store.marks("like", id(card))) {
            Map<String, Object> u = r.store.users.get(uid);
            if (u != null) list.add(map("uid", uid, "id", uid, "nickname", u.get("nickname"), "pic", u.get("pic"),
                    "iconUrl", u.get("pic"), "userPic", u.get("pic")));
        }
        return list;
    }

    /** Appraises the property of a community; with isSyncCommunityCircle=1 it is posted as a card too. */
    private Object praiseProperty(Req r) {
        int uid = r.uid();
        int communityId = r.num("communityId", 0);
        r.store.community(communityId);
        String detail = r.need("detail");
        Map<String, Object> rec = map("id", r.store.id(), "uid", uid, "communityId", communityId, "content", detail,
                "attachment", r.str("attachment"), "createTime", Store.now(), "kind", "praise", "type", 0, "status", 0);
        r.store.feedback.add(rec);
        if (r.num("isSyncCommunityCircle", 0) == 1) {
            List<Object> images = new ArrayList<>();
            // Here the attachment is a comma list of URLs, not addCard's JSON: "a.jpg, b.jpg"
            // gives two images, and the card has category 5 and no video.
            for (String s : r.str("attachment").split(",")) if (!s.trim().isEmpty()) images.add(s.trim());
            newCard(r.store, uid, communityId, 5, detail, images, null);
        }
        // The synced card earns no points, and the answer is the feedback record's id, not the
        // card's.
        return rec.get("id");
    }
}
