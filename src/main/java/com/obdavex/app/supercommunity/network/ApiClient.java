/*
 * Wraps the community server's HTTP endpoints, one method per call. Each request method joins a
 * base URL from AppConfig with a fixed path, packs its arguments into a fresh HashMap of string
 * parameters, and passes the map, the typed Callback2 and the tag to the shared HttpManager,
 * returning the CallHolder it gets back. Most calls go through HttpManager.request; a few use
 * requestPlain, and the image and video uploads use upload with an extra shared URL and File.
 * Calls that also serve guests add access_token only when it is non-empty, taking it either from
 * an argument or from UserSession at call time. Apart from the lazily created singleton the class
 * keeps no state, so its methods need no particular order.
 */
package com.obdavex.app.supercommunity.network;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralAdBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralMallDetailBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralMallNewBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralNumber;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralActionBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralMallBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationInfo;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationRecord;
import com.obdavex.app.supercommunity.model.entity.PatchUpgradeInfoEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.UserAuthorizedEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.ChangePhoneWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.MeSetInfoEntity;
import com.obdavex.app.supercommunity.model.entity.basis.RFPayEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.UploadVideoEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.VerifyPhoneWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.AllCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.AttentionCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.CircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.CircleTabWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.IsRoomerEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.RentedStautsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.TabCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommodityFiflterEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCardLiker;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityHomeQRCodeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityMasterUserEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityPostEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityQrCode2EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityQrCodeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityShoppingCarEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityThirdServiceInfoWrapper;
import com.obdavex.app.supercommunity.model.entity.community.QRCommunityListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.UserBuyGoodsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.goplay.CardVoucherBean;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.model.entity.goplay.MainActivitiesBean;
import com.obdavex.app.supercommunity.model.entity.goplay.MainGiftBean;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryBigClassiData;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryServiceEntity;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryStationEntity;
import com.obdavex.app.supercommunity.model.entity.home.HomeADDiaEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.home.HomeCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.invate.AuthBpValueBean;
import com.obdavex.app.supercommunity.model.entity.invate.BpValueDetailBean;
import com.obdavex.app.supercommunity.model.entity.invate.RegBpValueBean;
import com.obdavex.app.supercommunity.model.entity.life.CharacteristicServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CommunityLifeListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeLoveEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.ActivitiesFavorEntity;
import com.obdavex.app.supercommunity.model.entity.me.BuildInterRecordBean;
import com.obdavex.app.supercommunity.model.entity.me.FaceHasPermWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FaceStatueWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FeedBackMsgBean;
import com.obdavex.app.supercommunity.model.entity.me.FeedBackSuggetBean;
import com.obdavex.app.supercommunity.model.entity.me.FeedBackTypeBean;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.model.entity.me.FocusStateMainBean;
import com.obdavex.app.supercommunity.model.entity.me.FocusStateOtherBean;
import com.obdavex.app.supercommunity.model.entity.me.HeadEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeShoppMallWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MyBonusPointEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MyCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MyFavorCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.NearbyCardWrapper;
import com.obdavex.app.supercommunity.model.entity.me.NearbyUserWrapper;
import com.obdavex.app.supercommunity.model.entity.me.QREntityWrapper;
import com.obdavex.app.supercommunity.model.entity.message.MessageDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.pushGroup.UserPushGroupBean;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.SearchHotWordEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceCommentEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceFavoriteEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceThirdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommuntiyThirdInfoEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ServiceAuthEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ServiceBeanEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ThirdServiceClassifyListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.HomePageNewEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.user.UpgradeInfoEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wallent.WallentInfoEntity;
import com.obdavex.app.supercommunity.model.entity.wechat.BindThirdAccountEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wechat.LatestBindEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wechat.TokenFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCommunityBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.BaiduAdsControlRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.BillDetailRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityProtocolRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.GuardDeviceRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperCommentRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperInfoRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.NoticeListRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityDetailRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertRespModel;
import com.obdavex.app.supercommunity.util.DeviceIdUtils;
import com.obdavex.app.supercommunity.util.LogUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Instance methods share no fields, since the only field is the static singleton, so one object
 * serves every caller. Each call builds its own parameter map, and no map outlives the call that
 * made it. HashMap accepts null values, so a null argument passed to an unconditional put is
 * stored as a null entry rather than skipped. Only the conditional puts guarded by
 * TextUtils.isEmpty or a numeric check leave a key out.
 */
public class ApiClient {

    /**
     * Marked volatile so that a thread which sees a non-null reference in getInstance's unlocked
     * first check also sees a fully built object. Without it, double-checked locking could hand
     * out a reference before construction finished.
     */
    private static volatile ApiClient instance;

