/*
 * Holds app-wide community and session-related state in a lazily created singleton. Some values
 * live only in memory (names, location, mode, pending object, selection index, dialog). Others are
 * written to and read from shared preferences (community id, login user info, user list, web user
 * info). Values in memory start as empty strings or defaults and reset when the process restarts.
 * Values in preferences persist across restarts. saveCommunity writes only preferences, so the
 * in-memory community and city names must be set separately through their setters.
 */
package com.obdavex.app.supercommunity.mvp.data.data;

import android.text.TextUtils;

import com.d.lib.common.util.AppUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.config.AppConfig;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.contacts.LoginUserInfo;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.module.video.UserMapStore;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 社区状态
 */
public class CommunityState {
    private static volatile CommunityState instance;
    /**
     * Ordered list of arbitrary objects. addObject replaces an equal entry where it sits instead
     * of adding a duplicate.
     */
    private final List<Object> objectList = new ArrayList<>();
    /**
     * 小区列表
     */
    public List<SquareServiceEntityWrapper.CommunityServiceListBean> communityServices = new ArrayList<>();
    /**
     * 第一次启动app
     */
    private boolean firstLaunch = true;
    /**
     * 换小区,city
     */
    private String cityName = "";
    /**
     * 小区名字
     */
    private String communityName = "";
    /**
     * 小区详情实体
     */
    private CommunityDetailEntityWrapper.DataBean communityDetail = null;

    /**
     * 等待处理实体
     */
    private Object pendingObject = null;
    /**
     * 选择小区索引
     */
    private int selectedIndex = 0;

    private String appVersion = "";

    /**
     * 模式
     */
    private int mode;

    private final String tabKey = AppConfig.StoragePaths.ttsCache;

    private String userName;

    private String searchWord = "";

    private String address = "";

    /**
     * 定位得到的经纬度
     */
    private String latitude = "";
    private String longitude = "";

    /**
     * Starts empty. syncCacheMap replaces it with the stored map, and resetCacheMap replaces it
     * with a new empty map, so a reference taken from getCacheMap earlier no longer sees later
     * changes.
     */
    private HashMap<String, String> cacheMap = new HashMap<>();

    private ConfirmDialog2 loadingDialog;

    /**
     * 保存用户登录信息
     */
    public static void saveLoginUserInfo(LoginUserInfo loginUserInfo) {
        // A null argument leaves the previously stored JSON in place instead of clearing it.
        if (loginUserInfo == null) {
            return;
        }
        String json = JsonUtils.toJson(loginUserInfo);
        SharedPrefs.getInstance().putString("KEY_USER_NAME", json);
    }

    private CommunityState() {
    }

    public static CommunityState getInstance() {
        if (instance == null) {
            synchronized (CommunityState.class) {
                if (instance == null)
                    instance = new CommunityState();
            }
        }
        return instance;
    }

    public static LoginUserInfo getLoginUserInfo() {
        // Returns null when nothing is stored. When stored text exists but fails to parse, it
        // returns an empty LoginUserInfo instead of null.
        String loginUserInfo = SharedPrefs.getInstance().getStringWithDefault("KEY_USER_NAME", "");
        LoginUserInfo userInfo = null;
        if (!TextUtils.isEmpty(loginUserInfo)) {
            userInfo = JsonUtils.fromJsonClass(loginUserInfo, LoginUserInfo.class);
            if (userInfo == null)
                userInfo = new LoginUserInfo();
        }
        return userInfo;
    }

    /**
     * 保存小区
     */
    public void saveCommunity(String id, String name, String city, String cityId) {
        // "-1" makes the whole save a no-op. cityId is written only when non-empty, so an earlier
        // stored city id survives a save without one.
        if (id.equals("-1")) {
            return;
        }
        SharedPrefs.getInstance().putString("community", id);
        SharedPrefs.getInstance().putString("community_name", name);
        SharedPrefs.getInstance().putString("community_cityname", city);
        if (!TextUtils.isEmpty(cityId)) {
            SharedPrefs.getInstance().putString("community_cityid", cityId);
        }
        Analytics.getInstance().uploadUserInfo();
    }


    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCommunityId() {
        // Read from preferences on every call, unlike the name getters, which return the fields
        // kept in memory.
        return SharedPrefs.getInstance().getStringWithDefault("community", "");
    }

