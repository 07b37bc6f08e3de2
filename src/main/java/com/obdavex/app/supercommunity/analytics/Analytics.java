package com.obdavex.app.supercommunity.analytics;

import com.google.gson.Gson;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.mob.MobADBean;
import com.obdavex.app.supercommunity.model.entity.mob.MobInfoBean;
import com.obdavex.app.supercommunity.model.entity.mob.MobRNPageBean;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.mobstat.StatService;
import com.obdavex.mobstat.data.database.bean.PageBean;
import com.obdavex.mobstat.data.database.bean.ParamsBean;

/**
 * Analytics utility - wraps StatService for page and click event reports
 */
public class Analytics {
    private static Analytics instance;
    /**
     * Written by SquareScrollListener on every scroll of the square list.
     */
    public static boolean squareTopVisible = true;
    public static boolean statEnabled = true;

    // ==================== Constants ====================
    public static final String MENJIN_AD_PAGE = "menjin__menjinAD";
    public static final String SQUARE_TOP_BANNER = "sqare_topBanner";
    public static final String SQUARE_WINDOW = "sqaure_Window";
    public static final String SQUARE_MESSAGE = "sqaure_Message";
    public static final String SQUARE_WINDOW_STAY = "sqaure_Window_stay";
    public static final String SQUARE_TOP_BANNER_STAY = "sqare_topBanner_stay";
    // Mall events
    public static final String MALL_TOP_BANNER = "mall_Topbanner";
    public static final String MALL_TOP_BANNER_STAY = "mall_Topbanner_stay";
    public static final String MALL_GOODS = "mall_Goods";
    public static final String MALL_PREFERRED = "mall_Preferred";
    public static final String MALL_SHOPS = "mall_Shops";

    public static final String APP_ANNOUNCEMENT = "appAnnouncement";
    public static final String EMPTY_PAGE = "";

    public String tag = "MobUtils";

    private Analytics() {
    }

    /**
     * Lazily creates the shared instance on first call. The null check repeats inside the lock so
     * concurrent first calls create only one.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    /**
     * Puts the current community info into the stat params
     */
    public void uploadUserInfo() {
        // Each community pref that is absent falls back to an empty string.
        MobInfoBean infoBean = new MobInfoBean();
        infoBean.community_city_name = SharedPrefs.getInstance().getStringWithDefault("community_cityname", "");
        infoBean.community_id = SharedPrefs.getInstance().getStringWithDefault("community", "");
        infoBean.community_name = SharedPrefs.getInstance().getStringWithDefault("community_name", "");
        LogUtil.logVerboseWithTag(tag, SystemUtil.getGson().toJson(infoBean));
        // Replaces the stat params with the JSON of the current community info.
        ParamsBean.getInstance().putParams(SystemUtil.getGson().toJson(infoBean));
    }

    /**
     * Pageview report from a page JSON string
     */
    public void reportPage(String jsonStr) {
        // Report methods return early until StatService has a context, so calls made before then
        // are dropped.
        if (StatService.getContext() == null) return;
        // Only referer, router and duration are carried over to the reported PageBean.
        MobRNPageBean pageBean = new Gson().fromJson(jsonStr, MobRNPageBean.class);
        PageBean statPageBean = new PageBean();
        statPageBean.referer = pageBean.referer;
        statPageBean.router = pageBean.router;
        statPageBean.duration = pageBean.duration;
        StatService.onPage(new Gson().toJson(statPageBean));
    }

    // ==================== AD tracking ====================

    /**
     * Ad tracking - build MobADBean params for given ad_id
     */
    public static String buildAdParams(String advertisingId) {
        MobADBean mobADBean = new MobADBean();
        mobADBean.community_city_name = SharedPrefs.getInstance().getStringWithDefault("community_cityname", "");
        mobADBean.community_id = SharedPrefs.getInstance().getStringWithDefault("community", "");
        mobADBean.community_name = SharedPrefs.getInstance().getStringWithDefault("community_name", "");
        mobADBean.ad_id = advertisingId;
        LogUtil.logVerboseWithTag("MobUitils", SystemUtil.getGson().toJson(mobADBean));
        return SystemUtil.getGson().toJson(mobADBean);
    }

    /**
     * Report a click event using an event ID string
     */
    public void reportClick(String eventId) {
        if (StatService.getContext() == null) return;
        // Reports with an empty page name.
        reportClickEvent("", eventId);
    }

    /**
     * Flush/upload pending stats
     */
    public void upload() {
        if (StatService.getContext() == null) return;
        StatService.upload();
    }

    // ==================== Event tracking ====================

    /**
     * Report a click event without params
     * @param pageName page name (or null)
     * @param eventId the event constant ID (e.g., SQUARE_MESSAGE)
     */
    public void reportClickEvent(String pageName, String eventId) {
        // Logging happens before the context check, so the event id is logged even when the report
        // is dropped.
        LogUtil.logVerboseWithTag(tag, "测试点击事件埋点：" + eventId);
        if (StatService.getContext() == null) return;
        StatService.onClickEvent(pageName, eventId, null);
    }

    /**
     * Report a click event with params
     * @param pageName page name (or null)
     * @param eventId the event constant ID (e.g., MALL_GOODS)
     * @param paramsJson params JSON string
     */
    public void reportClickEventWithParams(String pageName, String eventId, String paramsJson) {
        // As with reportClickEvent, the log line is written even when no report is sent.
        LogUtil.logVerboseWithTag(tag, "测试点击事件埋点：" + eventId + "--params:" + paramsJson);
        if (StatService.getContext() == null) return;
        StatService.onClickEvent(pageName, eventId, paramsJson);
    }
}