    /**
     * Lazily creates the single ApiClient with double-checked locking. The outer null test skips
     * the lock once the object exists, and the inner test, made while holding the class monitor,
     * stops two threads that both passed the outer test from each creating an instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the synchronized block.
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    //发送验证码
    public CallHolder sendVerifyCodeWithCheck(String type, String phone, String checkToken, Callback2<VerifyEntityWrapper> callback, Object tag) {
        // Writes the check token to the debug log under a fixed tag before the request is built.
        // Apart from this line the method matches sendVerifyCode, which posts the same three keys
        // to the same path.
        LogUtil.logDebugWithTag("cy278", ":" + checkToken);
        // The same sendMobileVerifyCodeWithCheck path is used by sendVerifyCode, so a change to
        // the path or its keys here should be mirrored there.
        String url = AppConfig.devBaseUrl + "/api/community/account/sendMobileVerifyCodeWithCheck";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("phone", phone);
        params.put("checkToken", checkToken);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我的 积分兑换
    public CallHolder getBonusActivityList(String access_token, String extraType, Callback2<IntagralMallNewBean> callback, Object tag) {
        // Both values are sent unchanged. extraType gets no default, so the server receives
        // whatever string the caller picked.
        String url = AppConfig.devBaseUrl + "/api/community/getBonusActivityList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("extraType", extraType);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //修改密码
    public CallHolder changePassword(String access_token, String oldPasswd, String newPasswd, Callback2<EntityWrapper> callback, Object tag) {
        // The request keys are lower case, oldpasswd and newpasswd, although the Java parameters
        // are camel case. Renaming either key changes what the server receives.
        String url = AppConfig.devBaseUrl + "/api/community/user/changePassword";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("oldpasswd", oldPasswd);
        params.put("newpasswd", newPasswd);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //第三方登录
    public CallHolder openLogin(String openId, String unionId, String accessType, Callback2<LoginEntityWrapper> callback, Object tag) {
        // Identifies the account only by the third-party openId and unionId plus accessType. No
        // access token is sent because the user has no session yet at this point.
        String url = AppConfig.devBaseUrl + "/api/community/thirdact/openlogin";
        HashMap<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("accessType", accessType);
        // Three fixed values are always added: type and shareType as "1", and platform as "2".
        // login, quickLogin and register send the same platform value.
        params.put("type", "1");
        params.put("shareType", "1");
        params.put("platform", "2");
        return HttpManager.getInstance().request(url, params, callback, tag);
    }


    //升级
    public CallHolder getLastVersion(String appid, Callback2<UpgradeInfoEntityWrapper> callback, Object tag) {
        // This is the only call in the class built on AppConfig.publicBaseUrl instead of
        // devBaseUrl, so it follows that setting rather than the community API base.
        String url = AppConfig.publicBaseUrl + "/api/version/lastVer";
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", appid);
        // type comes from AppConfig.environment rather than from the caller, so the version
        // reported depends on the environment the build is configured for, and terminal is fixed
        // to "android".
        params.put("type", AppConfig.environment);
        params.put("terminal", "android");
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //用户授权
    public CallHolder userAuthorized(String grant_token, Callback2<UserAuthorizedEntityWrapper> callback, Object tag) {
        // Sends only grant_token and no access_token key. Its response shares
        // UserAuthorizedEntityWrapper with isUserAuthorized, which sends a token and a client
        // ticket instead.
        String url = AppConfig.devBaseUrl + "/api/community/userAuthorized";
        HashMap<String, String> params = new HashMap<>();
        params.put("grant_token", grant_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //判断当前用户是不是大管家
    public CallHolder isMasterUser(String access_token, String communityId, Callback2<CommunityMasterUserEntityWrapper> callback, Object tag) {
        // Both the token and the community id are always sent. The result is read into
        // CommunityMasterUserEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/isMasterUser";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //通知房东
    public CallHolder notifyHouseOwner(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        // The path segment is spelled notityHouseOwner. It has to stay byte-for-byte as the server
        // expects, whatever the method is called.
        String url = AppConfig.devBaseUrl + "/api/community/rent/notityHouseOwner";
        HashMap<String, String> params = new HashMap<>();
        // The token is optional here. TextUtils.isEmpty is true for both null and "", and either
        // way access_token is left out of the map rather than sent blank, while cardId is always
        // added.
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("cardId", cardId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //二维码扫描
    public CallHolder buildQrCode(String token, String content, Callback2<CommunityQrCode2EntityWrapper> callback, Object tag) {
        // Unlike most calls in this class, the caller's token goes out under the key "token"
        // rather than "access_token".
        String url = AppConfig.devBaseUrl + "/api/community/qrcode";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // content is the scanned text passed through unchanged. No parsing or length check happens
        // before sending.
        params.put("content", content);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder logout(String access_token, Callback2<EntityWrapper> callback, Object tag) {
        // Only posts the token. Nothing in this method clears the locally held UserSession, so any
        // local sign-out has to happen elsewhere.
        String url = AppConfig.devBaseUrl + "/api/community/account/logout";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    /**
     * Asks for a new LoginEntityWrapper using the refresh token alone. No access_token is
     * attached, because this call is what replaces it.
     */
    public CallHolder refreshToken(String refresh_token, Callback2<LoginEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/account/refreshToken";
        HashMap<String, String> params = new HashMap<>();
        params.put("refresh_token", refresh_token);
        // clientid is the persistent device id from DeviceIdUtils, read with the application
        // instance as the context. login and quickLogin send the same value, so all three identify
        // the same device.
        params.put("clientid", DeviceIdUtils.getPersistentDeviceId(App.getInstance()));
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder getServiceByCommunity(String access_token, String communityId, Callback2<CommunityServiceEntityWrapper> callback, Object tag) {
        // The token and the community id are always sent. The list comes back as
        // CommunityServiceEntityWrapper, the same type that getServiceList reads.
        String url = AppConfig.devBaseUrl + "/api/community/getServiceByCommunity";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder getServiceEvaluate(String access_token, String serviceId, Callback2<CommunityServiceCommentEntityWrapper> callback, Object tag) {
        // Asks for the rating data of one service by serviceId. addServiceEvaluate is the write
        // side of the same evaluate data.
        String url = AppConfig.devBaseUrl + "/api/community/getServiceEvaluate";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("serviceId", serviceId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder getServiceList(String access_token, String type, Callback2<CommunityServiceEntityWrapper> callback, Object tag) {
        // Shares its response type with getServiceByCommunity but selects by type instead of by
        // community. The type string is forwarded as given.
        String url = AppConfig.devBaseUrl + "/api/community/getServiceList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("type", type);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder submitServiceAttention(String access_token, String serviceIds, Callback2<CommunityServiceOtherEntityWrapper> callback, Object tag) {
        // serviceIds is a single string, so several ids are joined by the caller into the form the
        // server parses. Nothing here splits or checks them.
        String url = AppConfig.devBaseUrl + "/api/community/submitCommunityServiceAttention";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("serviceIds", serviceIds);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取意见反馈消息
    public CallHolder getSuggestDetail(String access_token, String orderId, Callback2<FeedBackMsgBean> callback, Object tag) {
        // The feedback thread is chosen by orderId, with the token identifying the user.
        String url = AppConfig.devBaseUrl + "/api/community/feedback/getSuggestDetail";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("orderId", orderId);
        // Goes through requestPlain instead of request, as do the other feedback calls,
        // getSuggestType and addSuggest.
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }

    public CallHolder unbindThirdAccount(String access_token, String bindId,
                                         Callback2<BindThirdAccountEntityWrapper> callback, Object tag) {
        // bindId picks which stored binding to remove. bindThirdAccount creates bindings and
        // returns the same wrapper type.
        String url = AppConfig.devBaseUrl + "/api/community/thirdact/unbindThirdAccount";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("bindId", bindId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder editPushSetting(String access_token, String push, Callback2<EntityWrapper> callback, Object tag) {
        // Posts to the same user/editMyInfo path as editProfile but fills only push. The profile
        // keys are therefore absent from this request, not sent empty.
        String url = AppConfig.devBaseUrl + "/api/community/user/editMyInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("push", push);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //用户验证，判断APP内部逻辑
    public CallHolder isUserAuthorized(String access_token, String client_ticket, Callback2<UserAuthorizedEntityWrapper> callback, Object tag) {
        // client_ticket travels next to the token. The response type matches userAuthorized, which
        // sends only a grant_token.
        String url = AppConfig.devBaseUrl + "/api/community/isUserAuthorized";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("client_ticket", client_ticket);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //关注数目
    public CallHolder getUserFocusStat(String access_token, String toUid, Callback2<FocusStateOtherBean> callback, Object tag) {
        // Counts are for the user chosen by toUid. getMyFocusStat asks for the token owner's
        // counts and reads into FocusStateMainBean instead.
        String url = AppConfig.devBaseUrl + "/api/community/personal/getUserFocusStat";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("toUid", toUid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //"集合页-猜你喜欢接口"
    public CallHolder whatLikeByCommunity(String communityId, String index, Callback2<LifeLoveEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/whatLikeByCommunity";
        HashMap<String, String> params = new HashMap<>();
        // Reads the token from UserSession at call time instead of taking it as an argument. A
        // call made while logged out simply omits access_token and still sends communityId and
        // index.
        String access_token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("communityId", communityId);
        // index is the page position and is forwarded as a string with no check, so the caller
        // decides where paging starts.
        params.put("index", index);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //登陆接口
    public CallHolder login(String phone, String passwd, Callback2<LoginEntityWrapper> callback, Object tag) {
        // Phone and password are sent as given. The device id and platform "2" are added in the
        // same way as in quickLogin.
        String url = AppConfig.devBaseUrl + "/api/community/account/login";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("passwd", passwd);
        // The persistent device id goes out as clientid, matching refreshToken. A later refresh
        // therefore reports the same device as this login.
        params.put("clientid", DeviceIdUtils.getPersistentDeviceId(App.getInstance()));
        params.put("platform", "2");
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //忘记密码
    public CallHolder forgetPasswd(String access_token, String passwd, Callback2<EntityWrapper> callback, Object tag) {
        // Shares its path with forgetPasswdByVerify but identifies the account by access_token
        // instead of phone, verify_code and verify_token.
        String url = AppConfig.devBaseUrl + "/api/community/account/forgetPasswd";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("passwd", passwd);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //按名称查询小区
    public CallHolder queryCommunityLike(String cityId, String queryName, Callback2<CommunityLikeRespModel> callback, Object tag) {
        // No token is sent, so this search by cityId and queryName also runs for guests.
        String url = AppConfig.devBaseUrl + "/api/community/basic/queryCommunityLike";
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("queryName", queryName);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //取消关注
    public CallHolder removeFocusById(String access_token, String toUid, Callback2<FocusRecieveBean> callback, Object tag) {
        // addFocusById is the matching call. Both take toUid and read into FocusRecieveBean.
        String url = AppConfig.devBaseUrl + "/api/community/personal/removeFocusById";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("toUid", toUid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder setSetting(String access_token, String setting, Callback2<AutoEntranceGuardRespModel> callback, Object tag) {
        // The setting string is sent as one value. Its response type, AutoEntranceGuardRespModel,
        // is shared with getAutoEntranceSetting, which reads from user/getSetting.
        String url = AppConfig.devBaseUrl + "/api/community/user/setSetting";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("setting", setting);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //修改我的生活服务排序
    public CallHolder updateWYServiceListOrder(String access_token, String wyServiceIdListOrder, Callback2<EntityWrapper> callback, Object tag) {
        // The new order travels as one string under wyServiceIdListOrder. The caller builds that
        // string and nothing here validates it.
        String url = AppConfig.devBaseUrl + "/api/community/user/updateMyWYServiceListOrder";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("wyServiceIdListOrder", wyServiceIdListOrder);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //修改个人信息1
    public CallHolder editProfileDefault(String access_token, String nickname, String fullname, String pic,
                                         String email, String sign, Callback2<EntityWrapper> callback, Object tag) {
        // Supplies "0" for fromType and passes every other argument straight through to
        // editProfile.
        return editProfile(access_token, nickname, fullname, pic, email, sign, "0", callback, tag);
    }

    //修改个人信息2
    public CallHolder editProfile(String access_token, String nickname, String fullname, String pic,
                                  String email, String sign, String fromType, Callback2<EntityWrapper> callback, Object tag) {
        // Shares the editMyInfo path with editPushSetting. This variant always sends all six
        // profile keys plus fromType.
        String url = AppConfig.devBaseUrl + "/api/community/user/editMyInfo";
        HashMap<String, String> params = new HashMap<>();
        // Every field is put even when empty, so a blank nickname or email is sent as "" rather
        // than left out. editProfileType1 passes "" for fullname, email and sign.
        params.put("access_token", access_token);
        params.put("nickname", nickname);
        params.put("fullname", fullname);
        params.put("pic", pic);
        params.put("email", email);
        params.put("sign", sign);
        // fromType is "0" when called from editProfileDefault, "1" from editProfileType1, or any
        // value a direct caller supplies.
        params.put("fromType", fromType);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //发表评论
    public CallHolder addCardComment(String access_token, String cardId, String replyId, String replyUid,
                                     String comment, Callback2<EntityWrapper> callback, Object tag) {
        // Posts one comment on the card given by cardId.
        String url = AppConfig.devBaseUrl + "/api/community/addCardComment";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        // replyId and replyUid are put unconditionally, so a top-level comment still carries both
        // keys with whatever the caller passes.
        params.put("replyId", replyId);
        params.put("replyUid", replyUid);
        params.put("comment", comment);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //添加小区内的"举报"
    public CallHolder addCardReport(String access_token, String cardId, String categoryId, String suid,
                                    String content, Callback2<EntityWrapper> callback, Object tag) {
        // All five values are always sent. categoryId names the report category and suid is
        // forwarded unchanged.
        String url = AppConfig.devBaseUrl + "/api/community/addCardReport";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        params.put("categoryId", categoryId);
        params.put("suid", suid);
        params.put("content", content);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //判断升级包信息
    public CallHolder getPatchUpgradeInfo(Callback2<PatchUpgradeInfoEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/\uff1f\uff1f\uff1f";
        HashMap<String, String> params = new HashMap<>();
        // No parameters are added. An empty map, not null, is still handed to HttpManager.
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我的朋友圈
    public CallHolder getMoments(String access_token, String communityId, String sinceCid, String maxCid,
                                 Callback2<HomeCardEntityWrapper> callback, Object tag) {
        // Moments are paged with the sinceCid and maxCid cursor pair, which is forwarded exactly
        // as given.
        String url = AppConfig.devBaseUrl + "/api/community/getMoments";
        HashMap<String, String> params = new HashMap<>();
        // Accepts a missing token. A null or empty access_token leaves the key out, while
        // communityId and both cursors are always added.
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("communityId", communityId);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder getCardInfo(String access_token, String id, Callback2<CommunityCommentCardEntityWrapper> callback, Object tag) {
        // The card is looked up by id. The token is optional, so the same call serves guests and
        // signed-in users.
        String url = AppConfig.devBaseUrl + "/api/community/getCardInfo";
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("id", id);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //热度搜索
    public CallHolder getSearchWords(Callback2<SearchHotWordEntityWrapper> callback, Object tag) {
        // Hot search words need no input, so the parameter map stays empty.
        String url = AppConfig.devBaseUrl + "/api/community/getSearchWords";
        HashMap<String, String> params = new HashMap<>();
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //生成小区二维码
    public CallHolder buildCommunityQrCode(String access_token, String community_id, String loudongId,
                                           Callback2<CommunityQrCodeEntityWrapper> callback, Object tag) {
        // The Java argument community_id goes out under the same snake-case key, next to
        // loudongId.
        String url = AppConfig.devBaseUrl + "/api/community/qrcode/communityQRCodeBuild";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("community_id", community_id);
        params.put("loudongId", loudongId);
        // flag is fixed at "2". buildHomeQrCode sets the same value for its own path.
        params.put("flag", "2");
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //搜索服务
    public CallHolder searchService(String access_token, String communityId, String words,
                                    String index, String size, Callback2<CommunityQueryServiceEntityWrapper> callback, Object tag) {
        // The map is filled in a different order from the parameter list. This has no effect
        // because HashMap keeps no insertion order.
        String url = AppConfig.devBaseUrl + "/api/community/searchService";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("words", words);
        params.put("index", index);
        params.put("size", size);
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //服务详情
    public CallHolder getThirdServiceInfo(String access_token, String id, String community_id,
                                          Callback2<CommunityThirdServiceInfoWrapper> callback, Object tag) {
        // The id and community_id keys are sent together with the token. The community key here is
        // snake case, unlike the communityId used by most calls.
        String url = AppConfig.devBaseUrl + "/api/community/service/thirdServiceInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("id", id);
        params.put("community_id", community_id);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //取消收藏
    public CallHolder deleteCardFavor(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        // Undoes addCardFavor for the same cardId. Both read into the plain EntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/deleteCardFavor";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //注册
    public CallHolder register(String nickname, String phone, String verifyCode,
                               String verifyToken, String passwd, Callback2<EntityWrapper> callback, Object tag) {
        // No token is sent because the account does not exist yet. Registration is confirmed by
        // the verify_code and verify_token pair.
        String url = AppConfig.devBaseUrl + "/api/community/account/register";
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("phone", phone);
        // Uses the snake-case keys verify_code and verify_token, as quickLogin and
        // forgetPasswdByVerify do. verifyPhone and changePhone use camel-case keys for the same
        // kind of values.
        params.put("verify_code", verifyCode);
        params.put("verify_token", verifyToken);
        params.put("passwd", passwd);
        // platform "2" is sent again here, matching login, quickLogin and openLogin.
        params.put("platform", "2");
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //取消踩
    public CallHolder deleteCardUnlike(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        // Undoes addCardUnlike for the card given by cardId.
        String url = AppConfig.devBaseUrl + "/api/community/deleteCardUnlike";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //删除评论
    public CallHolder deleteCardComment(String access_token, String id, Callback2<EntityWrapper> callback, Object tag) {
        // id is the comment's own id, not the card's.
        String url = AppConfig.devBaseUrl + "/api/community/deleteCardComment";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("id", id);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取我的信息
    public CallHolder getMyUserInfo(String access_token, Callback2<MeEntityWrapper> callback, Object tag) {
        // Takes only the token. The profile comes back as MeEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/user/getMyUserInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //快速登录
    public CallHolder quickLogin(String phone, String verifyCode, String verifToken, String fromSpace,
                                 Callback2<LoginEntityWrapper> callback, Object tag) {
        // Signs in with an SMS code instead of a password. Unlike login, it adds fromSpace.
        String url = AppConfig.devBaseUrl + "/api/community/account/quickLogin";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        // verifToken is sent under the key verify_token.
        params.put("verify_token", verifToken);
        // clientid and platform are added exactly as in login, so both sign-in paths report the
        // same device id.
        params.put("clientid", DeviceIdUtils.getPersistentDeviceId(App.getInstance()));
        params.put("platform", "2");
        params.put("fromSpace", fromSpace);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //密码设置
    public CallHolder hasInitPasswd(String access_token, Callback2<MeSetInfoEntity> callback, Object tag) {
        // Asks whether the account already has a password set. Only the token is sent.
        String url = AppConfig.devBaseUrl + "/api/community/account/hasInitPasswd";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我的积分和话费
    public CallHolder getUserStat(String access_token, final Callback2<MeShoppMallWrapper> callback, final Object tag) {
        // Only the token is needed. The combined figures come back as MeShoppMallWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/basic/getUserStat";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我的积分信息
    public CallHolder getMyBonusPointInfo(String access_token, Callback2<MyBonusPointEntityWrapper> callback, Object tag) {
        // Shares this path with getIntegrationInfo, which sends the same token but reads the reply
        // into IntegrationInfo instead of MyBonusPointEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/getMyBonusPointInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //广场页面
    public CallHolder getHomePage(String community_id, String clientLng, String clientLat,
                                  Callback2<HomePageNewEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/home";
        HashMap<String, String> params = new HashMap<>();
        // The token is taken from UserSession and added only when non-empty, so the home page
        // loads for guests too.
        String access_token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        // The community_id argument is sent under the camel-case key communityId, and the client
        // coordinates are forwarded as strings.
        params.put("communityId", community_id);
        params.put("clientLng", clientLng);
        params.put("clientLat", clientLat);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //广场v2
    public CallHolder getHomePageV2(String community_id, String clientLng, String clientLat,
                                    Callback2<HomePageNewEntityWrapper> callback, Object tag) {
        // Identical to getHomePage apart from the v2 segment in the path. Both read into
        // HomePageNewEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/v2/home";
        HashMap<String, String> params = new HashMap<>();
        String access_token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("communityId", community_id);
        params.put("clientLng", clientLng);
        params.put("clientLat", clientLat);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //修改个人信息（fromType = 1）
    public CallHolder editProfileType1(String access_token, String nickname, String pic, Callback2<EntityWrapper> callback, Object tag) {
        // Delegates to editProfile with fromType "1", sending "" for fullname, email and sign
        // instead of omitting them.
        return editProfile(access_token, nickname, "", pic, "", "", "1", callback, tag);
    }

    // 批量更新消息状态
    public CallHolder batchUpdateMsgStatus(String access_token, String msgType, String ids, Callback2<EntityWrapper> callback, Object tag) {
        // ids is one string carrying every message id to update. msgType selects the message kind.
        String url = AppConfig.devBaseUrl + "/api/community/usermsg/batchUpdateMsgStatus";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("msgType", msgType);
        params.put("ids", ids);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    /**
     * Shares the sendMobileVerifyCodeWithCheck path and the type, phone and checkToken keys with
     * sendVerifyCodeWithCheck, without the debug log line.
     */
    public CallHolder sendVerifyCode(String type, String phone, String checkToken, Callback2<VerifyEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/account/sendMobileVerifyCodeWithCheck";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("phone", phone);
        params.put("checkToken", checkToken);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取精彩活动页面
    public CallHolder getCommunityByService(String access_token, String type, String id,
        String clientLng, String clientLat, String index, String size,
        Callback2<CommunityNearbyEntityWrapper> callback, Object tag) {
        // access_token is put unconditionally here, unlike the guest-friendly calls. All seven
        // values reach the map as given.
        String url = AppConfig.devBaseUrl + "/api/community/getCommunityByService";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("type", type);
        params.put("id", id);
        params.put("clientLng", clientLng);
        params.put("clientLat", clientLat);
        params.put("index", index);
        params.put("size", size);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //    返回首页广告dialog
    public CallHolder getHomePageAdvertise(String access_token, String deviceId, Callback2<HomeADDiaEntityWrapper> callback, Object tag) {
        // The device id argument goes out under the snake-case key device_id.
        String url = AppConfig.devBaseUrl + "/api/community/getHomePageAdvertise";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("device_id", deviceId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取小区内声音、服务等列表。
    public CallHolder getCommunityInfo(String access_token, String id, String cardCategoryId, String sinceCid, String maxCid,
        Callback2<CommunityDetailEntityWrapper> callback, Object tag) {
        // Paged by the sinceCid and maxCid cursors within one community, selected by id, and
        // filtered by a single cardCategoryId.
        String url = AppConfig.devBaseUrl + "/api/community/getCommunityInfo";
        HashMap<String, String> params = new HashMap<>();
        // The token is optional. Empty or null omits the key, so guests can still read a
        // community's cards.
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("id", id);
        // This variant takes one category. getCommunityInfoMulti sends cardCategoryIds on its own
        // path instead.
        params.put("cardCategoryId", cardCategoryId);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);

        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我的收藏列表（按分类）
    public CallHolder getFavorCardInfoListV3(String access_token, String category, String communityId, String sinceCid, String maxCid,
            Callback2<MyFavorCommunityCardEntityWrapper> callback, Object tag) {
        // The v3 path adds a category filter compared with getFavorCardInfoList. Everything else
        // is the same, including the optional community.
        String url = AppConfig.devBaseUrl + "/api/community/v3/getFavorCardInfoList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // communityId is optional. When empty the key is omitted, and favorites are not limited to
        // one community.
        if (!TextUtils.isEmpty(communityId)) {
            params.put("communityId", communityId);
        }
        params.put("category", category);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取我的奖品
    public CallHolder getMyPrizeList(String access_token, String recvStatus, Callback2<MainGiftBean> callback, Object tag) {
        // recvStatus filters prizes by their receipt state and is forwarded unchanged.
        String url = AppConfig.devBaseUrl + "/api/community/myPrizeList";
        HashMap<String, String> params = new HashMap<>();
        params.put("recvStatus", recvStatus);
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //    标识消息已读
    public CallHolder setUserMsgRead(String access_token, String id,
        Callback2<EntityWrapper> callback, Object tag) {
        // Marks a single message by id. batchUpdateMsgReadStatus marks all messages and
        // batchUpdateMsgStatus marks a given set.
        String url = AppConfig.devBaseUrl + "/api/community/usermsg/setUserMsgRead";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("id", id);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //收藏
    public CallHolder addCardFavor(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        // The counterpart is deleteCardFavor, with the same token and cardId keys.
        String url = AppConfig.devBaseUrl + "/api/community/addCardFavor";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //忘记密码
    public CallHolder forgetPasswdByVerify(String phone, String passwd, String verify_code,
                                           String verify_token, Callback2<EntityWrapper> callback, Object tag) {
        // No token is sent. The account is found by phone, and the change is authorized by
        // verify_code and verify_token.
        String url = AppConfig.devBaseUrl + "/api/community/account/forgetPasswd";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verify_code", verify_code);
        params.put("verify_token", verify_token);
        params.put("passwd", passwd);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //第三方服务
    public CallHolder getThirdServiceList(String access_token, String all, Callback2<CommunityServiceThirdEntityWrapper> callback, Object tag) {
        // all is a caller-chosen flag string, passed through as given.
        String url = AppConfig.devBaseUrl + "/api/community/getThirdServiceList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("all", all);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //删除卡片
    public CallHolder deleteCardInfo(String access_token, String id, Callback2<EntityWrapper> callback, Object tag) {
        // Deletes the card given by id.
        String url = AppConfig.devBaseUrl + "/api/community/deleteCardInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("id", id);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //注册可获取税币列表
    public CallHolder getRegBpValueList(String access_token, final Callback2<RegBpValueBean> callback, final Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/user/regBpValueList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // Uses requestPlain, like the other BP value calls getBpValueDetail and
        // getAuthBpValueList.
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }

    //搜索商品
    public CallHolder getSearchBaseInfo(String access_token, final Callback2<CommodityFiflterEntityWrapper> callback, final Object tag) {
        // Only the token is sent. The filter options come back as CommodityFiflterEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/getSearchBaseInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    /**
     * Fetches the push group tags for the token's user. Only access_token is sent.
     */
    public CallHolder getUserPushGroupTagList(final String access_token, final Callback2<UserPushGroupBean> callback, final Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/user/getUserPushGroupcastTagList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //访问钱包详情
    public CallHolder queryWalletInfo(String access_token, Callback2<WallentInfoEntity> callback, Object tag) {
        // Reads wallet details with the token alone.
        String url = AppConfig.devBaseUrl + "/api/community/wallet/queryWalletInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    /**
     * cardId picks the rental card to update. The returned status is read into
     * RentedStautsEntityWrapper.
     */
    public CallHolder updateRentHouse(String access_token, String cardId, final Callback2<RentedStautsEntityWrapper> callback, final Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/rent/updateRentHouse";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder queryCardCategories(String limitNum, Callback2<CircleTabWrapper> callback, Object tag) {
        // No token is sent. limitNum caps how many categories are asked for.
        String url = AppConfig.devBaseUrl + "/api/community/basic/queryCardCategorys";
        HashMap<String, String> params = new HashMap<>();
        params.put("limitNum", limitNum);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //查询用户认证信息
    public CallHolder queryUserCert(String access_token, Callback2<UserCertRespModel> callback, Object tag) {
        // Only the token is sent. The certification details come back as UserCertRespModel.
        String url = AppConfig.devBaseUrl + "/api/community/basic/queryUserCert";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //商品列表
    public CallHolder userBuyGoodList(String access_token, String searchName, String index, String size, Callback2<UserBuyGoodsEntityWrapper> callback, Object tag) {
        // Sends searchName with index and size paging. All four keys are always present.
        String url = AppConfig.devBaseUrl + "/api/community/userBuyGoodList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("searchName", searchName);
        params.put("index", index);
        params.put("size", size);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder listCategoryByThirdService(final String id, final Callback2<CommunityServiceThirdEntityWrapper> callback, final Object tag) {
        // Sends only the third-party service id. The reply shares
        // CommunityServiceThirdEntityWrapper with getThirdServiceList.
        String url = AppConfig.devBaseUrl + "/api/community/listCategoryByThirdService";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //查询分类
    public CallHolder listThirdServiceCategory(String access_token, Callback2<ThirdServiceClassifyListEntityWrapper> callback, Object tag) {
        // The category list comes back as ThirdServiceClassifyListEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/listThirdServiceCategory";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我的活动列表
    public CallHolder getActivityList(String access_token, String activeStatus, Callback2<MainActivitiesBean> callback,
            Object tag) {
        // Calls the v2 myActivityList path. activeStatus is forwarded unchanged.
        String url = AppConfig.devBaseUrl + "/api/community/v2/myActivityList";
        HashMap<String, String> params = new HashMap<>();
        params.put("activeStatus", activeStatus);
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我的生活服务
    public CallHolder getWYServiceList(String access_token, final Callback2<CommunityServiceOtherEntityWrapper> callback, final Object tag) {
        // Reads the user's service list. updateWYServiceListOrder writes the order of the same
        // services.
        String url = AppConfig.devBaseUrl + "/api/community/getWYServiceList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //搜索商品
    public CallHolder searchGood(String access_token, String communityId, String words, String index, String size, String discountType,
                                 String openStoreType, String postage, String type, String sort, Callback2<CommunityQueryCommodityEntityWrapper> callback, Object tag) {
        // All ten filter values are put unconditionally, so an unused filter is still sent, as ""
        // or as a null entry, rather than omitted.
        String url = AppConfig.devBaseUrl + "/api/community/searchGood";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("words", words);
        params.put("index", index);
        params.put("size", size);
        params.put("discountType", discountType);
        params.put("openStoreType", openStoreType);
        params.put("postage", postage);
        params.put("type", type);
        params.put("sort", sort);
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我的申请列表
    public CallHolder getMyCardInfoList(String access_token, String communityId, String sinceCid, String maxCid, Callback2<MyCommunityCardEntityWrapper> callback, Object tag) {
        // Paged by sinceCid and maxCid.
        String url = AppConfig.devBaseUrl + "/api/community/getMyCardInfoList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // The community filter is dropped when empty, as in the favorite-list calls.
        if (!TextUtils.isEmpty(communityId)) {
            params.put("communityId", communityId);
        }
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //取消关注"圈子"
    public CallHolder deleteCommunityAttention(String access_token, String communityId, Callback2<EntityWrapper> callback, Object tag) {
        // The counterpart is addCommunityAttention, with the same two keys.
        String url = AppConfig.devBaseUrl + "/api/community/deleteCommunityAttention";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //线下活动详情接口
    public CallHolder getOfflineActivity(String offlineActivityId, Callback2<OfflineActivityDetailRespModel> callback, Object tag) {
        // No token is sent. The activity is chosen by offlineActivityId alone.
        String url = AppConfig.devBaseUrl + "/api/community/activity/getOfflineActivity";
        HashMap<String, String> params = new HashMap<>();
        params.put("offlineActivityId", offlineActivityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //"集合页-猜你错过接口"
    public CallHolder openLife(String communityId, Callback2<CommunityLifeListEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/openLife";
        HashMap<String, String> params = new HashMap<>();
        // The token comes from UserSession and is omitted when empty, so this list also loads for
        // guests.
        String access_token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //积分详情
    public CallHolder getBonusPointActionList(String access_token, String actionType, Callback2<IntegralActionBean> callback, Object tag) {
        // The Java actionType goes out under the snake-case key action_type.
        String url = AppConfig.devBaseUrl + "/api/community/getMyBonusPointActionList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("action_type", actionType);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //"集合页-小区二维码列表"
    public CallHolder getMyCommunityList(String access_token, Callback2<QRCommunityListEntityWrapper> callback, Object tag) {
        // Only the token is sent. The communities come back as QRCommunityListEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/qrcode/myCommunityList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //"社区最新订单详情的"
    public CallHolder openOrderInfo(String access_token, String rf_open_id, String out_trade_no, String community_trade_no,
                                    Callback2<RFPayEntityWrapper> callback, Object tag) {
        // The three order identifiers are all sent with their snake-case names unchanged.
        String url = AppConfig.devBaseUrl + "/api/community/openOrderInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("rf_open_id", rf_open_id);
        params.put("out_trade_no", out_trade_no);
        params.put("community_trade_no", community_trade_no);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取我的卡片列表
    public CallHolder getUserCardInfoList(String dataType, String superCategoryIds, String sinceCid, String maxCid,
                                          Callback2<AttentionCircleEntityWrapper> callback, Object tag) {
        // Shares this path with getUserCardInfoListByUid. This version derives toUid from the
        // session and adds superCategoryIds.
        String url = AppConfig.devBaseUrl + "/api/community/getUserCardInfoList";
        HashMap<String, String> params = new HashMap<>();
        // toUid is the session's user id only when the session reports a login and also holds a
        // user bean. If either check fails it falls back to "0". For example, a session for user
        // 1057 sends "1057", built by string concatenation, and a guest sends "0".
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserBean() != null) {
            params.put("toUid", "" + UserSession.getInstance().getUserId());
        } else {
            params.put("toUid", "0");
        }
        params.put("dataType", dataType);
        params.put("superCategoryIds", superCategoryIds);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我的收藏列表
    public CallHolder getFavorCardInfoList(String access_token, String communityId, String sinceCid, String maxCid,
                                           Callback2<MyFavorCommunityCardEntityWrapper> callback, Object tag) {
        // The older path without a category filter, compared with getFavorCardInfoListV3.
        String url = AppConfig.devBaseUrl + "/api/community/getFavorCardInfoList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // communityId is optional. An empty value omits the key.
        if (!TextUtils.isEmpty(communityId)) {
            params.put("communityId", communityId);
        }
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);

        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //添加分享
    public CallHolder addCardShare(String access_token, String cardId, String phone, Callback2<EntityWrapper> callback, Object tag) {
        // Records a share of the card given by cardId. phone is always sent too.
        String url = AppConfig.devBaseUrl + "/api/community/addCardShare";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        params.put("phone", phone);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder searchCardInfo(String access_token, String words, String sinceCid, String maxCid, Callback2<CommunityQueryCardEntityWrapper> callback, Object tag) {
        // Searches cards by words, paged with the sinceCid and maxCid cursors.
        String url = AppConfig.devBaseUrl + "/api/community/searchCardInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("words", words);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder deleteCardLike(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        // Undoes addCardLike for the same cardId.
        String url = AppConfig.devBaseUrl + "/api/community/deleteCardLike";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //验证手机号
    public CallHolder verifyPhone(String access_token, String verifyCode, String verifyToken, Callback2<VerifyPhoneWrapper> callback, Object tag) {
        // Uses camel-case verifyCode and verifyToken keys, unlike register and quickLogin, which
        // send verify_code and verify_token.
        String url = AppConfig.devBaseUrl + "/api/community/account/verifyPhone";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("verifyCode", verifyCode);
        params.put("verifyToken", verifyToken);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder sendBonusPointExchangeSms(String access_token, String exchangeRecordId, Callback2<EntityWrapper> callback, Object tag) {
        // Asks the server to send an SMS about one exchange record.
        String url = AppConfig.devBaseUrl + "/api/community/sendBonusPointExchangeSms";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("exchangeRecordId", exchangeRecordId);// 兑换记录表的主键
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder getCartNum(String access_token, Callback2<CommunityShoppingCarEntityWrapper> callback, Object tag) {
        // The path uses underscores, get_cart_num, where most paths here use camel case.
        String url = AppConfig.devBaseUrl + "/api/community/get_cart_num";
        // Every request here returns the CallHolder from HttpManager directly. That holder is the
        // handle given back to the caller.
        HashMap<String, String> params = new HashMap<>();
        // Only the token is sent. The count comes back as CommunityShoppingCarEntityWrapper.
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }


    public CallHolder getUserFromCode(String access_token, String code, String type, String accessType,
                                      Callback2<UserFromCodeEntityWrapper> callback, Object tag) {
        // Takes the same four values as getTokenFromCode but calls a different path and reads into
        // UserFromCodeEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/thirdact/getUserFromCode";
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        params.put("accessType", accessType);
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //积分兑换接口
    public CallHolder exchangeBonusPoint(String access_token, String exchangeRuleId, String num, Callback2<EntityWrapper> callback, Object tag) {
        // The rule id and quantity are sent as strings. num is not checked here, so a zero or
        // negative quantity goes through unchanged.
        String url = AppConfig.devBaseUrl + "/api/community/exchangeBonusPoint";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("exchangeRuleId", exchangeRuleId);//规则ID
        params.put("num", num);//兑换数量
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //活动是否收藏
    public CallHolder isFavor(String access_token, String communityId, String category, String id,
                              Callback2<ActivitiesFavorEntity> callback, Object tag) {
        // Answers whether one item is a favorite. id and category select the item, and communityId
        // scopes the check.
        String url = AppConfig.devBaseUrl + "/api/community/isFavor";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("category", category);
        params.put("communityId", communityId);
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //点赞
    public CallHolder addCardLike(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        // The counterpart is deleteCardLike.
        String url = AppConfig.devBaseUrl + "/api/community/addCardLike";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //小区搜索列表
    public CallHolder searchCommunity(String page, String clientLng, String clientLat, Callback2<AllCircleEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/community/SearchCommunity";
        HashMap<String, String> params = new HashMap<>();
        // The session token is read at call time and added only when non-empty, so guests can
        // search as well.
        String access_tokenCommunt = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(access_tokenCommunt)) {
            params.put("access_token", access_tokenCommunt);
        }
        // page is a page number, not an index/size pair, and goes out with the client coordinates.
        params.put("page", page);
        params.put("clientLng", clientLng);
        params.put("clientLat", clientLat);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //获取服务评论列表
    public CallHolder getServiceCommentList(String serviceId, String index, String size, Callback2<CommunityCommentListEntityWrapper> callback, Object tag) {
        // No token is sent. Comments for a service are paged with index and size.
        String url = AppConfig.devBaseUrl + "/api/community/getServiceCommentList";
        HashMap<String, String> params = new HashMap<>();
        params.put("serviceId", serviceId);
        params.put("index", index);
        params.put("size", size);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //删除消息
    public CallHolder deleteUserMsg(String access_token, String id,
        Callback2<EntityWrapper> callback, Object tag) {
        // Deletes one message by id. The token says whose message it is.
        String url = AppConfig.devBaseUrl + "/api/community/usermsg/deleteUserMsg";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("id", id);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //大管家天地
    public CallHolder toHappyHome(String access_token, String status, Callback2<GoPlayPageBeanEntity> callback, Object tag) {
        // Reads into GoPlayPageBeanEntity, the same type getAllActList returns. status is
        // forwarded as given.
        String url = AppConfig.devBaseUrl + "/api/community/toHappyHome";
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取卡片评论列表
    public CallHolder getCardCommentList(String access_token, String cardId, String sinceCid, String maxCid,
                                         Callback2<CommunityCommentListEntityWrapper> callback, Object tag) {
        // The sinceCid and maxCid cursors page through the comments of the card given by cardId.
        String url = AppConfig.devBaseUrl + "/api/community/getCardCommentList";
        HashMap<String, String> params = new HashMap<>();
        // The token is optional. Guests can read comments because empty or null omits the key.
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("cardId", cardId);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }


    //积分兑换记录
    public CallHolder getMyBonusPointExchangeList(String access_token,String exchangeRuleId, final Callback2<IntagralMallDetailBean> callback, final Object tag) {
        // exchangeRuleId narrows the exchange history to one rule and is sent as given.
        String url = AppConfig.devBaseUrl + "/api/community/getMyBonusPointExchangeList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("exchangeRuleId", exchangeRuleId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //添加服务评论
    public CallHolder addServiceComment(String access_token, String serviceId, String communityId, String comment,
                                        Callback2<EntityWrapper> callback, Object tag) {
        // Posts a text comment on a service together with the community it was made in.
        String url = AppConfig.devBaseUrl + "/api/community/addServiceComment";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("serviceId", serviceId);
        params.put("communityId", communityId);
        params.put("comment", comment);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //第三方服务入口
    public CallHolder getServiceBean(String access_token, String serviceId, String url1, String communityId,
                                     String thirdParam, Callback2<ServiceBeanEntityWrapper> callback, Object tag) {
        // access_token is the only value put unconditionally. The other four are added only when
        // present.
        String url = AppConfig.devBaseUrl + "/api/community/service/getServiceBean";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // Each optional value is added only when non-empty, so a blank serviceId or url1 leaves
        // its key out entirely. For example, passing just a serviceId sends access_token and
        // service_id and nothing else.
        if (!TextUtils.isEmpty(serviceId)) {
            params.put("service_id", serviceId);
        }
        if (!TextUtils.isEmpty(url1)) {
            // url1 is sent under the key "url". The Java name differs because the local variable
            // url already holds the endpoint address.
            params.put("url", url1);
        }
        if (!TextUtils.isEmpty(communityId)) {
            params.put("community_id", communityId);
        }
        if (!TextUtils.isEmpty(thirdParam)) {
            params.put("third_param", thirdParam);
        }
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //踩
    public CallHolder addCardUnlike(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        // The counterpart is deleteCardUnlike.
        String url = AppConfig.devBaseUrl + "/api/community/addCardUnlike";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //查询小区周边站点
    public CallHolder getCommunityStation(String communityId, Callback2<PeripheryStationEntity> callback, Object tag) {
        // No token is sent. Nearby stations are looked up by communityId alone.
        String url = AppConfig.devBaseUrl + "/api/community/poi/getCommunityStation";
        HashMap<String, String> params = new HashMap<>();
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //认证卡片信息
    public CallHolder authCardInfo(String access_token, String communityId, Callback2<EntityWrapper> callback, Object tag) {
        // Sends the token and communityId. The result is a plain EntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/authCardInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我关注的服务列表
    public CallHolder getCommunityServiceAttentionList(String access_token, Callback2<CommunityServiceFavoriteEntityWrapper> callback, Object tag) {
        // Only the token is sent. The attention list comes back as
        // CommunityServiceFavoriteEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/getCommunityServiceAttentionList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //消息详情列表接口，支持分页
    public CallHolder listUserMsg(String access_token, String communityId, String msgType,
        String page, String size, Callback2<MessageDetailEntityWrapper> callback, Object tag) {
        // Paged with page and size, not index and size.
        String url = AppConfig.devBaseUrl + "/api/community/usermsg/listUserMsg";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // communityId is optional. When empty, messages are not limited to one community.
        if (!TextUtils.isEmpty(communityId)) {
            params.put("communityId", communityId);
        }
        params.put("msgType", msgType);
        params.put("page", page);
        params.put("size", size);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //    获取最后绑定信息
    public CallHolder getLatestBind(String access_token, String accessType, Callback2<LatestBindEntityWrapper> callback,
            Object tag) {
        // accessType picks which kind of third-party binding is asked about.
        String url = AppConfig.devBaseUrl + "/api/community/thirdact/getLatestBind";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("accessType", accessType);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //生成住宅二维码
    public CallHolder buildHomeQrCode(String access_token, String community_id, String loudongId,
                                      Callback2<CommunityHomeQRCodeEntityWrapper> callback, Object tag) {
        // Mirrors buildCommunityQrCode on the homeQRCodeBuild path, with the same keys and the
        // same fixed flag "2".
        String url = AppConfig.devBaseUrl + "/api/community/qrcode/homeQRCodeBuild";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("community_id", community_id);
        params.put("loudongId", loudongId);
        params.put("flag", "2");
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取管家信息
    public CallHolder getHousekeeperInfo(String empGuid, String communityId, Callback2<HousekeeperInfoRespModel> callback, Object tag) {
        // No token is sent. The housekeeper is chosen by empGuid within communityId.
        String url = AppConfig.devBaseUrl + "/api/community/getHousekeeperInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("empGuid", empGuid);
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取小区内声音、服务等列表。
    public CallHolder getCommunityInfoMulti(String access_token, String id, String cardCategoryIds, String sinceCid, String maxCid,
        Callback2<CommunityDetailEntityWrapper> callback, Object tag) {
        // Takes cardCategoryIds as one string holding several categories. Otherwise it behaves
        // like getCommunityInfo, including the optional token.
        String url = AppConfig.devBaseUrl + "/api/community/getCommunityInfoMulti";
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("id", id);
        params.put("cardCategoryIds", cardCategoryIds);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);

        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //根据城市获取小区列表
    public CallHolder getCommunityListByCityId(String cityId, Callback2<WidgetCommunityBean> callback, Object tag) {
        // No token is sent. The community list is chosen by cityId alone.
        String url = AppConfig.devBaseUrl + "/api/community/getCommunityListByCityId";
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //小区搜索列表
    public CallHolder searchCommunityByTag(String tag1, String page, String name, String clientLng, String clientLat,
                                           Callback2<TabCircleEntityWrapper> callback, Object tag) {
        // Shares the community/SearchCommunity path with searchCommunity. This variant adds a tag
        // and an optional name.
        String url = AppConfig.devBaseUrl + "/api/community/community/SearchCommunity";
        HashMap<String, String> params = new HashMap<>();
        String access_token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        // The parameter tag1 carries the query's tag value. The request tag is the separate last
        // parameter handed to HttpManager.
        params.put("tag", tag1);
        params.put("page", page);
        // name is optional. When empty, the search is by tag and location only.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("clientLng", clientLng);
        params.put("clientLat", clientLat);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取积分
    public CallHolder getIntegrationInfo(String access_token, Callback2<IntegrationInfo> callback, Object tag) {
        // Same path and token as getMyBonusPointInfo. Only the response type, IntegrationInfo,
        // differs.
        String url = AppConfig.devBaseUrl + "/api/community/getMyBonusPointInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获得我的管家
    public CallHolder getCertPropHousekeeperList(String access_token, Callback2<HousekeeperRespModel> callback,Object tag) {
        // Only the token is sent. The list comes back as HousekeeperRespModel.
        String url = AppConfig.devBaseUrl + "/api/community/getMyCertPropHousekeeperList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //粉丝关注数目
    public CallHolder getMyFocusStat(String access_token, Callback2<FocusStateMainBean> callback, Object tag) {
        // The token owner's counts. getUserFocusStat asks about another user by toUid.
        String url = AppConfig.devBaseUrl + "/api/community/personal/getMyFocusStat";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //社区分享
    public CallHolder addCommunityShare(String access_token, String communityId, String phone,
            Callback2<EntityWrapper> callback,
            Object tag) {
        // Records a share of a community rather than a card. Compare addCardShare, which sends
        // cardId with the same phone key.
        String url = AppConfig.devBaseUrl + "/api/community/addCommunityShare";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("communityId", communityId);
        params.put("phone", phone);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取蓝牙设备列表(开门)
    public CallHolder getGuardDeviceList(String access_token, String type, String communityId, String loudongId,
        Callback2<GuardDeviceRespModel> callback,
        Object tag) {
        // The community goes out under community_id and the building under loudongId. type selects
        // which devices are listed.
        String url = AppConfig.devBaseUrl + "/api/community/guarddevice/list";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("type", type);
        params.put("community_id", communityId);
        params.put("loudongId", loudongId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //好评和差评设置
    public CallHolder addServiceEvaluate(String access_token, String serviceId, String type,
                                         Callback2<EntityWrapper> callback, Object tag) {
        // type carries the rating kind. getServiceEvaluate reads the same evaluate data back.
        String url = AppConfig.devBaseUrl + "/api/community/addServiceEvaluate";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("serviceId", serviceId);
        params.put("type", type);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }


//    List分页接口，精选，关注，本小区 获取方式统一
    public CallHolder getCommunityCycleHomeCards(String categoryCode, String sinceCid, String maxCid,
            Callback2<CircleEntityWrapper> callback, Object tag) {
        // Same parameters and response type as getCommunityCycleHome, but on the
        // getCommunityCycleHomeCards path.
        String url = AppConfig.devBaseUrl + "/api/community/getCommunityCycleHomeCards";
        HashMap<String, String> params = new HashMap<>();
        // The token comes from UserSession and is omitted when empty, so the feed also loads
        // logged out.
        String access_token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("categoryCode", categoryCode);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取管家评价列表
    public CallHolder getHousekeeperEvaluateHistory(String empGuid, String index, String size,
                                                    Callback2<HousekeeperCommentRespModel> callback, Object tag) {
        // No token is sent. Reviews for empGuid are paged by index and size.
        String url = AppConfig.devBaseUrl + "/api/community/getHousekeeperEvaluateHistoryListByPage";
        HashMap<String, String> params = new HashMap<>();
        params.put("empGuid", empGuid);
        params.put("index", index);
        params.put("size", size);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //    公告列表
    public CallHolder getNoticeList(String communityId, String index, String size, Callback2<NoticeListRespModel> callback, Object tag) {
        // No token is sent. Notices are paged by index and size.
        String url = AppConfig.devBaseUrl + "/api/community/notice/getNoticeList";
        HashMap<String, String> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("index", index);
        params.put("size", size);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    // 活动报名列表，支持分页
    public CallHolder getOfflineActivitySignUpPage(String index, String size, String offlineActivityId,
        Callback2<OfflineActivityJoinRespModel> callback, Object tag) {
        // No token is sent. Sign-ups for one activity are paged.
        String url = AppConfig.devBaseUrl + "/api/community/activity/getOfflineActivitySignUpByPage";
        HashMap<String, String> params = new HashMap<>();
        params.put("index", index);
        params.put("size", size);
        params.put("offlineActivityId", offlineActivityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //    消息全部已读
    public CallHolder batchUpdateMsgReadStatus(String access_token, Callback2<EntityWrapper> callback, Object tag) {
        // Takes no ids. The whole read-state change is decided on the server from the token.
        String url = AppConfig.devBaseUrl + "/api/community/usermsg/batchUpdateMsgReadStatus";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //绑定第三方账号
    public CallHolder bindThirdAccount(String access_token, String unionId, String openId, String shareType, String accessType,
                                       Callback2<BindThirdAccountEntityWrapper> callback, Object tag) {
        // Links openId and unionId to the logged-in account. unbindThirdAccount removes such a
        // link by bindId.
        String url = AppConfig.devBaseUrl + "/api/community/thirdact/bindThirdAccount";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("unionId", unionId);
        params.put("openId", openId);
        params.put("shareType", shareType);
        params.put("accessType", accessType);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //申请 发社群 和 多选 共用一个接口
    public CallHolder getCardCommunityList(Callback2<CommunityPostEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/community/cardCommunityList";
        HashMap<String, String> params = new HashMap<>();
        // The session token is added only when non-empty. No other parameters are sent.
        String access_token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

// List分页接口，精选，关注，本小区 获取方式统一
    public CallHolder getCommunityCycleHome(String categoryCode, String sinceCid, String maxCid,
            Callback2<CircleEntityWrapper> callback, Object tag) {
        // The same request shape as getCommunityCycleHomeCards, on the getCommunityCycleHome path.
        String url = AppConfig.devBaseUrl + "/api/community/getCommunityCycleHome";
        HashMap<String, String> params = new HashMap<>();
        String access_token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        params.put("categoryCode", categoryCode);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //    活动分页接口
    public CallHolder getOfflineActivityListPage(String index, String size, String communityIds,
        Callback2<OfflineActivityListRespModel> callback, Object tag) {
        // communityIds is one string that may hold several ids. It is sent with the index and size
        // paging.
        String url = AppConfig.devBaseUrl + "/api/community/activity/getOfflineActivityListByPage";
        HashMap<String, String> params = new HashMap<>();
        params.put("index", index);
        params.put("size", size);
        params.put("communityIds", communityIds);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //    按昵称搜索用户
    public CallHolder queryNickUser(String access_token, String words, String index, String size,
        Callback2<NearbyUserWrapper> callback, Object tag) {
        // Searches users by nickname words, paged with index and size.
        String url = AppConfig.devBaseUrl + "/api/community/personal/queryNickUser";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("words", words);
        params.put("index", index);
        params.put("size", size);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //搜索 社区
    public CallHolder searchCommunityCircle(String access_token, String words, String index, String size, String clientLng, String clientLat,
                                            Callback2<CommunityQueryCircleEntityWrapper> callback, Object tag) {
        // Calls the searchCommunity path, which is different from the community/SearchCommunity
        // path used by searchCommunity and searchCommunityByTag.
        String url = AppConfig.devBaseUrl + "/api/community/searchCommunity";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("words", words);
        params.put("clientLng", clientLng);
        params.put("clientLat", clientLat);
        params.put("index", index);
        params.put("size", size);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    /**
     * The counterpart of addActivityFavor, with the same three keys.
     */
    public CallHolder deleteActivityFavor(String access_token, String activityId, String category, Callback2<EntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/deleteActivityFavor";
        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("category", category);
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }


    //租户认证(判断是否进入认证界面的接口)
    public CallHolder isMemberCertOwner(String access_token, Callback2<IsRoomerEntityWrapper> callback, Object tag) {
        // Only the token is sent. The answer comes back as IsRoomerEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/rent/isMemberCertOwner";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //canUseThisCommunity  判断授权接口
    public CallHolder canUseThisCommunity(String access_token, String serviceId, String communityId, Callback2<ServiceAuthEntityWrapper> callback, Object tag) {
        // The ids are sent under the snake-case keys service_id and community_id, as in
        // getServiceBean.
        String url = AppConfig.devBaseUrl + "/api/community/service/canUseThisCommunity";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("service_id", serviceId);
        params.put("community_id", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //关注"圈子"
    public CallHolder addCommunityAttention(String access_token, String communityId, Callback2<EntityWrapper> callback, Object tag) {
        // The counterpart is deleteCommunityAttention.
        String url = AppConfig.devBaseUrl + "/api/community/addCommunityAttention";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //广告图
    public CallHolder getFixedAd(String access_token, String communityId, String category,
                                 Callback2<IntagralAdBean> callback, Object tag) {
        // category selects which fixed ad slot is fetched for the community.
        String url = AppConfig.devBaseUrl + "/api/community/ad/getFixedAd";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("communityId", communityId);
        params.put("category", category);
        // Uses requestPlain rather than request.
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }
    //获取城市列表
    public CallHolder getCityList(Callback2<WidgetCityBean> callback, Object tag) {
        // Needs no input, so the parameter map stays empty.
        String url = AppConfig.devBaseUrl + "/api/community/getCityList";
        HashMap<String, String> params = new HashMap<>();
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //表扬物业
    public CallHolder praiseProperty(String access_token, String communityId, String detail, String isSyncCommunityCircle,
                                     String attachment, Callback2<EntityWrapper> callback, Object tag) {
        // isSyncCommunityCircle and attachment are always sent as given, even when the caller
        // leaves them blank.
        String url = AppConfig.devBaseUrl + "/api/community/praiseProperty";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("communityId", communityId);
        params.put("detail", detail);
        params.put("isSyncCommunityCircle", isSyncCommunityCircle);
        params.put("attachment", attachment);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    /**
     * The community goes out under community_id. deviceCode and syncTime are forwarded as strings
     * with no formatting here.
     */
    public CallHolder syncBlueToothData(String access_token, String communityId, String loudongId, String deviceCode, String syncTime,
                                        Callback2<EntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/qrcode/syncBlueToothData";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("community_id", communityId);
        params.put("loudongId", loudongId);
        params.put("deviceCode", deviceCode);
        params.put("syncTime", syncTime);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //APP邀请好友
    public CallHolder buildInvitRegisterQrCodeText(String access_token, Callback2<QREntityWrapper> callback, Object tag) {
        // Only the token is sent. The invite text comes back as QREntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/qrcode/buildInvitRegisterQRCodeText";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //积分兑换
    public CallHolder getBonusPointExchangeRuleList(String access_token, Callback2<IntegralMallBean> callback, Object tag) {
        // Only the token is sent. The exchange rules come back as IntegralMallBean.
        String url = AppConfig.devBaseUrl + "/api/community/getBonusPointExchangeRuleList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder addOrIncreaseCart(String access_token, String goodId, Callback2<EntityWrapper> callback, Object tag) {
        // The path uses underscores. goodId selects which item is added or increased.
        String url = AppConfig.devBaseUrl + "/api/community/cart_add_or_increase";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("goodId", goodId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取指定用户的卡片列表
    public CallHolder getUserCardInfoListByUid(String toUid, String dataType, String sinceCid, String maxCid,
        Callback2<MyCommunityCardEntityWrapper> callback, Object tag) {
        // The same path as getUserCardInfoList, but toUid comes from the caller and
        // superCategoryIds is not sent.
        String url = AppConfig.devBaseUrl + "/api/community/getUserCardInfoList";
        HashMap<String, String> params = new HashMap<>();
        params.put("toUid", toUid);
        params.put("dataType", dataType);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    /**
     * Needs no input, so the parameter map stays empty.
     */
    public CallHolder listTeseByThirdService(final Callback2<CharacteristicServiceEntityWrapper> callback, final Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/listTeseByThirdService";
        HashMap<String, String> params = new HashMap<>();
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //我的优惠券列表
    public CallHolder getMyVoucherList(String access_token, String status,Callback2<CardVoucherBean> callback, Object tag) {
        // status filters the voucher list and is forwarded unchanged.
        String url = AppConfig.devBaseUrl + "/api/community/voucher/myList";
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取点赞列表
    public CallHolder getCardLikerList(String access_token, String cardId, Callback2<CommunityCardLiker> callback, Object tag) {
        // Lists who liked the card given by cardId.
        String url = AppConfig.devBaseUrl + "/api/community/getCardLikerList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    /**
     * No token and no parameters are sent.
     */
    public CallHolder getAdItemList(Callback2<BaiduAdsControlRespModel> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/ad/getItemList";
        HashMap<String, String> params = new HashMap<>();
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //评论权限判断
    public CallHolder checkCommentPrivilege(String access_token, String cardId,Callback2<EntityWrapper> callback, Object tag) {
        // Asks whether the token's user may comment on cardId. The answer is a plain
        // EntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/checkCommentPrivilege";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);

        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //查询配置
    public CallHolder getThirdUrl(Callback2<CommuntiyThirdInfoEntityWrapper> callback, Object tag) {
        // The path uses underscores. No parameters are sent.
        String url = AppConfig.devBaseUrl + "/api/community/get_third_url";
        HashMap<String, String> params = new HashMap<>();
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //积分详情
    public CallHolder getMyBonusPointList(String access_token, String sinceCid, String maxCid, String isPlus, Callback2<IntegrationRecord> callback, Object tag) {
        // isPlus is a caller-chosen filter string sent next to the sinceCid and maxCid cursors.
        String url = AppConfig.devBaseUrl + "/api/community/getMyBonusPointList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        params.put("isPlus", isPlus);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    /**
     * 获取订单详情
     *
     * @param payType  payType，为空时不传
     * @param billId   billId
     * @param callback callback
     * @param tag      tag
     */
    public CallHolder getBillDetail(String payType ,final String billId, Callback2<BillDetailRespModel> callback, Object tag) {
        // No token is sent. The bill is selected by billId alone.
        final String url = AppConfig.devBaseUrl + "/api/community/getBillDetail";

        final HashMap<String, String> parms = new HashMap<>();
        parms.put("billId", billId);
        if (!TextUtils.isEmpty(payType)) {
            parms.put("payType", payType);
        }
        return HttpManager.getInstance().request(url, parms, callback, tag);
    }

    //poi查询业务类型
    public CallHolder getRecommendPoiType(final Callback2<PeripheryServiceEntity> callback, final Object tag) {
        // Uses requestPlain and sends no parameters, like getAllPoiType.
        String url = AppConfig.devBaseUrl + "/api/community/poi/getRecommendPoiType";
        HashMap<String, String> params = new HashMap<>();
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }

    //用户默认圈
    public CallHolder getUserDefaultCommunity(Callback2<CityEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/user/userDefaultCommunity";
        HashMap<String, String> params = new HashMap<>();
        // The session token is added only when non-empty. Nothing else is sent.
        String access_token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(access_token)) {
            params.put("access_token", access_token);
        }
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //bp详情
    public CallHolder getBpValueDetail(String access_token, final Callback2<BpValueDetailBean> callback, final Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/user/bpValueDetail";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // Uses requestPlain, like getRegBpValueList and getAuthBpValueList.
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }

    /**
     * All eight values are put unconditionally, so queryUser and the coordinates are always
     * present even when blank.
     */
    public CallHolder searchV2(String access_token, String communityId, String words, String clientLng, String clientLat, String index, String size, String queryUser, Callback2<CommunityQueryEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/v2/search";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("words", words);
        params.put("clientLng", clientLng);
        params.put("clientLat", clientLat);
        params.put("index", index);
        params.put("size", size);
        params.put("queryUser", queryUser);
        params.put("communityId", communityId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //注销账号
    public CallHolder cancelAccount(String access_token, String userCode, Callback2<EntityWrapper> callback, Object tag) {
        // userCode is sent with the token. The call reports back through a plain EntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/account/cancelAccount";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("userCode", userCode);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    // 活动报名接口
    public CallHolder addOfflineActivitySignUp(String access_token, String offlineActivityId, String signUpInfo,
                                               Callback2<EntityWrapper> callback, Object tag) {
        // signUpInfo is one string prepared by the caller and sent unchanged.
        String url = AppConfig.devBaseUrl + "/api/community/activity/addOfflineActivitySignUp";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("offlineActivityId", offlineActivityId);
        params.put("signUpInfo", signUpInfo);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取小区蓝牙协议
    public CallHolder getCommunityProtocol(String access_token, String community_id, String loudongId,
                                           Callback2<CommunityProtocolRespModel> callback, Object tag) {
        // The community goes out under community_id and the building under loudongId.
        String url = AppConfig.devBaseUrl + "/api/community/blue/communityProtocol";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("community_id", community_id);
        params.put("loudongId", loudongId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //是否有人脸权限
    public CallHolder hasFacePerm(String access_token,
                                  Callback2<FaceHasPermWrapper> callback, Object tag) {
        // Only the token is sent. The answer comes back as FaceHasPermWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/face/hasFacePerm";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //获取获取自动开门配置
    public CallHolder getAutoEntranceSetting(String access_token, Callback2<AutoEntranceGuardRespModel> callback, Object tag) {
        // The read side of the data written by setSetting, reading the user/getSetting path.
        String url = AppConfig.devBaseUrl + "/api/community/user/getSetting";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取关注列表
    public CallHolder getUserFocusList(String access_token, String index, String size, String dataType, String toUid,
                                       Callback2<FocusListBean> callback, Object tag) {
        // dataType selects the kind of list for the user given by toUid, paged with index and
        // size.
        String url = AppConfig.devBaseUrl + "/api/community/personal/getUserFocusList";
        HashMap<String, String> params = new HashMap<>();
        params.put("index", index);
        params.put("size", size);
        params.put("access_token", access_token);
        params.put("dataType", dataType);
        params.put("toUid", toUid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //获取附近的人
    public CallHolder getNearbyUser(String limitNum, String clientLng, String clientLat, String toUid, Callback2<NearbyUserWrapper> callback, Object tag) {
        // No token is sent. limitNum caps the results around the given coordinates.
        String url = AppConfig.devBaseUrl + "/api/community/personal/getNearbyUser";
        HashMap<String, String> params = new HashMap<>();
        params.put("limitNum", limitNum);
        params.put("clientLng", clientLng);
        params.put("clientLat", clientLat);
        params.put("toUid", toUid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //人脸信息
    public CallHolder getFaceStatus(String access_token, Callback2<FaceStatueWrapper> callback, Object tag) {
        // Only the token is sent. The result comes back as FaceStatueWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/face/get";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //授权税币信息列表
    public CallHolder getAuthBpValueList(String access_token, final Callback2<AuthBpValueBean> callback, final Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/user/authBpValueList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // Uses requestPlain, like the other BP value calls.
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }
    //获取poi大类
    public CallHolder getAllPoiType(final Callback2<PeripheryBigClassiData> callback, final Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/poi/getAllPoiType";
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters and uses requestPlain.
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }
    //验证第三方授权信息
    public CallHolder getTokenFromCode(String access_token, String code, String type, String accessType, Callback2<TokenFromCodeEntityWrapper> callback, Object tag) {
        // Takes the same four values as getUserFromCode but reads into TokenFromCodeEntityWrapper.
        String url = AppConfig.devBaseUrl + "/api/community/thirdact/getTokenFromCode";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("code", code);
        params.put("type", type);
        params.put("accessType", accessType);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //关注用户
    public CallHolder addFocusById(String access_token, String toUid, Callback2<FocusRecieveBean> callback, Object tag) {
        // Follows the user given by toUid. addFocus follows by cardId instead.
        String url = AppConfig.devBaseUrl + "/api/community/personal/addFocusById";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("toUid", toUid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //全部活动列表
    public CallHolder getAllActList(String communityIds, Callback2<GoPlayPageBeanEntity> callback, Object tag) {
        // No token is sent. communityIds may hold several ids in one string.
        String url = AppConfig.devBaseUrl + "/api/community/activity/getAllActList";
        HashMap<String, String> params = new HashMap<>();
        params.put("communityIds", communityIds);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //反馈类型
    public CallHolder getSuggestType(Callback2<FeedBackTypeBean> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/feedback/getSuggestType";
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters and uses requestPlain.
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }
    //上传图片
    public CallHolder uploadImg(String access_token, String userId, String sharedUrl,
                                File file, final Callback2<UploadEntityWrapper> callback, final Object tag) {
        // Besides the token, userId goes into the form fields. uploadVideo sends the token only.
        String url = AppConfig.devBaseUrl + "/api/community/uploadImg";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("userId", userId);
        // Uses HttpManager.upload, which also receives sharedUrl and the File. The text fields
        // travel in the same map.
        return HttpManager.getInstance().upload(url, params, sharedUrl, file, callback, tag);
    }
    //更换手机号
    public CallHolder changePhone(String access_token, String verifyMobileToken,
                                  String newPhone, String verifyCode,
                                  String verifyToken, Callback2<ChangePhoneWrapper> callback, Object tag) {
        // Carries two token values: verifyMobileToken and the new phone's verifyCode with
        // verifyToken.
        String url = AppConfig.devBaseUrl + "/api/community/account/changePhone";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("verifyMobileToken", verifyMobileToken);
        params.put("newPhone", newPhone);
        params.put("verifyCode", verifyCode);
        params.put("verifyToken", verifyToken);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }
    //小区二维码点进来的明细
    public CallHolder getQrLog(String qrcodeId, final Callback2<IntagralNumber> callback, final Object tag) {
        // No token is sent. The log is chosen by qrcodeId, and the call uses requestPlain.
        String url = AppConfig.devBaseUrl + "/api/community/qrcode/getLog";
        HashMap<String, String> params = new HashMap<>();
        params.put("qrcodeId", qrcodeId);
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }
    //上传视频
    public CallHolder uploadVideo(String access_token,String sharedUrl,File file,final Callback2<UploadVideoEntityWrapper> callback,
                                  final Object tag){

        // Same upload route as uploadImg, but only access_token is put in the form fields.
        String url = AppConfig.devBaseUrl+"/api/community/uploadVideo";
        HashMap<String,String> params = new HashMap<>();
        params.put("access_token",access_token);
        return HttpManager.getInstance().upload(url, params, sharedUrl, file, callback, tag);
    }

    //获取我关注的小区列表
    public CallHolder getAttentiveCommunityList(String access_token, String toUid, String category, String clientLng, String clientLat, String sinceCid, String maxCid, Callback2<CommunityAttentiveListEntityWrapper> callback, Object tag) {
        // Seven values are put unconditionally. toUid selects whose attended communities are
        // listed.
        String url = AppConfig.devBaseUrl + "/api/community/getUserAttentiveCommunityList";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("category", category);
        params.put("sinceCid", sinceCid);
        params.put("clientLng", clientLng);
        params.put("clientLat", clientLat);
        params.put("maxCid", maxCid);
        params.put("toUid", toUid);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //发帖提交申请
    public CallHolder addCardInfo(String access_token, String categoryId, int isVideo, String communityId, String content,
                                  int goodId, String attachment, Callback2<EntityWrapper> callback, Object tag) {
        // Three values are typed int or optional. categoryId, communityId and content are always
        // sent.
        String url = AppConfig.devBaseUrl + "/api/community/addCardInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("categoryId", categoryId);
        params.put("communityId", communityId);
        params.put("content", content);
        // -1 means no linked good, and the key is left out. Any other value is sent. For example,
        // goodId 0 goes out as "0" while -1 adds nothing.
        if (goodId != -1){
            params.put("goodId", String.valueOf(goodId));
        }
        // attachment is added only when non-empty, so a text-only post carries no attachment key.
        if (!TextUtils.isEmpty(attachment)) {
            params.put("attachment", attachment);
        }
        // isVideo is converted with String.valueOf. For example, 1 is sent as "1" and 0 as "0".
        params.put("isVideo", String.valueOf(isVideo));
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //消息分组列表
    public CallHolder getUserMsgGroup(String access_token, int communityId, final Callback2<MessageEntityWrapper> callback, final Object tag) {
        // communityId arrives as an int and is converted only when it is sent.
        String url = AppConfig.devBaseUrl + "/api/community/usermsg/userMsgGroup";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        // Only positive ids are sent. For example, 12 adds communityId "12", while 0 or any
        // negative value leaves the key out and the groups are not limited to one community.
        if (communityId > 0){
            params.put("communityId", String.valueOf(communityId));
        }
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //获取默认头像列表
    public CallHolder getAllDefaultHeadImg(Callback2<HeadEntityWrapper> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/user/getAllDefaultHeadImg";
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters and uses requestPlain.
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }

    //查询poi
    public CallHolder searchPoi(String access_token, String key, String poiType, int sort, String communityId, int index, int size, Callback2<PeripheryItemEntity> callback, Object tag) {
        // The three int arguments are turned into strings before being put.
        String url = AppConfig.devBaseUrl + "/api/community/poi/searchPoi";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("key", key);
        params.put("poiType", poiType);
        // String.valueOf turns sort, index and size into decimal text. For example, sort 2, index
        // 0 and size 20 are sent as "2", "0" and "20".
        params.put("sort", String.valueOf(sort));
        params.put("communityId", communityId);
        params.put("index", String.valueOf(index));
        params.put("size", String.valueOf(size));
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //收藏活动
    public CallHolder addActivityFavor(String access_token, String activityId, String category, Callback2<EntityWrapper> callback, Object tag) {
        // The counterpart of deleteActivityFavor, with the keys activityId and category.
        String url = AppConfig.devBaseUrl + "/api/community/addActivityFavor";
        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("category", category);
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //新增大管家评价
    public CallHolder evaluateHousekeeper(String access_token, String empGuid, String masterId, String evaluateScore,
                                          String evaluateContent, Callback2<EntityWrapper> callback, Object tag) {
        // evaluateScore and evaluateContent are sent as given, with masterId alongside empGuid.
        String url = AppConfig.devBaseUrl + "/api/community/evaluateHousekeeper";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("empGuid", empGuid);
        params.put("masterId", masterId);
        params.put("evaluateScore", evaluateScore);
        params.put("evaluateContent", evaluateContent);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    //关注/取关用户
    public CallHolder addFocus(String access_token, String cardId, Callback2<FocusRecieveBean> callback, Object tag) {
        // Keyed by cardId rather than a user id, unlike addFocusById.
        String url = AppConfig.devBaseUrl + "/api/community/personal/addFocus";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("cardId", cardId);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

//    用户相关内容
    public CallHolder getUserDiscoverList(String toUid, String queryUser, String dataType, String limitNum, String clientLng, String clientLat,
            String superCategoryIds, String sinceCid, String maxCid,
            Callback2<NearbyCardWrapper> callback, Object tag) {
        // No token is sent. toUid and queryUser travel next to the cursor pair and location.
        String url = AppConfig.devBaseUrl + "/api/community/getUserDiscoverList";
        HashMap<String, String> params = new HashMap<>();
        params.put("toUid", toUid);
        params.put("dataType", dataType);
        params.put("limitNum", limitNum);
        params.put("clientLng", clientLng);
        params.put("clientLat", clientLat);
        params.put("superCategoryIds", superCategoryIds);
        params.put("sinceCid", sinceCid);
        params.put("maxCid", maxCid);
        params.put("queryUser", queryUser);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

    public CallHolder addSuggest(String access_token, String type, String content, String picImg,
                                 Callback2<FeedBackSuggetBean> callback, Object tag) {
        // picImg carries the image reference as a string. The call uses requestPlain, like the
        // other feedback calls.
        String url = AppConfig.devBaseUrl + "/api/community/feedback/addSuggest";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("type", type);
        params.put("content", content);
        params.put("picImg", picImg);
        return HttpManager.getInstance().requestPlain(url, params, callback, tag);
    }

    /**
     * Only the token is sent. The records come back as BuildInterRecordBean.
     */
    public CallHolder getMyIntercomRecords(String access_token, Callback2<BuildInterRecordBean> callback, Object tag) {
        String url = AppConfig.devBaseUrl + "/api/community/intercom/myRecords";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        return HttpManager.getInstance().request(url, params, callback, tag);
    }

}
