/*
 * Starts community services from list beans, gated on login and on a per-community permission
 * check. In startService, the main entry, logged-out users are sent to login. Page type 0 goes
 * through requestAuthAndStart, whose ServiceAuthCallback later calls launchService or
 * startGoodService, and any other page type goes straight to launchService. launchService routes
 * by type and provide type to an external link, a native user-service page, a web page, or the
 * fixed pages for ids 11 and 100, and the tag set through setTag reaches only the external-link
 * path.
 */
package com.obdavex.app.supercommunity.service.start;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.d.lib.common.util.NetworkUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.EntranceGuadActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.ApiClient;
import com.obdavex.app.supercommunity.service.click.ServiceLinkOpener;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

public class ServiceLauncher {

    public final static String MODE_NORMAL = "1";
    public final static String MODE_SPECIAL = "2";
    public final static String MODE_GUIDE = "4";

    public final static String TYPE_DEFAULT = "1";
    public final static String TYPE_SECONDARY = "2";
    public final static short ACTION_CODE_ONE = 1;
    public final static short ACTION_CODE_TWO = 2;
    public final static short ACTION_CODE_THREE = 3;
    public final static short ACTION_CODE_FOUR = 4;
    public final static short ACTION_CODE_FIVE = 5;

    /**
     * Holds the activity given to the constructor; openExternalLink casts it back to Activity.
     */
    public final Context context;
    private String tag = "";

    public ServiceLauncher(Activity activity) {
        context = activity;
    }

    /**
     * Returns quietly when there is no context, page id or access token. The bean's id is sent as
     * the community id, and CommunityState supplies the city name and the community name, the
     * latter passed in the cityId slot.
     */
    final void queryServiceList(String pageId, String serviceId, CommunityServiceEntityWrapper.DataBean.ListBean listBean, short code) {
        if (context == null) return;
        if (TextUtils.isEmpty(pageId)) return;
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) return;
        String communityId = String.valueOf(listBean.getId());
        String cityName = CommunityState.getInstance().getCityName();
        String cityId = CommunityState.getInstance().getCommunityName();
        ApiClient.getInstance().getCommunityByService(accessToken, pageId, communityId, cityName, cityId, "1", "10",
                new NearbyCircleCallback(this, listBean, communityId, pageId, serviceId, code),
                this);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Builds a bare bean with only an id and a provide type, so launchService routes on those two.
     * For example, provide type 3 with id 11 opens the entrance page when a network is up.
     */
    public void startServiceById(int bluetoothService, int numPadService, String action) {
        CommunityServiceEntityWrapper.DataBean.ListBean listBean = new CommunityServiceEntityWrapper.DataBean.ListBean();
        listBean.setId(bluetoothService);
        listBean.setProvideType(numPadService);
        launchService(listBean, action);
    }

    /**
     * Unlike requestAuthAndStart, this passes the page id as the service argument and answers
     * through ServiceAuthFallbackCallback.
     */
    final void requestNearbyCircles(String pageId, String communityId, String title, String link, CommunityServiceEntityWrapper.DataBean.ListBean listBean, short code) {
        String accessToken = UserSession.getInstance().getAccessToken();
        ApiClient.getInstance().canUseThisCommunity(accessToken, pageId, communityId, new ServiceAuthFallbackCallback(this, listBean, title, code, link), this);
    }

