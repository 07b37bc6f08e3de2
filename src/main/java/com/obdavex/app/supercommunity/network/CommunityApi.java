/*
 * Gives the screens one shared client whose methods carry the names the screens call. Every method
 * is a one-line pass-through: its arguments go to the matching ApiClient method in the same order,
 * and the CallHolder that method returns is handed back. The callback is typed by its Callback2
 * parameter, and tag is passed along unchanged.
 */
package com.obdavex.app.supercommunity.network;

import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralActionBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationRecord;
import com.obdavex.app.supercommunity.model.entity.UserAuthorizedEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.CircleTabWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.UserBuyGoodsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.goplay.CardVoucherBean;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryBigClassiData;
import com.obdavex.app.supercommunity.model.entity.invate.AuthBpValueBean;
import com.obdavex.app.supercommunity.model.entity.invate.RegBpValueBean;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeShoppMallWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MyBonusPointEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.NearbyCardWrapper;
import com.obdavex.app.supercommunity.model.entity.me.NearbyUserWrapper;
import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceFavoriteEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ThirdServiceClassifyListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wallent.WallentInfoEntity;
import com.obdavex.app.supercommunity.model.entity.wechat.LatestBindEntityWrapper;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperCommentRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityDetailRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListRespModel;

/**
 * The API client as the screens call it: ApiClient with the names the callers use for its
 * endpoints. Each method below posts through the ApiClient method that serves that endpoint.
 */
public class CommunityApi extends ApiClient {

    /**
     * Volatile so the unlocked check in getInstance never sees a half-built client.
     */
    private static volatile CommunityApi instance;

    /**
     * Uses double-checked locking: the lock is taken only while no instance exists, and the second
     * check inside the lock stops two threads from each building one.
     */
    public static CommunityApi getInstance() {
        if (instance == null) {
            synchronized (CommunityApi.class) {
                if (instance == null) {
                    instance = new CommunityApi();
                }
            }
        }
        return instance;
    }

    //点赞
    public CallHolder likeCard(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        // likeCard and like are two names for one request; both pass the token, card id, callback
        // and tag straight to addCardLike.
        return addCardLike(access_token, cardId, callback, tag);
    }

    public CallHolder like(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        return addCardLike(access_token, cardId, callback, tag);
    }

    //取消点赞
    public CallHolder unlikeCard(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        // In the same way, unlikeCard and unlike both end in deleteCardLike with identical
        // arguments.
        return deleteCardLike(access_token, cardId, callback, tag);
    }

    public CallHolder unlike(String access_token, String cardId, Callback2<EntityWrapper> callback, Object tag) {
        return deleteCardLike(access_token, cardId, callback, tag);
    }

    /**
     * sinceCid, maxCid and isPlus are handed on as strings, neither parsed nor checked here.
     */
    public CallHolder getBonusPointList(String access_token, String sinceCid, String maxCid, String isPlus, Callback2<IntegrationRecord> callback, Object tag) {
        return getMyBonusPointList(access_token, sinceCid, maxCid, isPlus, callback, tag);
    }

    /**
     * The card id goes out as the id argument of getCardInfo.
     */
    public CallHolder getCardDetail(String access_token, String id, Callback2<CommunityCommentCardEntityWrapper> callback, Object tag) {
        return getCardInfo(access_token, id, callback, tag);
    }

    /**
     * status is handed on unchecked.
     */
    public CallHolder getCardVoucherList(String access_token, String status, Callback2<CardVoucherBean> callback, Object tag) {
        return getMyVoucherList(access_token, status, callback, tag);
    }

    /**
     * Needs no access token; limitNum is a string and is not parsed here.
     */
    public CallHolder getCircleTabs(String limitNum, Callback2<CircleTabWrapper> callback, Object tag) {
        return queryCardCategories(limitNum, callback, tag);
    }

