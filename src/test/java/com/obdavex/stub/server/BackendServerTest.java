/*
 * Exercises the BackendServer over HTTP, with a fresh server started before each test and stopped
 * after. post sends a form through StandInSession.postForm and parses the JSON envelope into a
 * map; data unwraps its "data" member. smsLogin walks the full code login: it asks for a code,
 * shows a wrong code is refused, then logs in with the code read from the server's store. Parsed
 * numbers come back as Long, which is why statuses and counts are compared with 200L, 1L and so
 * on, while error codes arrive as strings such as "1001".
 */
package com.obdavex.stub.server;

import com.obdavex.app.supercommunity.Fragment.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The rules of the backend stand-in that the app's jobs rest on: an SMS-code login answers for
 * the phone that asked, a refreshed token makes the old one answer "expired" (code 1001, which
 * HttpCallback refreshes on), a posted comment and a like show in what is read next (the card, a
 * person's commented and liked lists), and a points exchange spends points and stock only when
 * the points suffice, and a service is usable in its own community (one needing a home only by its
 * residents).
 */
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer();
        server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> post(String path, String... keyValues) throws IOException {
        // Json.parse returns an untyped object. The cast assumes every answer is a JSON object
        // envelope, with integers parsed as Long.
        return (Map<String, Object>) Json.parse(StandInSession.postForm(server, path, keyValues));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> envelope) {
        return (Map<String, Object>) envelope.get("data");
    }

    private String smsLogin(String phone) throws IOException {
        // The verifyToken from this send is what ties the later quickLogin calls to this code.
        String verifyToken = (String) data(post("/api/community/account/sendMobileVerifyCode", "type", "2", "phone", phone)).get("verifyToken");
        // A wrong code must get status 400 before the right one succeeds, which shows the server
        // really checks the code.
        Map<String, Object> wrong = post("/api/community/account/quickLogin", "phone", phone, "verify_code", "x", "verify_token", verifyToken);
        assertEquals(400L, wrong.get("status"));
        Map<String, Object> login = post("/api/community/account/quickLogin", "phone", phone,
                "verify_code", server.store().lastCode(phone), "verify_token", verifyToken);
        assertEquals(200L, login.get("status"));
        return (String) data(login).get("access_token");
    }

    @Test
    public void smsLoginAnswersForThePhoneAndRefreshExpiresTheOldToken() throws IOException {
        String token = smsLogin("13911112222");
        // Logging in a second phone must leave the first token answering for its own phone, not
        // for the latest login.
        smsLogin("13933334444");
        Map<String, Object> me = data(post("/api/community/user/getMyUserInfo", "access_token", token));
        assertEquals("13911112222", ((Map<?, ?>) me.get("user")).get("phone"));

        Map<String, Object> again = post("/api/community/account/login", "phone", "13911112222", "passwd", "");
        assertEquals(400L, again.get("status"));
        // This login passes an empty verify_token, and it must still succeed, since a missing data
        // member would fail the cast chain.
        String refresh = (String) data(post("/api/community/account/quickLogin", "phone", "13911112222",
                "verify_code", sendAndRead("13911112222"), "verify_token", "")).get("refresh_token");
        String fresh = (String) data(post("/api/community/account/refreshToken", "refresh_token", refresh)).get("access_token");
        // Once refreshed, the old token answers code "1001" and the new one status 200. A token
        // the server never issued answers "1002".
        assertEquals("1001", post("/api/community/user/getMyUserInfo", "access_token", token).get("code"));
        assertEquals(200L, post("/api/community/user/getMyUserInfo", "access_token", fresh).get("status"));
        assertEquals("1002", post("/api/community/user/getMyUserInfo", "access_token", "nobody").get("code"));
    }

    @Test
    public void anExchangeSpendsPointsAndStockAndIsRefusedWhenPointsFallShort() throws IOException {
        server.store().awardPoints("13800000001", 1000, "社区活动奖励");
        // The test needs the password login for this phone with "123456" to succeed, and the
        // points awarded just before to be held on that account.
        String token = (String) data(post("/api/community/account/login", "phone", "13800000001", "passwd", "123456")).get("access_token");
        // The balance is read first rather than assumed, so only the 500-point drop depends on the
        // exchange.
        long points = (Long) data(post("/api/community/getMyBonusPointInfo", "access_token", token)).get("totalCurrentCount");

        assertEquals(200L, post("/api/community/exchangeBonusPoint", "access_token", token, "exchangeRuleId", "3", "num", "1").get("status"));
        assertEquals(points - 500, data(post("/api/community/getMyBonusPointInfo", "access_token", token)).get("totalCurrentCount"));
        // The list's third entry must show stock 49 after the one unit exchanged.
        Map<?, ?> bag = (Map<?, ?>) ((List<?>) data(post("/api/community/getBonusPointExchangeRuleList", "access_token", token)).get("list")).get(2);
        assertEquals(49L, bag.get("stock"));

        // Rule 2 is refused with the points-shortage message, and the balance afterwards is still
        // points minus 500, so a refusal spends nothing.
        Map<String, Object> refused = post("/api/community/exchangeBonusPoint", "access_token", token, "exchangeRuleId", "2", "num", "1");
        assertEquals("积分不足", refused.get("message"));
        assertEquals(points - 500, data(post("/api/community/getMyBonusPointInfo", "access_token", token)).get("totalCurrentCount"));
    }

    @Test
    public void aServiceIsUsableInItsCommunityAndOneNeedingAHomeOnlyByItsResidents() throws IOException {
        String token = smsLogin("13977778888");
        // 报事报修 (201) is community 1's; 快递代收 (204) community 2's; 物业缴费 (200) needs a home.
        assertEquals(true, canUse(token, "201"));
        // Service 204 belongs to community 2, so asking about community 1 answers false.
        assertEquals(false, canUse(token, "204"));
        assertEquals(false, canUse(token, "200"));
        // Certifying in community 1 gives the user a home there, which turns the home-only service
        // 200 from false to true.
        post("/api/community/authCardInfo", "access_token", token, "communityId", "1");
        assertEquals(true, canUse(token, "200"));
    }

    private Object canUse(String token, String serviceId) throws IOException {
        // Every check asks about community 1, and the raw "data" member is returned so the tests
        // can compare it with true or false.
        return post("/api/community/service/canUseThisCommunity", "access_token", token, "service_id", serviceId, "community_id", "1").get("data");
    }

    /**
     * The code is sent without keeping the verifyToken, and the newest stored code for the phone
     * is returned.
     */
    private String sendAndRead(String phone) throws IOException {
        post("/api/community/account/sendMobileVerifyCode", "type", "2", "phone", phone);
        return server.store().lastCode(phone);
    }

    @Test
    public void postedCommentAndLikeShowInTheNextReads() throws IOException {
        String token = smsLogin("13955556666");
        Map<String, Object> card = data(post("/api/community/addCardInfo", "access_token", token, "communityId", "1",
                "categoryId", "1", "content", "谁有梯子借用一下", "attachment", "{\"type\":\"i\",\"images\":[\"/files/a.jpg\"]}"));
        // The id is turned into text because it parses as a number but is sent back as a form
        // value.
        String cardId = String.valueOf(card.get("id"));

        post("/api/community/addCardComment", "access_token", token, "cardId", cardId, "comment", "我有");
        Map<String, Object> comments = data(post("/api/community/getCardCommentList", "access_token", token,
                "cardId", cardId, "sinceCid", "0", "maxCid", "0"));
        // The comment just posted must be the only one on the card, and the first in the list.
        assertEquals(1L, comments.get("total"));
        assertEquals("我有", ((Map<?, ?>) ((List<?>) comments.get("list")).get(0)).get("comment"));

        post("/api/community/addCardLike", "access_token", token, "cardId", cardId);
        Map<String, Object> liked = data(post("/api/community/getCardInfo", "access_token", token, "id", cardId));
        // commentCount reads 1 because of the comment posted earlier, which shows both counts are
        // kept on the card itself.
        assertEquals(1L, liked.get("likeCount"));
        assertEquals(1L, liked.get("commentCount"));
        post("/api/community/deleteCardLike", "access_token", token, "cardId", cardId);
        assertEquals(0L, data(post("/api/community/getCardInfo", "access_token", token, "id", cardId)).get("likeCount"));
        // A person's page lists the cards they commented on (dataType 1) and liked (2).
        String uid = String.valueOf(((Map<?, ?>) data(post("/api/community/user/getMyUserInfo", "access_token", token)).get("user")).get("id"));
        assertEquals(1L, data(post("/api/community/getUserCardInfoList", "toUid", uid, "dataType", "1", "sinceCid", "0", "maxCid", "")).get("total"));
        // The like was deleted above, so the liked list is empty while the commented list still
        // holds the card.
        assertEquals(0L, data(post("/api/community/getUserCardInfoList", "toUid", uid, "dataType", "2", "sinceCid", "0", "maxCid", "")).get("total"));

        List<?> moments = (List<?>) post("/api/community/getMoments", "communityId", "1", "sinceCid", "0", "maxCid", "0").get("data");
        assertNotNull(moments);
        // The card just posted must come first in community 1's moments. Here "data" is a list,
        // not a map.
        assertEquals(cardId, String.valueOf(((Map<?, ?>) moments.get(0)).get("id")));
    }
}
