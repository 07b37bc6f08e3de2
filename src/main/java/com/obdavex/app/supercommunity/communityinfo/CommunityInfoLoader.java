/*
 * Resolves which community the user belongs to by running two asynchronous requests, the default
 * community and the user's certification list, and merging them. Both callback classes write into
 * this loader's cityInfo, certInfo and pending fields. The second success calls deliverResult, and
 * any error calls abort, which poisons pending so nothing else is delivered. Static helpers cover
 * a one-shot refresh, a single-community certification check, and conversions of three model types
 * into CityEntityWrapper.
 */
package com.obdavex.app.supercommunity.communityinfo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetSaveSelectId;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertRespModel;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;

/**
 * 小区信息加载器。封装"获取当前默认小区"和"用户认证列表"两个异步请求，
 * 在全部完成后通过 {@link Callback2} 返回 CityEntityWrapper。
 */
public class CommunityInfoLoader {

    /**
     * 认证校验结果：是否认证通过 + 用户的认证列表。
     */
    public static class CertResult {
        /** true=用户已认证该小区；false=未认证或列表为空 */
        public final boolean certified;
        /** 用户当前的认证列表，可能为空列表，不会为 null */
        public final java.util.List<UserCertModel> certs;

        public CertResult(boolean certified, java.util.List<UserCertModel> certs) {
            this.certified = certified;
            this.certs = certs;
        }
    }

    /**
     * Last default-community response; set by CityInfoCallback.
     */
    CityEntityWrapper cityInfo;
    /**
     * Last certification-list response; set by CertInfoCallback and null when the user is not
     * logged in.
     */
    UserCertRespModel certInfo;
    /**
     * Completion counter: 0 at start, 1 after one half finishes, 2 triggers delivery, -1 after any
     * failure. A loader instance is meant for one load, because the counter is never reset.
     */
    int pending = 0;

    /**
     * 刷新当前小区信息，成功后保存并通过事件发出。
     */
    public static void refreshCommunity() {
        // A fresh loader per refresh keeps the pending counter of earlier loads out of the way.
        new CommunityInfoLoader().loadCityInfo(new CommunityInfoCallback(), "");
    }

    /**
     * 校验用户对指定小区的认证状态。
     * <p>
     * 与 loadCityInfo 不同：本方法不读默认小区、不构建 entity，直接拿认证列表比对 communityId。
     * 未登录时不发请求，也不回调。
     *
     * @param communityId 要校验的目标小区 ID
     * @param callback    返回 CertResult
     */
    public static void checkCommunityCert(long communityId, Callback2<CertResult> callback) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().queryUserCert(token, new CertCommunityCallback(communityId, callback), "");
    }

    public void loadCityInfo(final Callback2<CityEntityWrapper> callback, Object tag) {

        // The default-community request is issued before the login check, so it runs for
        // logged-out users too.
        CommunityApi.getInstance().getUserDefaultCommunity(new CityInfoCallback(this, callback), "");
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            pending++;//未登录的时候这里计数加1，使得能进行下一步
            return;
        }

        // Logged in: both halves must finish. For example, the certification list returns first
        // (pending 0→1, no delivery), then the city response returns (1→2) and deliverResult runs.
        CommunityApi.getInstance().queryUserCert(token, new CertInfoCallback(this, callback), "");
    }

    /**
     * 两路请求都完成后统一回调：有认证记录时用第一条认证小区构造，否则用默认小区接口的返回。
     */
    void deliverResult(Callback2<CityEntityWrapper> callback) {
        // A non-empty certification list wins over the default-community response, and only its
        // first entry is used.
        if (certInfo != null && certInfo.data != null && certInfo.data.size() > 0) {
            UserCertModel cert = certInfo.data.get(0);
            if (callback != null) {
                callback.onSuccess(toCityEntity(cert));
            }
        } else {
            if (callback != null) {
                callback.onSuccess(cityInfo);
            }
        }
    }

    /**
     * 任一请求失败：先标记失败再回调，之后到达的回调不再处理。
     */
    final void abort(String code, String msg, Callback2<CityEntityWrapper> callback) {
        // Set before the callback runs so that a response arriving during or after onError sees
        // pending < 0 and returns early.
        pending = -1;
        if (callback != null) {
            callback.onError(code, msg);
        }
    }


    @Nullable
    public static CityEntityWrapper toCityEntity(@Nullable UserCertModel cert) {
        // Each toCityEntity overload returns null for null input and otherwise a wrapper whose
        // data bean has names pre-filled with empty strings.
        if (cert == null) {
            return null;
        }
        CityEntityWrapper cityBeanWrapper = new CityEntityWrapper();
        CityEntityWrapper.DataBean dataBean = new CityEntityWrapper.DataBean();
        cityBeanWrapper.setData(dataBean);
        dataBean.setCommunityName("");
        dataBean.setCityName("");
        // Only id, community name and city name are copied; the city id of the data bean is left
        // untouched.
        dataBean.setId(cert.communityId);
        dataBean.setCommunityName(cert.communityName);
        dataBean.setCityName(cert.cityName);
        return cityBeanWrapper;
    }

    @Nullable
    public static CityEntityWrapper toCityEntity(@Nullable CommunityLikeModel model) {
        if (model == null) {
            return null;
        }
        CityEntityWrapper cityBeanWrapper = new CityEntityWrapper();
        CityEntityWrapper.DataBean dataBean = new CityEntityWrapper.DataBean();
        cityBeanWrapper.setData(dataBean);
        dataBean.setCommunityName("");
        dataBean.setCityName("");
        dataBean.setId(model.id);
        dataBean.setCommunityName(model.communityName);
        dataBean.setCityName(model.cityName);
        return cityBeanWrapper;
    }

    @Nullable
    public static CityEntityWrapper toCityEntity(@Nullable WidgetSaveSelectId select) {
        if (select == null) {
            return null;
        }
        CityEntityWrapper cityBeanWrapper = new CityEntityWrapper();
        CityEntityWrapper.DataBean dataBean = new CityEntityWrapper.DataBean();
        cityBeanWrapper.setData(dataBean);
        // These empty defaults stay in place if the parse below fails, and this overload never
        // sets a city name.
        dataBean.setCommunityName("");
        dataBean.setCityName("");
        try {
            // A non-numeric or null id, such as "abc", makes parseInt throw. The catch then
            // returns the wrapper with the default id and an empty community name.
            dataBean.setId(Integer.parseInt(select.getSelectId()));
            dataBean.setCommunityName(select.getSelectName());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return cityBeanWrapper;
    }
}
