/*
 * Maps the account, user and third-party paths onto handlers on the shared BackendServer. Each
 * handler reads its parameters from Req and keeps all state in r.store: users, phones, passwords,
 * codes, access and refresh tokens, settings and binds. It then either returns the response body
 * or throws ApiError. Several flows chain through stored entries: sendCode files a code under the
 * phone for checkCode, and verifyPhone files a token under "mobile:" plus the user id, which
 * changePhone removes. This means one verification allows only one phone change.
 */
package com.obdavex.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.obdavex.stub.server.Json.map;

/**
 * Stand-in backend (part of BackendServer): accounts. SMS codes (issued here and read back with
 * Store.lastCode, as a person reads the SMS), password and SMS-code login, register, token refresh,
 * logout, passwords, phone change, account cancel, third-party (WeChat) binding, and the user's
 * own profile and settings.
 */
class AccountRoutes {

    private static final String A = "/api/community/account/";
    private static final String U = "/api/community/user/";
    private static final String T = "/api/community/thirdact/";

    private final BackendServer server;
    private final Random random = new Random();

    AccountRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route(A + "sendMobileVerifyCode", this::sendCode);
        server.route(A + "sendMobileVerifyCodeWithCheck", this::sendCode);
        server.route(A + "login", this::login);
        server.route(A + "quickLogin", this::quickLogin);
        server.route(A + "register", this::registerUser);
        server.route(A + "refreshToken", this::refreshToken);
        server.route(A + "logout", this::logout);
        server.route(A + "forgetPasswd", this::forgetPasswd);
        server.route(A + "hasInitPasswd", this::hasInitPasswd);
        server.route(A + "verifyPhone", this::verifyPhone);
        server.route(A + "changePhone", this::changePhone);
        server.route(A + "cancelAccount", this::cancelAccount);
        server.route(U + "changePassword", this::changePassword);
        server.route(U + "getMyUserInfo", this::myUserInfo);
        server.route(U + "editMyInfo", this::editMyInfo);
        server.route(U + "getAllDefaultHeadImg", r -> r.store.defaultHeads);
        server.route(U + "getSetting", this::getSetting);
        server.route(U + "setSetting", this::setSetting);
        server.route(T + "openlogin", this::openLogin);
        server.route(T + "bindThirdAccount", this::bindThird);
        server.route(T + "unbindThirdAccount", this::unbindThird);
        server.route(T + "getLatestBind", this::latestBind);
        server.route(T + "getTokenFromCode", this::tokenFromCode);
        server.route(T + "getUserFromCode", this::userFromCode);
    }

    private Object sendCode(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw ApiError.bad("手机号格式不正确");
        String type = r.str("type");
        // type 1 registers a new phone: refused when the phone already has an account.
        if ("1".equals(type) && r.store.userByPhone(phone) != null) throw ApiError.bad("该手机号已注册");
        // The code is only generated and stored, never sent. A later send to the same phone
        // replaces the stored entry, so only the newest code and verifyToken remain.
        String code = String.format("%06d", random.nextInt(1000000));
        String verifyToken = Store.token();
        r.store.codes.put(phone, new String[]{code, verifyToken, r.str("checkToken")});
        return map("verifyToken", verifyToken, "verify_token", verifyToken, "captchaUrl", "", "phone", phone);
    }

    private Object login(Req r) {
        String phone = r.need("phone");
        Map<String, Object> u = r.store.userByPhone(phone);
        if (u == null) throw ApiError.bad("账号不存在");
        String pw = r.store.passwords.get(u.get("id"));
        if (pw == null || !pw.equals(r.str("passwd"))) throw ApiError.bad("手机号或密码错误");
        return r.store.login(r, u);
    }

    /** SMS-code login; a phone without an account gets one, as the code proves the phone. */
    private Object quickLogin(Req r) {
        String phone = r.need("phone");
        r.store.checkCode(phone, r.need("verify_code"), r.str("verify_token"));
        Map<String, Object> u = r.store.userByPhone(phone);
        if (u == null) u = r.store.newUser(phone);
        return r.store.login(r, u);
    }

    private Object registerUser(Req r) {
        String phone = r.need("phone");
        if (r.store.userByPhone(phone) != null) throw ApiError.bad("该手机号已注册");
        r.store.checkCode(phone, r.need("verify_code"), r.str("verify_token"));
        String pw = r.need("passwd");
        Map<String, Object> u = r.store.newUser(phone);
        r.store.passwords.put((Integer) u.get("id"), pw);
        if (!r.str("nickname").isEmpty()) {
            u.put("nickname", r.str("nickname"));
            u.put("nickName", r.str("nickname"));
        }
        // An invite link carries the inviter's id; the invite lists count the user for them.
        if (r.store.users.containsKey(r.num("inviter", 0))) u.put("inviter", r.num("inviter", 0));
        return map("user_id", u.get("id"), "phone", phone);
    }

    /** New tokens for a refresh token; the access tokens given before it answer "expired" after. */
    private Object refreshToken(Req r) {
        // Removing the refresh token makes it single-use: a second refresh with it finds no uid
        // and answers NOT_LOGIN.
        Integer uid = r.store.refreshTokens.remove(r.need("refresh_token"));
        if (uid == null || !r.store.users.containsKey(uid)) throw new ApiError(ApiError.NOT_LOGIN, "请重新登录");
        for (Map.Entry<String, Integer> e : new ArrayList<>(r.store.accessTokens.entrySet())) {
            if (e.getValue().equals(uid)) {
                r.store.accessTokens.remove(e.getKey());
                r.store.expiredTokens.add(e.getKey());
            }
        }
        return r.store.login(r, r.store.users.get(uid));
    }

    private Object logout(Req r) {
        r.user();
        r.store.accessTokens.remove(r.token());
        r.setCookie = "access_token=; Path=/; Max-Age=0";
        return null;
    }

    private Object forgetPasswd(Req r) {
        String pw = r.need("passwd");
        if (!r.str("phone").isEmpty()) {
            String phone = r.str("phone");
            Map<String, Object> u = r.store.userByPhone(phone);
            if (u == null) throw ApiError.bad("账号不存在");
            r.store.checkCode(phone, r.need("verify_code"), r.str("verify_token"));
            r.store.passwords.put((Integer) u.get("id"), pw);
        } else {
            r.store.passwords.put(r.uid(), pw);
        }
        return null;
    }

    private Object changePassword(Req r) {
        int uid = r.uid();
        String old = r.store.passwords.get(uid);
        if (old != null && !old.equals(r.str("oldpasswd"))) throw ApiError.bad("原密码错误");
        r.store.passwords.put(uid, r.need("newpasswd"));
        return null;
    }

    private Object hasInitPasswd(Req r) {
        return map("hasPasswd", r.store.passwords.containsKey(r.uid()) ? 1 : 0, "aqaraAuth", 0);
    }

    /** Checks a code sent to the user's own phone; answers the token that changePhone asks for. */
    private Object verifyPhone(Req r) {
        Map<String, Object> u = r.user();
        r.store.checkCode((String) u.get("phone"), r.need("verifyCode"), r.str("verifyToken"));
        String token = Store.token();
        r.store.codes.put("mobile:" + u.get("id"), new String[]{token, token});
        return token;
    }

    private Object changePhone(Req r) {
        Map<String, Object> u = r.user();
        String[] proof = r.store.codes.remove("mobile:" + u.get("id"));
        if (proof == null || !proof[0].equals(r.str("verifyMobileToken"))) throw ApiError.bad("请先验证原手机号");
        String phone = r.need("newPhone");
        if (r.store.userByPhone(phone) != null) throw ApiError.bad("该手机号已注册");
        r.store.checkCode(phone, r.need("verifyCode"), r.str("verifyToken"));
        r.store.phones.remove(u.get("phone"));
        r.store.phones.put(phone, (Integer) u.get("id"));
        u.put("phone", phone);
        u.put("mobile", phone);
        return map("phone", phone);
    }

    private Object cancelAccount(Req r) {
        Map<String, Object> u = r.user();
        int uid = (Integer) u.get("id");
        r.store.users.remove(uid);
        r.store.phones.remove(u.get("phone"));
        r.store.passwords.remove(uid);
        r.store.accessTokens.values().removeIf(v -> v == uid);
        r.store.refreshTokens.values().removeIf(v -> v == uid);
        return null;
    }

    private Object myUserInfo(Req r) {
        Map<String, Object> u = r.user();
        int uid = (Integer) u.get("id");
        List<Object> members = new ArrayList<>();
        for (Map<String, Object> cert : r.store.certs.getOrDefault(uid, new ArrayList<>())) {
            Map<String, Object> c = r.store.communities.get(cert.get("communityId"));
            members.add(map("community", c, "community_area", map("shortName", c.get("cityName"), "name", c.get("areaName")),
                    "masterInfo", map("loudong", cert.get("loudong"), "floor", cert.get("floor"), "room", cert.get("room"))));
        }
        int[] points = r.store.pointTotals(uid);
        return map("user", u, "member", members, "hasPasswd", r.store.passwords.containsKey(uid) ? 1 : 0,
                "aqaraAuth", 0, "bonusPoint", points[0], "defaultCommunity", r.store.communities.get(r.store.currentCommunity(uid)));
    }

    private Object editMyInfo(Req r) {
        Map<String, Object> u = r.user();
        for (String k : new String[]{"nickname", "fullname", "pic", "email", "sign", "push"}) {
            if (r.params.containsKey(k)) {
                Object v = "push".equals(k) ? (Object) r.num(k, 1) : r.str(k);
                u.put(k, v);
            }
        }
        u.put("nickName", u.get("nickname"));
        u.put("userPic", u.get("pic"));
        return u;
    }

    /** The auto door setting (switch, hours, weeks) as the user last saved it. */
    private Object getSetting(Req r) {
        String s = r.store.settings.get(r.uid());
        return s == null ? map("switch", 0) : Json.parse(s);
    }

    private Object setSetting(Req r) {
        Object setting = Json.parse(r.need("setting"));
        r.store.settings.put(r.uid(), r.str("setting"));
        return setting;
    }

    private Map<String, Object> bindFor(Req r, String openId, String unionId) {
        for (Map<String, Object> b : r.store.thirdBinds) {
            if ((!unionId.isEmpty() && unionId.equals(b.get("unionId"))) || (!openId.isEmpty() && openId.equals(b.get("openId")))) {
                return b;
            }
        }
        return null;
    }

    /** Third-party login: answers tokens for the account bound to that WeChat id. */
    private Object openLogin(Req r) {
        Map<String, Object> b = bindFor(r, r.str("openId"), r.str("unionId"));
        if (b == null) throw ApiError.bad("该微信尚未绑定手机号");
        return r.store.login(r, r.store.users.get(b.get("uid")));
    }

    private Object bindThird(Req r) {
        int uid = r.uid();
        if (bindFor(r, r.str("openId"), r.str("unionId")) != null) throw ApiError.bad("该微信已绑定其他账号");
        Map<String, Object> b = map("id", r.store.id(), "bindId", 0, "uid", uid, "openId", r.str("openId"),
                "unionId", r.str("unionId"), "accessType", r.str("accessType"), "shareType", r.str("shareType"),
                "nickName", "微信用户", "headImgUrl", "", "createTime", Store.now());
        b.put("bindId", b.get("id"));
        r.store.thirdBinds.add(b);
        return b;
    }

    private Object unbindThird(Req r) {
        int uid = r.uid();
        String id = r.need("bindId");
        if (!r.store.thirdBinds.removeIf(b -> b.get("uid").equals(uid) && String.valueOf(b.get("id")).equals(id))) {
            throw ApiError.bad("没有这个绑定");
        }
        return null;
    }

    private Object latestBind(Req r) {
        int uid = r.uid();
        Map<String, Object> last = null;
        for (Map<String, Object> b : r.store.thirdBinds) if (b.get("uid").equals(uid)) last = b;
        if (last == null) return map("id", 0);
        return map("id", last.get("id"), "nickName", last.get("nickName"), "headImgUrl", last.get("headImgUrl"));
    }

    /** The WeChat code exchange: the code names the WeChat user here (openId derived from it). */
    private Object tokenFromCode(Req r) {
        String code = r.need("code");
        // No WeChat call is made and any code is accepted. For example, code abc gives
        // access_token wx-abc, openId open-abc and unionId union-abc, which are the same ids that
        // userFromCode and bindFor match later.
        return map("access_token", "wx-" + code, "openid", "open-" + code, "openId", "open-" + code,
                "unionid", "union-" + code, "unionId", "union-" + code, "expires_in", 7200);
    }

    private Object userFromCode(Req r) {
        String code = r.need("code");
        Map<String, Object> b = bindFor(r, "open-" + code, "union-" + code);
        Map<String, Object> info = map("openId", "open-" + code, "unionId", "union-" + code,
                "accessType", r.str("accessType"), "nickName", "微信用户", "headImgUrl", "", "image_url", "");
        return map("bindStatus", b == null ? 0 : 1, "userInfo", info);
    }
}
