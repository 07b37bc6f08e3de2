/*
 * Application-wide singleton that starts the React Native host, chooses server endpoints from a
 * manifest meta value, and starts analytics, push and payment at launch. It also holds session
 * state for the rest of the app. The saved login user and the list of logged-in names are kept as
 * JSON in shared preferences. Access tokens are refreshed through the request provider, and
 * community cards live in memory. In onCreate the instance is published first and the static
 * Config fields are assigned next, so both are already set when ModelManager.init and the SDK init
 * calls run.
 */
package com.obdavex.app.supercommunity.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import androidx.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.shell.MainReactPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.obdavex.app.supercommunity.http.Config;
import com.obdavex.app.supercommunity.http.HttpManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.gps.GPSUtil;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.contacts.LoginUserInfo;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.nativehelper.NativeHelperReactPackage;
import com.obdavex.app.supercommunity.mvp.component.push.PushManager2;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.utils.AppUtil;
import com.obdavex.app.supercommunity.utils.ChannelUtil;
import com.obdavex.app.supercommunity.utils.JsonUtil;
import com.obdavex.internet.pay.RfPay;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the process Application and as the ReactApplication, whose host is handed out through
 * getReactNativeHost.
 */
public class MainApplication extends Application implements ReactApplication {
    private final String TAG = "MainApplication";
    private Handler mainHandler;
    private RefWatcher refWatcher;
    /**
     * Unread-message count is kept only in memory, so it starts again at 0 in each new process.
     */
    private int message_num = 0;
    /**
     * Defaults to true until a caller switches the upgrade check off with setCheckUpgrade.
     */
    private boolean isCheckUpgrade = true;
    private String longitude = "";//经度
    private String latitude = "";//纬度
    public GPSUtil gpsUtil;
    private CommunityDetailEntityWrapper.DataBean dataBean;
    private CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard newCard;
    /**
     * Created eagerly and never reassigned; it changes only through setNewCardList and
     * OnClearNewCardList.
     */
    private ArrayList<CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard> newCardList = new ArrayList<>();
    private String webLoginInfo;
    private String searchKeyword = "";
    private String cityCode = "";
    private String districtCode = "";

    /**
     * Assigned in onCreate, so getInstance returns null for any code that runs before then.
     */
    private static MainApplication theApp;