    /**
     * Takes only the token besides callback and tag.
     */
    public CallHolder getCommunityMeData(String access_token, Callback2<MeEntityWrapper> callback, Object tag) {
        return getMyUserInfo(access_token, callback, tag);
    }

    /**
     * Sends no token. index and size are strings and pass through as given, so "1" and "10" reach
     * ApiClient exactly like that.
     */
    public CallHolder getHousekeeperComments(String empGuid, String index, String size, Callback2<HousekeeperCommentRespModel> callback, Object tag) {
        return getHousekeeperEvaluateHistory(empGuid, index, size, callback, tag);
    }

    public CallHolder getIntegral(String access_token, Callback2<MyBonusPointEntityWrapper> callback, Object tag) {
        return getMyBonusPointInfo(access_token, callback, tag);
    }

    public CallHolder getIntegralActions(String access_token, String actionType, Callback2<IntegralActionBean> callback, Object tag) {
        return getBonusPointActionList(access_token, actionType, callback, tag);
    }

    public CallHolder getInviteAuthList(String access_token, Callback2<AuthBpValueBean> callback, Object tag) {
        return getAuthBpValueList(access_token, callback, tag);
    }

    public CallHolder getInviteRegisterList(String access_token, Callback2<RegBpValueBean> callback, Object tag) {
        return getRegBpValueList(access_token, callback, tag);
    }

    /**
     * Sends no token. The activity id comes after the paging values, unlike
     * getOfflineActivityDetail, where it is the only request value.
     */
    public CallHolder getJoinedOfflineActivityList(String index, String size, String offlineActivityId, Callback2<OfflineActivityJoinRespModel> callback, Object tag) {
        return getOfflineActivitySignUpPage(index, size, offlineActivityId, callback, tag);
    }

    /**
     * The only method here that takes communityId as an int, and it is passed on as an int.
     */
    public CallHolder getMessageGroups(String access_token, int communityId, Callback2<MessageEntityWrapper> callback, Object tag) {
        return getUserMsgGroup(access_token, communityId, callback, tag);
    }

    public CallHolder getNearbyCircles(String toUid, String queryUser, String dataType, String limitNum, String clientLng, String clientLat,
                                       String superCategoryIds, String sinceCid, String maxCid, Callback2<NearbyCardWrapper> callback, Object tag) {
        // The nine query values keep their order, with longitude before latitude, and no access
        // token is sent.
        return getUserDiscoverList(toUid, queryUser, dataType, limitNum, clientLng, clientLat, superCategoryIds, sinceCid, maxCid, callback, tag);
    }

    public CallHolder getNearbyUsers(String limitNum, String clientLng, String clientLat, String toUid, Callback2<NearbyUserWrapper> callback, Object tag) {
        // Longitude again comes before latitude, and toUid is last.
        return getNearbyUser(limitNum, clientLng, clientLat, toUid, callback, tag);
    }

    public CallHolder getOfflineActivityDetail(String offlineActivityId, Callback2<OfflineActivityDetailRespModel> callback, Object tag) {
        // Needs no token; the activity id is the only request value.
        return getOfflineActivity(offlineActivityId, callback, tag);
    }

    public CallHolder getOfflineActivityList(String index, String size, String communityIds, Callback2<OfflineActivityListRespModel> callback, Object tag) {
        // Sends no token; communityIds is passed as a single string.
        return getOfflineActivityListPage(index, size, communityIds, callback, tag);
    }

    //第三方授权票据校验
    public CallHolder getOpenUid(String access_token, String client_ticket, Callback2<UserAuthorizedEntityWrapper> callback, Object tag) {
        // client_ticket goes to isUserAuthorized together with the token, and nothing is checked
        // before the call.
        return isUserAuthorized(access_token, client_ticket, callback, tag);
    }

    public CallHolder getPeripheryBigClassi(Callback2<PeripheryBigClassiData> callback, Object tag) {
        // Takes no request values at all, only the callback and tag.
        return getAllPoiType(callback, tag);
    }

