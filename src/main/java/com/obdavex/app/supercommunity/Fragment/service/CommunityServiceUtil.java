/*
 * Routes a tapped service entry to the screen that serves it. One entry point opens the service
 * directly for a known community id. The other requires login: it asks the server which
 * communities near the device's current location offer the service, then opens the service when
 * there is exactly one, shows a toast when there are none, and opens a community picker when there
 * are several. openService chooses the target from the entry's type and provide type, and hands
 * type-3 entries to CommunityServiceHelper. The stored context is the Activity passed to the
 * constructor.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.CommunityFirstLevelActivity;
import com.obdavex.app.supercommunity.client.LoginActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.client.WebActivity;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.List;

public class CommunityServiceUtil {
    private Context context;

    public CommunityServiceUtil(Activity context) {
        this.context = context;
    }

    /**
     * Skips both the login check and the community lookup; the caller must already know the
     * community id.
     */
    public void startService(CommunityServiceEntityWrapper.DataBean.ListBean selectedServiceEntity, String mCommunityId) {
        openService(selectedServiceEntity, mCommunityId);
    }

    /**
     * A null entry does nothing. A logged-out user is sent to the login screen, and the service is
     * not started by this call.
     */
    public void startService(String requestType, String title,CommunityServiceEntityWrapper.DataBean.ListBean selectedServiceEntity,short source) {
        if (selectedServiceEntity != null) {
            Log.i("CommunityServiceUtil","64 requestType:" + requestType+" title:"+title+" serviceId:"+selectedServiceEntity.getId());
            if (DataManager.getInstance().isLogin()) {
                requestMyServiceCommunityList(requestType, title,selectedServiceEntity,source);
            } else if (null != context) {
                LoginActivity.start(context);
            }
        }
    }

    /**
     * Returns quietly when the request type is empty or there is no token; getAccessToken gives
     * null whenever the user is not logged in.
     */
    private void requestMyServiceCommunityList(String requestType, final String title, final CommunityServiceEntityWrapper.DataBean.ListBean selectedServiceEntity,short source) {
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(requestType)) {
            return;
        }

        String access_token = getAccessToken();
        if (null == access_token) return;
        String serviceId = String.valueOf(selectedServiceEntity.getId());
        String longitude = MainApplication.getInstance().getLongitude();
        String latitude = MainApplication.getInstance().getLatitude();
        ModelManager.getInstance().getRequestProvider().getCommunityByServiceListInfo(access_token, requestType, serviceId, longitude, latitude, "1", "10", new OnResponseListener<CommunityNearbyEntityWrapper>() {
            @Override
            public void onResponse(CommunityNearbyEntityWrapper response) {
                if (response.getData() != null && context != null) {
                    List<RecommendCircleEntityWrapper.RecommendCircleBean> list = response.getData().getList();
                    // With exactly one community, source 2 opens that community's page. Any other
                    // source opens the service itself, using that community's id.
                    if (list.size() == 1) {
                        if (2 == source) {
                            CommunityActivity.startCommunity(context, list.get(0).getId());
                        } else { //正常情况流程
                            String communityId = String.valueOf(list.get(0).getId());
                            openService(selectedServiceEntity, communityId);
                        }
                    } else if (list.size() == 0) {
                        ToastUtil.showToast("没有可用服务！");
                    } else {
                        // Several communities: the picker screen receives the request type,
                        // source, entry and title so it can continue the same flow after a choice.
                        CommunityFirstLevelActivity.entryActivity(context, requestType, source, selectedServiceEntity, title, (short) 106);
                    }
                }
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                ToastUtil.showToast(errorStr);
            }
        }, this);
    }

    private void openService(CommunityServiceEntityWrapper.DataBean.ListBean selectedServiceEntity, String mCommunityId) {
        if (selectedServiceEntity != null) {
            // Type is checked before provide type, so a type-3 entry always goes to the bean
            // request, whatever its provide type. Provide types other than 1 and 2 open nothing.
            if (selectedServiceEntity.getType() == 3) {
                requestServiceBean(selectedServiceEntity, mCommunityId);
            }
            else if (selectedServiceEntity.getProvideType() == 1) {
                UserServiceActivity.startWithType(context, String.valueOf(selectedServiceEntity.getId()), mCommunityId);
            }
            else if (selectedServiceEntity.getProvideType() == 2) {
                WebActivity.start(context, selectedServiceEntity.getLink());
            }
        }
    }

    private String getAccessToken() {
        String access_token = null;
        if (DataManager.getInstance().isLogin()) {
            access_token = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
        }
        return access_token;
    }

    private void requestServiceBean(CommunityServiceEntityWrapper.DataBean.ListBean selectedServiceEntity, String mCommunityId) {
        // The cast depends on the constructor having been given an Activity. String concatenation
        // turns a null community id into the text "null".
        CommunityServiceHelper.requestServiceBean((Activity) context, "" + selectedServiceEntity.getId(), selectedServiceEntity.getLink(), "" + mCommunityId);
    }
}