    public void startService(String serviceId, String title, CommunityServiceEntityWrapper.DataBean.ListBean dataBean, short code) {
        if (dataBean == null) return;
        // Login is checked first. A logged-out user with a context is sent to login, with this
        // class's source suffix added to the source name; with no context nothing happens.
        if (UserSession.getInstance().isLoggedIn()) {
            if (dataBean.getPageType() == 0) {
                // For page type 0, the bean's id serves as the service id and the current
                // community id as the page id. The caller's serviceId and title reach
                // requestAuthAndStart as its serviceName and link.
                requestAuthAndStart(String.valueOf(dataBean.getId()), CommunityState.getInstance().getCommunityId(), serviceId, title, dataBean, code);
            } else {
                launchService(dataBean, "");
            }
        } else if (context != null) {
            LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper.getSourceName() + "CommunityServiceStartUtil");
        }
    }

    private void openExternalLink(CommunityServiceEntityWrapper.DataBean.ListBean listBean, String action) {
        // The ids and the action become strings by concatenation with "", so a null action arrives
        // as "null".
        ServiceLinkOpener.openLink((Activity) context, "" + listBean.getId(), listBean.getLink(), "" + action, tag);
    }


    public void requestAuthAndStart(String serviceId, String pageId, String serviceName, String link, CommunityServiceEntityWrapper.DataBean.ListBean dataBean, short code) {
        String accessToken = UserSession.getInstance().getAccessToken();
        ApiClient.getInstance().canUseThisCommunity(accessToken, serviceId, pageId, new ServiceAuthCallback(this, dataBean, serviceName, link, code), this);
    }

    /**
     * Needs a bean whose good is non-null. The page opens from the application instance with the
     * good's service id and the current community id.
     */
    public final void startGoodService(CommunityServiceEntityWrapper.DataBean.ListBean listBean) {
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", String.valueOf(listBean.getGoodBean().getServiceId()));
        bundle.putString("communityId", String.valueOf(CommunityState.getInstance().getCommunityId()));
        ServiceWebActivity.launchWithBundle(App.getInstance(), listBean.getLink(), bundle);
    }

    /** Starts a service of the other-services lists, as {@link #startService} does. */
    public void startOtherService(String serviceId, String title, CommunityServiceOtherEntityWrapper.DataBean.ListBean bean, short code) {
        if (bean == null) return;
        CommunityServiceEntityWrapper.DataBean.ListBean listBean = new CommunityServiceEntityWrapper.DataBean.ListBean();
        listBean.setId(bean.getId());
        listBean.setTitle(bean.getTitle());
        listBean.setPng(bean.getPng());
        listBean.setType(bean.getType());
        listBean.setPageType(bean.getPageType());
        listBean.setProvideType(bean.getProvideType());
        listBean.setIsNeedPropAddrBind(bean.getIsNeedPropAddrBind());
        listBean.setAvailable4Click(bean.getAvailable4Click());
        listBean.setServiceDisableReason(bean.getServiceDisableReason());
        listBean.setLink(bean.getLink());
        startService(serviceId, title, listBean, code);
    }

    public void launchService(CommunityServiceEntityWrapper.DataBean.ListBean listBean, String action) {
        if (listBean == null) return;
        Log.d("ServiceStart", "type:" + listBean.getType() + " ProvideType:" + listBean.getProvideType());
        // The order of these tests matters: type 3 wins over any provide type. Provide type 1
        // opens a native page keyed by the bean id, 2 opens the link as a web page, and 3 covers
        // only ids 11 and 100; every other combination does nothing.
        if (listBean.getType() == 3) {
            openExternalLink(listBean, action);
        } else if (listBean.getProvideType() == 1) {
            UserServiceActivity.startWithType(context, String.valueOf(listBean.getId()), action);
        } else if (listBean.getProvideType() == 2) {
            ServiceWebActivity.launch(context, listBean.getLink());
        } else if (listBean.getProvideType() == 3) {
            if (listBean.getId() == 11) {
                // Either Wi-Fi or mobile data counts as online; otherwise a toast asks the user to
                // check the network.
                if (NetworkUtils.isWifiConnected(context) || NetworkUtils.isMobileDataConnected(context)) {
                    EntranceGuadActivity.start(BaseActivity.getTopActivity());
                } else {
                    ToastUtil.showToast("当前网络异常,请检查网络重新再试");
                }
            } else if (listBean.getId() == 100) {
                // Id 100 opens the shared fragment page with code 55, passing the action as its
                // id.
                CommonFragmentActivity.startWithTypeAndId(BaseActivity.getTopActivity(), (short) 55, action);
            }
        }
    }
}
