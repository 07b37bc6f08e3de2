/*
 * Builds the form parameters for each server endpoint the app calls and hands them to HttpManager,
 * one public method per endpoint. Every method follows the same path: it joins a base address from
 * Config with a fixed path, fills a new HashMap of string keys and values from its arguments, and
 * returns the HttpCall that HttpManager gives back. Most methods use HttpManager's postAysn; the
 * image upload uses postFileAndParam. The listener and tag are passed through unchanged. The class
 * keeps no state apart from its single instance, so its methods can be called in any order and do
 * not affect each other. Several read calls add access_token only when it is non-empty and leave
 * the key out otherwise, while the other methods that take a token put it without any check.
 */
package com.obdavex.app.supercommunity.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.model.entity.AnalyticsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.UserAuthorizedEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.RFPayEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityMasterUserEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityQrCode2EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityQrCodeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityThirdServiceInfoWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MyCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MyFavorCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.message.MessageDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceCommentEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ServiceBeanEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.HomePageEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.SearchCommunityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.SearchHotWordEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.user.UpgradeInfoEntityWrapper;
import com.obdavex.app.supercommunity.utils.DeviceIdUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Declares no per-request fields; each method creates its own map, so two requests built one after
 * another never share or overwrite each other's parameters.
 */
public class RequestProvider {

	/**
	 * The instance handed out by getInstance; it stays null until the first call to getInstance.
	 */
	private static RequestProvider mRequestProvider;

	/**
	 * Creates the instance on the first call and returns that same object on every later call. No
	 * constructor is declared, so the default one runs and nothing else is initialized.
	 */
	public static RequestProvider getInstance() {
		if (mRequestProvider == null)
			mRequestProvider = new RequestProvider();
		return mRequestProvider;
	}