    public CommunityDetailEntityWrapper.DataBean getCommunityDetail() {
        return communityDetail;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * The city of the current community, the same value as getCityName.
     */
    public String getCity() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Object getPendingObject() {
        return pendingObject;
    }

    public List<Object> getObjectList() {
        return objectList;
    }

    public ConfirmDialog2 getLoadingDialog() {
        return loadingDialog;
    }

    public String getUserName() {
        return userName;
    }

    public String getTabKey() {
        return tabKey;
    }

    public HashMap<String, String> getCacheMap() {
        return cacheMap;
    }

    public int getMode() {
        return mode;
    }

    public void syncCacheMap() {
        // The stored map is loaded once for the check and again for the assignment, then written
        // straight back. If nothing is stored, the current map is kept.
        if (UserMapStore.loadUserMap() != null) {
            cacheMap = UserMapStore.loadUserMap();
            UserMapStore.saveUserMap(cacheMap);
        }
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void resetCacheMap() {
        cacheMap = new HashMap<>();
    }

    public void addObject(Object object) {
        if (object == null)
            return;

        // indexOf uses equals(). For example, with [a, b], adding b2 where b2 equals b gives [a,
        // b2], keeping the position. The empty-list branch just appends.
        if (objectList.size() > 0) {
            int index = objectList.indexOf(object);
            if (index >= 0)
                objectList.set(index, object);
            else
                objectList.add(object);
        } else
            objectList.add(object);
    }

    public String getAppVersion() {
        // The result is cached after the first non-empty lookup. If the platform returns an empty
        // name, the field stays "" and the next call looks it up again.
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        String version = AppUtils.getAppVersionName(App.getInstance());
        if (!TextUtils.isEmpty(version)) {
            // Cuts the name at the first "-debug", so "1.2.3-debug" (index 5) becomes "1.2.3".
            // With index > 0 required, a name that begins with "-debug" is kept whole.
            int index = version.indexOf("-debug");
            if (index > 0) {
                version = version.substring(0, index);
            }
            appVersion = version;
        }
        return appVersion;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    public void saveUserInfoWeb(String userInfoWeb) {
        SharedPrefs.getInstance().putString("KEY_USER_INFO_WEB", userInfoWeb);
    }

    public static void addUserToList(String userId) {
        String userListJson = SharedPrefs.getInstance().getStringWithDefault("KEY_USER_LIST", "");
        List<String> userList;
        // Keeps each id once, in insertion order. If the stored text does not parse, the list
        // restarts with only this id.
        if (!TextUtils.isEmpty(userListJson)) {
            userList = JsonUtils.parseStringList(userListJson);
            if (userList == null)
                userList = new ArrayList<>();

            boolean exists = false;
            for (String s : userList) {
                if (userId.equals(s)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                userList.add(userId);
            }
        } else {
            userList = new ArrayList<>();
            userList.add(userId);
        }
        userListJson = JsonUtils.toJson(userList);
        SharedPrefs.getInstance().putString("KEY_USER_LIST", userListJson);
    }

    public void clearObjectList() {
        if (objectList != null) {
            objectList.clear();
        }
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public void setCommunityDetail(CommunityDetailEntityWrapper.DataBean communityDetail) {
        this.communityDetail = communityDetail;
    }

    public void setPendingObject(Object pendingObject) {
        this.pendingObject = pendingObject;
    }

    public void clearPendingObject() {
        if (pendingObject != null)
            pendingObject = null;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setLoadingDialog(ConfirmDialog2 loadingDialog) {
        this.loadingDialog = loadingDialog;
    }
}