    /**
     * Developer support is off and getJSBundleFile returns null, so React Native loads its bundle
     * from the APK assets and not from a packager.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            Log.i("MainApplication", "getPackages");
            // Three packages are registered: the core package, the app's native helper bridge and
            // the image picker.
            return Arrays.asList(new MainReactPackage(),
                    new NativeHelperReactPackage(),
                    new PickerPackage()
            );
        }

        @Override
        protected String getJSBundleFile() {
            return null;
        }
    };

    public static MainApplication getInstance() {
        return theApp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed before anything loads classes from secondary dex files, so it
        // runs ahead of super.attachBaseContext.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns the same Handler as getMainHandler, which stays null until onCreate creates it.
     */
    public Handler getHandler() {
        return mainHandler;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Delegates to ActivityStack, so the result depends on what activities have registered there.
     */
    public Activity getCurrentActivity() {
        return ActivityStack.getInstance().getCurrentActivity();
    }

    public boolean isLocationEnabled() {
        return isOpenGPS();
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public static RefWatcher getRefWatcher(Context context) {
        // Throws ClassCastException if the context's application is not a MainApplication. The
        // field holds whatever installLeakCanary returned.
        MainApplication application = (MainApplication) context.getApplicationContext();
        return application.refWatcher;
    }


    @Override
    public void onCreate() {
        rnConfig();
        // Published before super.onCreate and the SDK calls, so getInstance already works in any
        // code those calls trigger.
        theApp = this;
        super.onCreate();
        String envName = AppUtil.getMetaValue(this, "ENV_NAME_VALUE");

        Log.i("env", "77 envName:" + envName);
        ModelManager.getInstance().setDebug(false);
        // Calling equals on the constant tolerates a missing meta value. The match is
        // case-sensitive, and any other value, or none, selects the production endpoints.
        if ("Dev".equals(envName)) {
            //可以连接到开发服务器
            setEnvDev();
        } else if ("Test".equals(envName)) {
            setEnvTest();
        } else if ("Pre".equals(envName)) {
            setEnvPre();
        } else {
            setEnvFinal();
        }

        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // inside Application.onCreate.
        mainHandler = new Handler();
        ModelManager.getInstance().init(this);

        AnalyticsConfig.setChannel(ChannelUtil.getChannel(this));
        PushManager2.init(this);
        RfPay.init(this);
        RfPay.setLogEnabled(true);
        refWatcher = installLeakCanary();
        LeakCanary.install(this);
    }

    /**
     * Subclasses can override this to return a real watcher; this version always returns DISABLED.
     */
    protected RefWatcher installLeakCanary() {
        return RefWatcher.DISABLED;
    }

    private void rnConfig() {
    }

    /**
     * Each environment method overwrites the same static Config fields, so whichever one onCreate
     * calls decides the endpoints for the whole process.
     */
    private void setEnvDev() {
        Config.BASE_URL = "http://192.168.197.28:10401";
        Config.BASE_FORCE_UPDATE_URL = "http://update.example";
        Config.UPGRADE_TYPE = "test";
        Config.BASE_ANALYTICS_URL = "http://analytics-test.example";
        Config.BASE_ANALYTICS_APP_ID = "TEST_ANALYTICS_APP_ID";
        Log.i("xxxx", "setEnvDev_Config.BASE_URL:" + Config.BASE_URL);
    }

    private void setEnvTest() {
        Config.BASE_URL = "http://api-test.example";
        Config.BASE_FORCE_UPDATE_URL = "http://update.example";
        Config.UPGRADE_TYPE = "test";
        Config.BASE_ANALYTICS_URL = "http://analytics-test.example";
        Config.BASE_ANALYTICS_APP_ID = "TEST_ANALYTICS_APP_ID";
        Log.i("xxxx", "setEnvPre_Config.BASE_URL:" + Config.BASE_URL);
    }

    private void setEnvPre() {
        Config.BASE_URL = "http://api-pre.example";
        Config.BASE_FORCE_UPDATE_URL = "http://update.example";
        Config.UPGRADE_TYPE = "release";
        Config.BASE_ANALYTICS_URL = "http://analytics-test.example";
        Config.BASE_ANALYTICS_APP_ID = "TEST_ANALYTICS_APP_ID";
        Log.i("xxxx", "setEnvPre_Config.BASE_URL:" + Config.BASE_URL);
    }

    private void setEnvFinal() {
        Config.BASE_URL = "http://api.example";
        Config.BASE_FORCE_UPDATE_URL = "http://update.example";
        Config.UPGRADE_TYPE = "production";
        Config.BASE_ANALYTICS_URL = "http://analytics.example";
        Config.BASE_ANALYTICS_APP_ID = "ANALYTICS_APP_ID";
        Log.i("xxxx", "setEnvFinal_Config.BASE_URL:" + Config.BASE_URL);
    }

    /*
    * 保存用户信息*/
    public void saveLoginUserInfo(LoginUserInfo infoModel) {
        // A null argument is ignored, and nothing is written.
        if (infoModel != null) {
            // The password is never kept on the device.
            infoModel.setPassword(null);
            // The caller's object is changed in place before serializing, so the caller also loses
            // the password value.
            String user = JsonUtil.toJson(infoModel);
            Log.i("MainApplication", "146 user saved");
            SharedPreferencesUserUtil.getInstance().put("KEY_USER_NAME", user);
        }
    }

    /*
    * 获取用户信息*/
    public LoginUserInfo getLoginUserInfo() {
        LoginUserInfo infoModel = null;
        // A missing key reads as the empty default, and the method then returns null.
        String v = SharedPreferencesUserUtil.getInstance().get("KEY_USER_NAME", "");
        if (!TextUtils.isEmpty(v)) {
            infoModel = JsonUtil.fromJson(v, LoginUserInfo.class);
            // If the stored JSON can't be parsed, an empty LoginUserInfo is returned. Callers can
            // then tell "nothing saved" (null) apart from "saved but unreadable".
            if (infoModel == null) {
                infoModel = new LoginUserInfo();
            }
        }
        return infoModel;
    }

    /******
     * 保存用户列表
     */
    public void saveLoginUserInfoList(String name) {
        // Adds a name to the stored JSON list, keeping first-insertion order and skipping
        // duplicates. For example, stored ["a","b"] with name "b" stays the same, while name "c"
        // gives ["a","b","c"]. When the stored list has entries, name must be non-null because
        // equals is called on it.
        String userList = SharedPreferencesUserUtil.getInstance().get("KEY_USER_LIST", "");
        ArrayList<String> userlist;
        boolean isNewUser = true;
        if (!TextUtils.isEmpty(userList)) {
            userlist = JsonUtil.toList(userList);
            if (userlist == null) {
                userlist = new ArrayList<>();
            }
            // The loop has no break, so it checks every entry even after finding a match.
            for (String item : userlist) {
                if (name.equals(item)) {
                    isNewUser = false;
                }
            }
            if (isNewUser) {
                userlist.add(name);
            }
        } else {
            userlist = new ArrayList<>();
            userlist.add(name);
        }
        SharedPreferencesUserUtil.getInstance().put("KEY_USER_LIST", JsonUtil.toJson(userlist));
    }

    /**
     * Runs only when a login entity holds a non-empty refresh token; in every other case the
     * callback is never invoked.
     */
    public void reLogin(final Callback callback) {
        if (DataManager.getInstance().getLoginEntity() != null) {
            String refresh_token = DataManager.getInstance().getLoginEntity().getRefresh_token();
            Log.d(TAG, "213 refresh_token present:" + !TextUtils.isEmpty(refresh_token));
            if (!TextUtils.isEmpty(refresh_token)) {
                // Uses the error-first callback form: (null, accessToken) on success and
                // (errorStr, null) on failure.
                ModelManager.getInstance().getRequestProvider().onRefreshAccessToken(refresh_token, new OnResponseListener<LoginEntityWrapper>() {
                    @Override
                    public void onResponse(LoginEntityWrapper response) {
                        // If the response is null, the old login entity stays, and its access
                        // token is what gets passed back.
                        if (response != null) {
                            DataManager.getInstance().setLoginEntity(response.getData());
                        }
                        if (callback != null) {
                            // If the refreshed data set the login entity to null, the callback is
                            // skipped.
                            if (DataManager.getInstance().getLoginEntity() != null) {
                                String access_token = DataManager.getInstance().getLoginEntity().getAccess_token();
                                callback.invoke(null, access_token);
                            }

                        }
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        Log.i("MainApplication", "217 onErrorResponse_content:" + content + " errorStr:" + errorStr);
                        if (callback != null) {
                            callback.invoke(errorStr, null);
                        }
                    }
                }, this);
            }
        }
    }

    /**
     * Clears the HTTP cookie first and then the stored password; the stored user record itself is
     * kept.
     */
    public void doLogout() {
        Log.i("MainApplication", "226 doLogout:" + ModelManager.getInstance().getAppContext());
        //退出
        clearCookie();
        //清除密码
        clearPassWord();
    }

    /*
    * 清除密码*/
    private void clearPassWord() {

        // Reads the record back from preferences. saveLoginUserInfo then sets the password to null
        // before writing, so the stored value ends up null, not "".
        LoginUserInfo mUserInfo = MainApplication.getInstance().getLoginUserInfo();
        if (mUserInfo != null) {
            mUserInfo.setPassword("");
            MainApplication.getInstance().saveLoginUserInfo(mUserInfo);
        }
    }

    /*
    * 清除Cookie*/
    public void clearCookie() {
        // Sets the HttpManager cookie to an empty string.
        HttpManager.getInstance().setCookie("");
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public void setWebLoginInfo(String webLoginInfo) {
        // Persists to preferences and also keeps a copy in the field.
        SharedPreferencesUserUtil.getInstance().put("KEY_USER_INFO_WEB", webLoginInfo);
        this.webLoginInfo = webLoginInfo;
    }

    public int getMessage_num() {
        return message_num;
    }

    public void setMessage_num(int message_num) {
        this.message_num = message_num;
    }

    public boolean isCheckUpgrade() {
        return isCheckUpgrade;
    }

    public void setCheckUpgrade(boolean isCheckUpgrade) {
        this.isCheckUpgrade = isCheckUpgrade;
    }

    public String getLatitude() {
        return CommunityState.getInstance().getLatitude();
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return CommunityState.getInstance().getLongitude();
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    //判断gps是否打开
    public final static boolean isOpenGPS() {
        LocationManager locationManager
                = (LocationManager) MainApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public CommunityDetailEntityWrapper.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(CommunityDetailEntityWrapper.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard getNewCard() {
        return newCard;
    }

    public void setNewCard(CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard newCard) {
        this.newCard = newCard;
    }

    public ArrayList<CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard> getNewCardList() {
        return newCardList;
    }

    /**
     * Inserts or replaces a card, matching by equals. For example, with [A], passing A2 equal to A
     * replaces index 0, while passing B gives [A, B]. A null card is ignored.
     */
    public void setNewCardList(CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard newCard) {
        if (newCard != null) {
            if (newCardList.size() > 0) {
                int i = newCardList.indexOf(newCard);
                if (i >= 0) {//如果有，就替换
                    newCardList.set(i, newCard);
                } else {//如果没有，就添加
                    newCardList.add(newCard);
                }
            } else {
                // An empty list takes the same path as a card that isn't found, because indexOf
                // would return -1.
                newCardList.add(newCard);
            }
        }
    }

    /**
     * Clears only the single newCard; newCardList is left alone.
     */
    public void OnClearNewCard() {
        if (newCard != null) {
            newCard = null;
        }
    }

    public void OnClearNewCardList() {
        if (newCardList != null) {
            // Clears in place, so a list reference obtained earlier from getNewCardList becomes
            // empty too.
            newCardList.clear();
        }
    }
}