	public HttpCall getUpgradeInfo(String appid,
			OnResponseListener<UpgradeInfoEntityWrapper> listener, Object tag) {
		// Unlike every other method here, this one is built on Config.BASE_FORCE_UPDATE_URL rather
		// than Config.BASE_URL, so changing the main server address does not move the version
		// check.
		String url = Config.BASE_FORCE_UPDATE_URL + "/api/version/lastVer";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("appid", appid);
		// The type comes from Config.UPGRADE_TYPE and terminal is the literal android; appid is
		// the only value that changes from one call to the next.
		hashMap.put("type", Config.UPGRADE_TYPE);
		hashMap.put("terminal", "android");
		// The listener is typed for UpgradeInfoEntityWrapper, and the HttpCall returned by
		// HttpManager is passed straight back to the caller.
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	public HttpCall analytics(AnalyticsEntityWrapper data,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_ANALYTICS_URL + "/analytics";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The whole wrapper is turned into one JSON string by fastjson's JSON.toJSONString and
		// sent as the single field data, instead of one form field per property. Adding a
		// serializable property to AnalyticsEntityWrapper therefore changes this payload without
		// any edit here.
		hashMap.put("data", JSON.toJSONString( data ));
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	public HttpCall analyticsForAd(String ad_id,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		// Posts to Config.BASE_AD_ANALYTICS_URL, a separate base from the analytics call above,
		// with only the ad id under the key id.
		String url = Config.BASE_AD_ANALYTICS_URL + "/analytics";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("id", ad_id);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	/**
	 * 登录
	 * 
	 * @param phone
	 *            手机号
	 * @param password
	 *            密码
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall onLogin(String phone, String password,
			OnResponseListener<LoginEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/account/login";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("phone", phone);
		// The map keys are the names sent to the server. The password goes out under passwd, not
		// password. Renaming a Java parameter is harmless, but changing a key string changes the
		// request.
		hashMap.put("passwd", password);
		// clientid is read from DeviceIdUtil.getDeviceId() each time the method is called.
		// onRefreshAccessToken fills clientid from the same source.
		hashMap.put("clientid", DeviceIdUtil.getDeviceId());
		// platform is the fixed literal 2, the same value onRegister sends; callers cannot
		// override it.
		hashMap.put("platform", "2");
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	// 获取验证码
	public HttpCall getVerify(String type, String phone,
			OnResponseListener<VerifyEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/account/sendMobileVerifyCode";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// type and phone are forwarded as given; neither is checked or formatted here.
		hashMap.put("type", type);
		hashMap.put("phone", phone);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	/**
	 * 注册
	 * 
	 * @param nickname
	 * @param phone
	 *            手机号码
	 * @param verify_code
	 *            验证码
	 * @param verify_token
	 *            验证token
	 * @param passwd
	 *            密码
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall onRegister(String nickname, String phone,
			String verify_code, String verify_token, String passwd,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/account/register";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("nickname", nickname);
		hashMap.put("phone", phone);
		// verify_code and verify_token are forwarded exactly as received; this class neither
		// creates nor checks them.
		hashMap.put("verify_code", verify_code);
		hashMap.put("verify_token", verify_token);
		hashMap.put("passwd", passwd);
		// Sends the same fixed platform literal as onLogin. onResetPasswordnew, which also takes a
		// phone, code and token, does not send platform.
		hashMap.put("platform", "2");
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	/**
	 * 自动登录
	 * 
	 * @param refresh_token
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall onRefreshAccessToken(String refresh_token,
			OnResponseListener<LoginEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/account/refreshToken";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Sends only the refresh token and the device clientid, with no access_token. The listener
		// is typed for LoginEntityWrapper just like onLogin's, so one handler type can serve both
		// calls.
		hashMap.put("refresh_token", refresh_token);
		hashMap.put("clientid", DeviceIdUtil.getDeviceId());
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	/**
	 * 找回密码
	 * 
	 * @param phone
	 *            手机号码
	 * @param passwd
	 *            新密码
	 * @param verify_code
	 *            验证码
	 * @param verify_token
	 *            验证token
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall onResetPasswordnew(String phone, String passwd,
			String verify_code, String verify_token,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		// The signature order is phone, passwd, verify_code, verify_token, while onRegister takes
		// verify_code before passwd. A caller that mixes up the positions sends the values under
		// the wrong keys, because all of them are Strings and the compiler cannot catch the swap.
		String url = Config.BASE_URL + "/api/community/account/forgetPasswd";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("phone", phone);
		hashMap.put("verify_code", verify_code);
		hashMap.put("verify_token", verify_token);
		hashMap.put("passwd", passwd);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	/**
	 * 退出登陆
	 * 
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall onExit(String access_token,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/account/logout";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The token to end is passed in by the caller, not read from DataManager as getSquareInfo
		// does.
		hashMap.put("access_token", access_token);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	/**
	 * 我的信息
	 * 
	 * @param access_token
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getMeInfo(String access_token,
			OnResponseListener<MeEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/user/getMyUserInfo";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Only the token is sent; the listener is typed for MeEntityWrapper.
		hashMap.put("access_token", access_token);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	/**
	 * 修改个人信息
	 * 
	 * @param access_token
	 *            令牌
	 * @param nickname
	 *            用户昵称
	 * @param fullname
	 *            用户真实名字
	 * @param pic
	 *            头像
	 * @param email
	 *            邮箱
	 * @param sign
	 *            个性签名
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getUpadteMeInfo(String access_token, String nickname,
			String fullname, String pic, String email, String sign,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/user/editMyInfo";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// All five profile keys are put on every call. HashMap accepts null values, so a null
		// argument still creates its key instead of leaving it out, and how that goes on the wire
		// is up to HttpManager.
		hashMap.put("nickname", nickname);
		hashMap.put("fullname", fullname);
		hashMap.put("pic", pic);
		hashMap.put("email", email);
		hashMap.put("sign", sign);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	// 修改个人的高级管理功能  开启推送或者关闭推送
	public HttpCall getUpadteMeInfo(String access_token, String push,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		// Posts to the same editMyInfo path as the six-field overload above, but the map holds
		// only access_token and push, so no profile field is sent. Java picks this overload for a
		// call with two Strings, a listener and a tag.
		String url = Config.BASE_URL + "/api/community/user/editMyInfo";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("push", push);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	
	/* 广场接口 */
	
	/**
	 * 获取首页
	 * 
	 * @param x
	 * @param y
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getSquareInfo( String x, String y,
			OnResponseListener<HomePageEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/home";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The token is read from DataManager each time the method is called rather than passed in.
		// When it is null or empty (TextUtils.isEmpty covers both), the key is left out and the
		// home page request goes out without it.
		String access_token = DataManager.getInstance().getAccessToken();
		if (!TextUtils.isEmpty(access_token))
			hashMap.put("access_token", access_token);
		// x is sent as clientLng and y as clientLat, so callers pass longitude first; for example
		// x=121.47 and y=31.23 become clientLng=121.47 and clientLat=31.23.
		hashMap.put("clientLng", x);
		hashMap.put("clientLat", y);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取附近的小区列表
	 * 
	 * @param accessToken
	 * @param x
	 * @param y
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityNearbyInfo(String accessToken, String x,
			String y, String page, String size,
			OnResponseListener<CommunityNearbyEntityWrapper> listener,
			Object tag) {
		String url = Config.BASE_URL + "/api/community/getNearbyCommunities";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The token comes from the caller here, unlike getSquareInfo, but the same emptiness check
		// decides whether the key is sent.
		if (!TextUtils.isEmpty(accessToken))
			hashMap.put("access_token", accessToken);
		hashMap.put("clientLng", x);
		hashMap.put("clientLat", y);
		// page is sent under the key index and size under size. Both are strings, so no numeric
		// range check happens on this side.
		hashMap.put("index", page);
		hashMap.put("size", size);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取动态
	 * @param access_token
	 * @param sinceCid  上拉刷新的时候，传固定值0，下拉刷新传第一条cid
	 * @param maxCid    上拉刷新的时候，传最后一条cid，下拉刷新传固定值0
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityInfo( String access_token, String sinceCid, String maxCid ,
			OnResponseListener<CommunityCardEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getMoments";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(access_token))
			hashMap.put("access_token", access_token);
		// Both cursors are always put, including the fixed 0 described in the javadoc above, so
		// the map for this call always has two or three keys.
		hashMap.put("sinceCid", sinceCid);
		hashMap.put("maxCid", maxCid);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 搜索小区
	 * 
	 * @param access_token
	 * @param words
	 * @param x
	 * @param y
	 * @param index
	 * @param size
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getSquareSearchInfo( String access_token, String words, String x, String y,
			String index, String size,
			OnResponseListener<SearchCommunityEntityWrapper> listener,
			Object tag) {
		String url = Config.BASE_URL + "/api/community/searchCommunity";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// access_token is put without the emptiness check that getCommunityNearbyInfo uses, so a
		// null token still creates the key. The coordinate and paging keys match those of
		// getCommunityNearbyInfo.
		hashMap.put("access_token", access_token);
		hashMap.put("words", words);
		hashMap.put("clientLng", x);
		hashMap.put("clientLat", y);
		hashMap.put("index", index);
		hashMap.put("size", size);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	/**
	 * 获取搜索热词
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getSearchWords(OnResponseListener<SearchHotWordEntityWrapper> listener,
			Object tag) {
		String url = Config.BASE_URL + "/api/community/getSearchWords";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The map is left empty but is still a real HashMap, so HttpManager receives a map with
		// zero entries rather than null.
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	
	/* 小区接口 */
	
	/**
	 * 判断是否小区主
	 * 
	 * @param access_token
	 * @param communityId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getMasterUserInfo(String access_token,
			String communityId,
			OnResponseListener<CommunityMasterUserEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/isMasterUser";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// Both the token and communityId are always sent; neither is checked here.
		hashMap.put("communityId", communityId);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取动态详情
	 * @param access_token
	 * @param id
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardInfo( String access_token, String id,
			OnResponseListener<CommunityCommentCardEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getCardInfo";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The token is optional, as in the other read calls, and the card id is sent under the key
		// id.
		if (!TextUtils.isEmpty(access_token))
			hashMap.put("access_token", access_token);
		hashMap.put("id", id);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	

	/**
	 * 添加举报信息
	 * @param access_token
	 * @param id
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardReportInfo( String access_token, String id, String categoryId, String suid, String content, 
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/addCardReport";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// The id parameter travels under the key cardId. categoryId, suid and content pass through
		// unchanged and are always put.
		hashMap.put("cardId", id);
		hashMap.put("categoryId", categoryId);
		hashMap.put("suid", suid);
		hashMap.put("content", content);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 添加喜欢信息
	 * @param access_token
	 * @param id
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardFavorInfo( String access_token, String id,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		// Has the same two-key body as getCommunityCardCancelFavorInfo and differs only in the
		// path, so switching a favor on or off depends on which method is called, not on a
		// parameter.
		String url = Config.BASE_URL + "/api/community/addCardFavor";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("cardId", id);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	

	/**
	 * 取消喜欢信息
	 * @param access_token
	 * @param id
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardCancelFavorInfo( String access_token, String id,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		// Undoes addCardFavor for the same cardId, with the identical key set.
		String url = Config.BASE_URL + "/api/community/deleteCardFavor";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("cardId", id);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 评论动态
	 * @param access_token
	 * @param cardId
	 * @param replyId
	 * @param replyUid
	 * @param comment
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardCommentInfo( String access_token, String cardId, String replyId, String replyUid, String comment,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/addCardComment";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("cardId", cardId);
		// replyId and replyUid are always put, even for a comment that answers nobody; the value
		// that means no reply is left to the caller.
		hashMap.put("replyId", replyId);
		hashMap.put("replyUid", replyUid);
		hashMap.put("comment", comment);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 删除评论
	 * @param access_token
	 * @param id
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardDeleteCommentInfo( String access_token, String id,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/deleteCardComment";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// Takes the comment's own id under the key id, not cardId, so the card id is not needed to
		// delete.
		hashMap.put("id", id);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取评论列表
	 * @param access_token
	 * @param cardId
	 * @param sinceCid
	 * @param maxCid
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardCommentListInfo( String access_token, String cardId, String sinceCid, String maxCid,
			OnResponseListener<CommunityCommentListEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getCardCommentList";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The token is optional, and the sinceCid/maxCid pair works the same way as in
		// getCommunityInfo; cardId and both cursors are always sent.
		if (!TextUtils.isEmpty(access_token))
			hashMap.put("access_token", access_token);
		hashMap.put("cardId", cardId);
		hashMap.put("sinceCid", sinceCid);
		hashMap.put("maxCid", maxCid);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 点赞
	 * @param access_token
	 * @param cardId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardLikeInfo( String access_token, String cardId,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		// addCardLike, deleteCardLike, addCardUnlike and deleteCardUnlike all send this same
		// access_token plus cardId body; only the path after Config.BASE_URL differs.
		String url = Config.BASE_URL + "/api/community/addCardLike";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("cardId", cardId);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 取消点赞
	 * @param access_token
	 * @param cardId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardCancelLikeInfo( String access_token, String cardId,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		// Undoes addCardLike for the same cardId.
		String url = Config.BASE_URL + "/api/community/deleteCardLike";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("cardId", cardId);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 不喜欢
	 * @param access_token
	 * @param cardId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardUnLikeInfo( String access_token, String cardId,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		// Marks a card as disliked, which is a separate server state from the like that
		// getCommunityCardCancelLikeInfo removes.
		String url = Config.BASE_URL + "/api/community/addCardUnlike";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("cardId", cardId);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 取消不喜欢
	 * @param access_token
	 * @param cardId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardCancelUnLikeInfo( String access_token, String cardId,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		// Undoes addCardUnlike for the same cardId.
		String url = Config.BASE_URL + "/api/community/deleteCardUnlike";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("cardId", cardId);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	
	/**
	 * 分享卡片
	 * @param access_token
	 * @param cardId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCardShareInfo( String access_token, String cardId, String phone,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/addCardShare";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("cardId", cardId);
		// phone is sent along with the card id on every share, with no emptiness check.
		hashMap.put("phone", phone);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 分享小区
	 * @param access_token
	 * @param communityId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityShareInfo( String access_token, String communityId, String phone,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/addCommunityShare";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("communityId", communityId);
		// Shares a whole community rather than a card, with communityId in place of cardId and the
		// same phone field.
		hashMap.put("phone", phone);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 文件上传接口
	 * @param access_token
	 * @param fileName
	 * @param file
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityUploadInfo( String access_token, String fileName, File file,
			OnResponseListener<UploadEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/uploadImg";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Only access_token goes into the parameter map. The file and its fileName are passed to
		// HttpManager.postFileAndParam as separate arguments, and this is the only method in the
		// class that uses postFileAndParam instead of postAysn.
		hashMap.put("access_token", access_token);
		return HttpManager.getInstance().postFileAndParam(url, hashMap,
				fileName, file, listener, tag);
	}
	
	
	/**
	 * 获取小区信息
	 * @param access_token
	 * @param sinceCid
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityDetailInfo( String access_token, String id, String cardCategoryId, String sinceCid, String maxCid,
			OnResponseListener<CommunityDetailEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getCommunityInfo";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Only the token is optional; id, cardCategoryId and both cursors are always sent, even if
		// null.
		if (!TextUtils.isEmpty(access_token))
			hashMap.put("access_token", access_token);
		hashMap.put("id", id);
		hashMap.put("cardCategoryId", cardCategoryId);
		hashMap.put("sinceCid", sinceCid);
		hashMap.put("maxCid", maxCid);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	/**
	 * 获取我关注的小区
	 * @param access_token
	 * @param clientLng
	 * @param clientLat
	 * @param sinceCid
	 * @param maxCid
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getAttentiveCommunityListInfo( String access_token, String clientLng
			, String clientLat, String sinceCid, String maxCid,
			OnResponseListener<CommunityAttentiveListEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getAttentiveCommunityList";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The keys are put in a different order from the signature. That has no effect, because
		// the contents of a HashMap do not depend on insertion order.
		hashMap.put("access_token", access_token);
		hashMap.put("sinceCid", sinceCid);
		hashMap.put("clientLng", clientLng);
		hashMap.put("clientLat", clientLat);
		hashMap.put("maxCid", maxCid);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取小区三方服务
	 * @param access_token
	 * @param id
	 * @param community_id
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityThirdServiceInfo( String access_token, String id, String community_id,
			OnResponseListener<CommunityThirdServiceInfoWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/service/thirdServiceInfo";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("id", id);
		// This endpoint uses the key community_id, while most others here use communityId; each
		// key string must stay exactly as written.
		hashMap.put("community_id", community_id);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 添加关注
	 * @param access_token
	 * @param communityId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityAttentionInfo( String access_token, String communityId,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/addCommunityAttention";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// Has the same two-key body as getCommunityCancelAttentionInfo; only the path differs.
		hashMap.put("communityId", communityId);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 取消关注
	 * @param access_token
	 * @param communityId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityCancelAttentionInfo( String access_token, String communityId,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/deleteCommunityAttention";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// Undoes addCommunityAttention for the same communityId.
		hashMap.put("communityId", communityId);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取自己在小区的动态
	 * @param access_token
	 * @param communityId
	 * @param sinceCid
	 * @param maxCid
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getMyCommunityCardListInfo( String access_token, String communityId 
			, String sinceCid, String maxCid,
			OnResponseListener<MyCommunityCardEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getMyCardInfoList";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// communityId is optional here: when it is null or empty it is left out, so the request
		// carries no community filter.
		if (!TextUtils.isEmpty(communityId))
			hashMap.put("communityId", communityId);
		hashMap.put("sinceCid", sinceCid);
		hashMap.put("maxCid", maxCid);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取自己喜欢的小区动态
	 * @param access_token
	 * @param communityId
	 * @param sinceCid
	 * @param maxCid
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getMyFavorCommunityCardListInfo( String access_token, String communityId 
			, String sinceCid, String maxCid, 
			OnResponseListener<MyFavorCommunityCardEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getFavorCardInfoList";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// The same optional communityId rule as getMyCommunityCardListInfo, with the favored-card
		// path instead.
		if (!TextUtils.isEmpty(communityId))
			hashMap.put("communityId", communityId);
		hashMap.put("sinceCid", sinceCid);
		hashMap.put("maxCid", maxCid);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 发布动态
	 * @param access_token
	 * @param categoryId
	 * @param communityId
	 * @param content
	 * @param attachment
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getReleaseCardInfo( String access_token, String categoryId, String communityId
			, String content, String attachment, 
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/addCardInfo";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("categoryId", categoryId);
		hashMap.put("communityId", communityId);
		hashMap.put("content", content);
		// attachment is left out when it is empty, so a text-only post sends four keys; the other
		// fields are put even if null.
		if (!TextUtils.isEmpty(attachment)) {
			hashMap.put("attachment", attachment);
		}
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 申请认证小区
	 * @param access_token
	 * @param communityId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getAuthCardInfo( String access_token, String communityId, 
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/authCardInfo";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("communityId", communityId);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 删除小区卡片
	 * @param access_token
	 * @param Id
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getDeleteCardInfo( String access_token, String Id, 
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/deleteCardInfo";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// The parameter Id, with a capital I, is sent under the lowercase key id.
		hashMap.put("id", Id);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	
	/* 消息中心 */
	
	/**
	 * 获取消息列表
	 * @param access_token
	 * @return
	 */
	public HttpCall getUserMessageInfo( String access_token, int communityId,
			OnResponseListener<MessageEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/usermsg/userMsgGroup";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// communityId is an int here, unlike the String ids elsewhere. Only positive values are
		// sent, so 0 or -1 leave the key out, while 12 is sent as the string 12.
		if(communityId > 0)
			hashMap.put("communityId", String.valueOf( communityId ));
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取消息列表详情
	 * @param access_token
	 * @return
	 */
	public HttpCall getUserMessageCommunityListInfo( String access_token, String communityId, String msgType, String page, String size,
			OnResponseListener<MessageDetailEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/usermsg/listUserMsg";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// The community filter is optional by the emptiness check. msgType, page and size are
		// always sent, and this call uses the key page where the community lists use index.
		if (!TextUtils.isEmpty(communityId))
			hashMap.put("communityId", communityId);
		hashMap.put("msgType", msgType);
		hashMap.put("page", page);
		hashMap.put("size", size);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 阅读消息
	 * @param access_token
	 * @param id
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getReadUserMessageInfo( String access_token, String id, 
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/usermsg/setUserMsgRead";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// Marks one message by its id; getUpdateMessageStatusInfo below handles several at once.
		hashMap.put("id", id);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 更新消息状态
	 * @param access_token
	 * @param msgType
	 * @param ids
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getUpdateMessageStatusInfo( String access_token, String msgType, String ids, 
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/usermsg/batchUpdateMsgStatus";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("msgType", msgType);
		// ids is a single string passed through as given, so any joining of several ids must be
		// done by the caller.
		hashMap.put("ids", ids);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/* 二维码 */
	
	/**
	 * 小区二维码
	 * @param access_token
	 * @param community_id
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityQRCodeBuildInfo( String access_token, String community_id,
			OnResponseListener<CommunityQrCodeEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/qrcode/communityQRCodeBuild";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		// Uses the key community_id, like getCommunityThirdServiceInfo, and not communityId.
		hashMap.put("community_id", community_id);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	
	/**
	 * 其他扫一扫生成二维码
	 * @param access_token
	 * @param content
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getQRCodeInfo( String access_token, String content,
			OnResponseListener<CommunityQrCode2EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/qrcode";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The access token is sent under the key token here, not access_token as in every other
		// method that takes one.
		hashMap.put("token", access_token);
		hashMap.put("content", content);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	
	/* 支付相关 */
	
	/**
	 * 校验用户是否授权
	 * @param access_token
	 * @param client_ticket
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getUserAuthorizedInfo( String access_token, String client_ticket, 
			OnResponseListener<UserAuthorizedEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/isUserAuthorized";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// This three-argument overload posts access_token and client_ticket to isUserAuthorized.
		// The two-argument overload below posts a grant_token to userAuthorized instead. Both
		// listeners take UserAuthorizedEntityWrapper, so the listener type alone does not show
		// which endpoint answered.
		hashMap.put("access_token", access_token);
		hashMap.put("client_ticket", client_ticket);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}

	
	/**
	 * 调用授权码接口
	 * @param grant_token
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getUserAuthorizedInfo( String grant_token, 
			OnResponseListener<UserAuthorizedEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/userAuthorized";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// No access_token is sent; grant_token is the only parameter.
		hashMap.put("grant_token", grant_token);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 调用熊猫卡通知用户授权开通接口
	 * @param access_token
	 * @param rf_open_id
	 * @param out_trade_no
	 * @param community_trade_no
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getOpenOrderInfo( String access_token, String rf_open_id, String out_trade_no, String community_trade_no, 
			OnResponseListener<RFPayEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/openOrderInfo";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// All four identifiers are forwarded as received and always put; out_trade_no and
		// community_trade_no are separate keys and must not be swapped.
		hashMap.put("access_token", access_token);
		hashMap.put("rf_open_id", rf_open_id);
		hashMap.put("out_trade_no", out_trade_no);
		hashMap.put("community_trade_no", community_trade_no);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	
	/* 生活服务接口 */
	
	/**
	 * 
	 * @param access_token
	 * @param type
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getServiceListInfo( String access_token, String type, 
			OnResponseListener<CommunityServiceEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getServiceList";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Returns the same listener type as getServiceByCommunityListInfo, which filters by
		// communityId instead of type.
		hashMap.put("access_token", access_token);
		hashMap.put("type", type);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取小区生活服务列表
	 * @param access_token
	 * @param communityId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getServiceByCommunityListInfo( String access_token, String communityId, 
			OnResponseListener<CommunityServiceEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getServiceByCommunity";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Both fields are always sent; neither is checked here.
		hashMap.put("access_token", access_token);
		hashMap.put("communityId", communityId);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取拥有生活服务项目的小区列表
	 * @param access_token
	 * @param type
	 * @param id
	 * @param x
	 * @param y
	 * @param index
	 * @param page
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getCommunityByServiceListInfo( String access_token, String type, String id
			, String x, String y, String index, String page, 
			OnResponseListener<CommunityNearbyEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getCommunityByService";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("type", type);
		hashMap.put("id", id);
		// x and y map to clientLng and clientLat as in the other location calls. The argument
		// named index goes under index, and the argument named page goes under size, the key
		// getCommunityNearbyInfo uses for its size argument; both methods return
		// CommunityNearbyEntityWrapper.
		hashMap.put("clientLng", x);
		hashMap.put("clientLat", y);
		hashMap.put("index", index);
		hashMap.put("size", page);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 添加生活服务评论
	 * @param access_token
	 * @param serviceId
	 * @param communityId
	 * @param comment
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getAddServiceCommentInfo( String access_token, String serviceId, String communityId, String comment,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/addServiceComment";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// All four fields are put unconditionally, including communityId alongside serviceId.
		hashMap.put("access_token", access_token);
		hashMap.put("serviceId", serviceId);
		hashMap.put("communityId", communityId);
		hashMap.put("comment", comment);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 获取生活服务评论列表
	 * @param serviceId
	 * @param index
	 * @param size
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getServiceCommentListInfo( String serviceId, String index, String size,
			OnResponseListener<CommunityCommentListEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getServiceCommentList";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// No access_token is sent, so the comment list is requested without the user's token. The
		// listener type is the same one used for card comment lists.
		hashMap.put("serviceId", serviceId);
		hashMap.put("index", index);
		hashMap.put("size", size);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 个人认证、评价服务接口
	 * @param access_token
	 * @param serviceId
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getServiceEvaluateInfo( String access_token, String serviceId, 
			OnResponseListener<CommunityServiceCommentEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/getServiceEvaluate";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Sends the token and serviceId; the listener is typed for
		// CommunityServiceCommentEntityWrapper.
		hashMap.put("access_token", access_token);
		hashMap.put("serviceId", serviceId);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	
	/**
	 * 增加评价是否小区业委会成员
	 * @param access_token
	 * @param serviceId
	 * @param type
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getAddServiceEvaluateInfo( String access_token, String serviceId, String type,
			OnResponseListener<EntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/addServiceEvaluate";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("access_token", access_token);
		hashMap.put("serviceId", serviceId);
		// type is forwarded as given; this class does not limit it to any set of values.
		hashMap.put("type", type);
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
	/**
	 * 获取生活服务封装对象
	 * @param access_token
	 * @param service_id
	 * @param mUrl
	 * @param community_id
	 * @param listener
	 * @param tag
	 * @return
	 */
	public HttpCall getServiceBean( String access_token, String service_id, String mUrl,
			String community_id,
			OnResponseListener<ServiceBeanEntityWrapper> listener, Object tag) {
		String url = Config.BASE_URL + "/api/community/service/getServiceBean";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Only access_token is always put. Each of service_id, url and community_id is added only
		// when non-empty, so one call may send any subset of them, from none up to all three.
		hashMap.put("access_token", access_token);
		if (!TextUtils.isEmpty(service_id))
			hashMap.put("service_id", service_id);
		if (!TextUtils.isEmpty(mUrl))
			hashMap.put("url", mUrl);
		if (!TextUtils.isEmpty(community_id))
			hashMap.put("community_id", community_id);
		// The map holds between one and four keys depending on the three checks above.
		return HttpManager.getInstance().postAysn(url, hashMap, listener, tag);
	}
	
}