    public CallHolder getServiceAttentionList(String access_token, Callback2<CommunityServiceFavoriteEntityWrapper> callback, Object tag) {
        return getCommunityServiceAttentionList(access_token, callback, tag);
    }

    public CallHolder getServiceCircleList(String access_token, String type, String id, String clientLng, String clientLat,
                                           String index, String size, Callback2<CommunityNearbyEntityWrapper> callback, Object tag) {
        // The paging values follow the coordinates, and all seven request values are strings.
        return getCommunityByService(access_token, type, id, clientLng, clientLat, index, size, callback, tag);
    }

    public CallHolder getShopMallOrderInfo(String access_token, Callback2<MeShoppMallWrapper> callback, Object tag) {
        // The answer type is MeShoppMallWrapper, while the ApiClient method is getUserStat.
        return getUserStat(access_token, callback, tag);
    }

    public CallHolder getUserBuyGoodList(String access_token, String searchName, String index, String size, Callback2<UserBuyGoodsEntityWrapper> callback, Object tag) {
        // searchName is passed unchanged, and index and size follow it.
        return userBuyGoodList(access_token, searchName, index, size, callback, tag);
    }

    public CallHolder getWalletInfo(String access_token, Callback2<WallentInfoEntity> callback, Object tag) {
        return queryWalletInfo(access_token, callback, tag);
    }

    public CallHolder queryLatestBind(String access_token, String accessType, Callback2<LatestBindEntityWrapper> callback, Object tag) {
        return getLatestBind(access_token, accessType, callback, tag);
    }

    public CallHolder resetPassword(String phone, String passwd, String verify_code, String verify_token, Callback2<EntityWrapper> callback, Object tag) {
        // The only method here that takes a phone number and no access token; the verify code and
        // verify token travel with it.
        return forgetPasswdByVerify(phone, passwd, verify_code, verify_token, callback, tag);
    }

    public CallHolder setPushSwitch(String access_token, String push, Callback2<EntityWrapper> callback, Object tag) {
        // push is a string flag handed on as given.
        return editPushSetting(access_token, push, callback, tag);
    }

    public CallHolder signUpOfflineActivity(String access_token, String offlineActivityId, String signUpInfo, Callback2<EntityWrapper> callback, Object tag) {
        // signUpInfo goes out as one string, and this wrapper neither builds nor checks it.
        return addOfflineActivitySignUp(access_token, offlineActivityId, signUpInfo, callback, tag);
    }

    public CallHolder submitHousekeeperComment(String access_token, String empGuid, String masterId, String evaluateScore, String evaluateContent,
                                               Callback2<EntityWrapper> callback, Object tag) {
        // Score and content are strings and pass through in the order empGuid, masterId,
        // evaluateScore, evaluateContent.
        return evaluateHousekeeper(access_token, empGuid, masterId, evaluateScore, evaluateContent, callback, tag);
    }

    public CallHolder submitServiceEvaluate(String access_token, String serviceId, String type, Callback2<EntityWrapper> callback, Object tag) {
        return addServiceEvaluate(access_token, serviceId, type, callback, tag);
    }

    public CallHolder updateUserInfo(String access_token, String nickname, String pic, Callback2<EntityWrapper> callback, Object tag) {
        // nickname and pic are sent together in one editProfileType1 call.
        return editProfileType1(access_token, nickname, pic, callback, tag);
    }

    public CallHolder uploadFile(String access_token, String userId, String sharedUrl, java.io.File file, Callback2<UploadEntityWrapper> callback, Object tag) {
        // The File object is handed on as it is, and the upload answer comes back as
        // UploadEntityWrapper.
        return uploadImg(access_token, userId, sharedUrl, file, callback, tag);
    }

    //第三方服务分类
    public CallHolder getThirdServiceList(String access_token, Callback2<ThirdServiceClassifyListEntityWrapper> callback, Object tag) {
        return listThirdServiceCategory(access_token, callback, tag);
    }
}
