/*
 * React Native bridge module exposed to JavaScript as NativeHelper. Each @ReactMethod takes its
 * arguments from JS and usually fetches the current activity, returning silently when there is
 * none. It then hands the work to a WeChat helper, permission request, payment call, API request
 * or helper task that receives this module and the JS callback. Callbacks follow the (error,
 * result) convention: a non-null first argument reports failure. highlightScreenBright and
 * recoverScreenBright share the saved brightness fields and must be called in that order for the
 * restore to put back real values.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.d.lib.taskscheduler.TaskScheduler;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.model.entity.contacts.LoginUserInfo;
import com.obdavex.app.supercommunity.model.entity.mob.MobRNClickBean;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.http.Config;
import com.obdavex.app.supercommunity.network.HttpManager;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;
import com.obdavex.internet.pay.RfPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NativeHelperModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        // JS reaches these methods as NativeModules.NativeHelper.
        return "NativeHelper";
    }

    //亮度模式
    private int mScreenBrightState;
    //亮度值
    private int mScreenBrightValue;

    public NativeHelperModule(ReactApplicationContext context) {
        super(context);
    }

    /**
     * 发起微信授权并绑定
     *
     * @param callback (err, result)
     */
    @ReactMethod
    public void bindWeiXin(Callback callback) {
        // The callback is invoked here only when WeChat is missing; otherwise WechatLoginListener
        // receives it to report the bind result. With no activity, the callback is never invoked.
        Activity activity = getCurrentActivity();
        if (null == activity) return;
        WxApiHelper wxApiHelper = new WxApiHelper(activity);
        if (!WxApiHelper.isWeChatInstalled()) {
            callback.invoke("微信未安装", null);
            return;
        }
        wxApiHelper.queryBindStatus(false, new WechatLoginListener(this, callback, wxApiHelper));
    }

    /**
     * 退出ReactNativeVC
     */
    @ReactMethod
    public void exitReactNativeView() {
        final Activity activity = getCurrentActivity();
        // Clears the HTTP token and saves the login info again with an empty password, keeping its
        // other fields.
        HttpManager.getInstance().setToken("");

        LoginUserInfo sessionInfo = CommunityState.getLoginUserInfo();
        if (sessionInfo != null) {
            sessionInfo.setPassword("");
            CommunityState.saveLoginUserInfo(sessionInfo);
        }

        if (activity != null) {
            activity.finish();
        }
        Log.i("cccc", "退出ReactNative");
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<String, Object>();
        // React Native reads this map as the module's constants, so JS sees the base URL as
        // URL_HOST.
        constants.put("URL_HOST", Config.BASE_URL);
        Log.i("xxxx", "getConstants_Config.BASE_URL:" + Config.BASE_URL);
        return constants;
    }

    /**
     * 获取二维码
     */
    @ReactMethod
    public void getQRCode(String text, int width, Callback callback) {
        // The work is handed to TaskScheduler.executeTask with the callback inside the task, so
        // this method returns before any result arrives.
        TaskScheduler.executeTask(new ImageToBase64Task(this, text, width, callback));
    }

    /**
     * 获取用户坐标, RN界面时才能使用.
     */
    @ReactMethod
    public void getUserLocation(Callback callback) {
        Activity activity = getCurrentActivity();
        if (null == activity)
            return;
        // Only a UserServiceActivity may request location. From any other screen, or with no
        // screen, the callback is never invoked.
        if (activity instanceof UserServiceActivity) {
            PermissionHelper.requestLocation(activity, new LocationPermissionCallback(this, callback, activity));
        }
    }

    /**
     * 自动调亮屏幕亮度
     */
    @ReactMethod
    public void highlightScreenBright() {
        //保存屏幕亮度状态，当前亮度值
        mScreenBrightValue = SystemUtil.getScreenBrightness();
        // The state is read before the change, so recoverScreenBright can restore both the value
        // and automatic mode (1).
        mScreenBrightState = SystemUtil.getBrightnessMode();
        //若是自动模式，切换成手动模式
        if (SystemUtil.getBrightnessMode() == 1)
            SystemUtil.setBrightnessMode(0);
        //设置屏幕亮度
        SystemUtil.setScreenBrightness(255);
    }

    @ReactMethod
    public void hmacSha256Message(String message, String key, Callback callback) {
        // An empty digest is reported as failure with an empty error string; otherwise the hex
        // string is passed as the result.
        String hmacHex = SystemUtil.hmacSha256(message, key);
        if (TextUtils.isEmpty(hmacHex))
            callback.invoke("", null);
        else
            callback.invoke(null, hmacHex);
    }

    /**
     * 导入通讯录
     */
    @ReactMethod
    public void importContacts(Callback callback) {
        Activity activity = getCurrentActivity();
        if (null == activity) return;
        // ContactsPermissionCallback receives the callback; with no activity, nothing is reported.
        PermissionHelper.requestContacts(activity, new ContactsPermissionCallback(this, callback));
    }

    /**
     * 调起微信小程序
     */
    @ReactMethod
    public void launchWeiXinMiniProgram(String programId, String path, int miniProgramType, Callback callback) {
        Activity activity = getCurrentActivity();
        if (null == activity) return;
        WxApiHelper wxApiHelper = new WxApiHelper(activity);
        if (!WxApiHelper.isWeChatInstalled()) {
            callback.invoke("微信未安装", null);
            return;
        }
        // Success is reported right after launchMiniProgramWithType returns, not when the mini
        // program opens.
        wxApiHelper.launchMiniProgramWithType(programId, path, miniProgramType);
        callback.invoke(null, "微信已打开");
    }

    /**
     * 打开某个小区的界面
     *
     * @param communityID :小区ID
     */
    @ReactMethod
    public void openCommunityWithID(String communityID) {
        Activity activity = getCurrentActivity();
        if ((null == activity) || (null == communityID)) return;
        // communityID must be a decimal integer string; anything else makes Integer.valueOf throw
        // NumberFormatException.
        CommunityActivity.startCommunity(activity, Integer.valueOf(communityID));
    }

    /**
     * 打开蜂巢网页
     */
    @ReactMethod
    public void openFengChaoWeb() {
        if (!UserSession.getInstance().isLoggedIn())
            return;
        Activity activity = getCurrentActivity();
        if (null == activity) return;
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        // Requires a logged-in user with a non-empty token. ThirdServiceCallback handles the reply
        // using the activity captured now, and this module is passed as the last argument as well.
        CommunityApi.getInstance().getThirdServiceInfo(token, "7", "0", new ThirdServiceCallback(this, activity), this);
    }

    /**
     * RN界面打开原生界面
     */
    @ReactMethod
    public void openNativePageWithName(String openType) {
        Activity activity = getCurrentActivity();
        if (null == activity) return;
        // OpenExternalUrlTask runs through TaskScheduler.executeMain with the activity captured at
        // call time.
        TaskScheduler.executeMain(new OpenExternalUrlTask(this, activity, openType));
    }

    /**
     * 打开一个新的web界面
     */
    @ReactMethod
    public void openWebViewWithUrl(String url) {
        Activity activity = getCurrentActivity();
        if (null == activity) return;
        ServiceWebActivity.launch(activity,url);
    }

    /**
     * APP端唤起H5收银台支付
     * @param agencyId : 机构号
     * @param orderID : H5的支付订单号
     * @param token : 登录Token
     * @param callback : 支付结果
     */
    @ReactMethod
    public void payH5Order(final String agencyId, final String orderID, final String token, Callback callback) {
        Activity activity = getCurrentActivity();
        if (null == activity) return;
        // AppPayTask takes the token before agencyId and orderID, a different order from this
        // method's signature.
        TaskScheduler.executeMain(new AppPayTask(this, token, agencyId, orderID, activity, callback));
    }

    /**
     * RN支付
     */
    @ReactMethod
    public void payOrder(String orderInfo, Callback callback) {
        Log.i("88888888", orderInfo);
        String token = UserSession.getInstance().getAccessToken();
        // Returns without a callback when the user is logged out or has no token.
        if ((!UserSession.getInstance().isLoggedIn()) || TextUtils.isEmpty(token))
            return;

        Activity activity = getCurrentActivity();
        if (null != activity) {
            // The callback is stored only on a UserServiceActivity, which is also flagged as
            // paying. From other activities RfPay still starts, but nothing here keeps the
            // callback.
            if (activity instanceof UserServiceActivity) {
                ((UserServiceActivity)activity).setCallback(callback);
                ((UserServiceActivity)activity).setPayInProgress(true);
            }
            RfPay.startPay(activity, 2777, orderInfo);
        }
    }

    /**
     * 银联支付
     */
    @ReactMethod
    public void payUnionOrder(String openID, String agencyId, final String orderID, final String token, int programType, Callback callback) {
        Activity activity = getCurrentActivity();
        if (null == activity) return;
        // A missing WeChat both shows a toast and reports 支付失败 through the callback.
        if (!WxApiHelper.isWeChatInstalled()) {
            ToastUtil.showToast("微信未安装");
            callback.invoke("支付失败", null);
            return;
        }
        // MiniProgramPayTask takes openID, token, agencyId, orderID and programType in that order.
        TaskScheduler.executeMain(new MiniProgramPayTask(this, openID, token, agencyId, orderID, programType, activity, callback));
    }

    /**
     * 重新登录，刷新登录状态
     */
    @ReactMethod
    public void reLogin(Callback callback) {
        // Both early returns leave the callback uninvoked; otherwise LoginCallback reports the
        // refresh result.
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }
        String userRefreshToken = UserSession.getInstance().getRefreshToken();
        if (TextUtils.isEmpty(userRefreshToken)) {
            return;
        }
        CommunityApi.getInstance().refreshToken(userRefreshToken, new LoginCallback(this, callback), "");
    }

    /**
     * 恢复屏幕亮度状态
     */
    @ReactMethod
    public void recoverScreenBright() {
        //设置屏幕亮度
        SystemUtil.setScreenBrightness(mScreenBrightValue);
        //恢复自动模式
        if (mScreenBrightState == 1) {
            // Restores automatic mode when highlightScreenBright saved mode 1. If this runs first,
            // the fields still hold 0, so brightness is set to 0 and the mode is left as it is.
            SystemUtil.setBrightnessMode(1);
        }
    }

    /**
     * 扫描二维码
     */
    @ReactMethod
    public void scanQRCodeOnFinish(Callback callback) {
        final String token = UserSession.getInstance().getAccessToken();
        // Uses the same login gate as payOrder. The callback is parked on a UserServiceActivity,
        // and the permission result goes to CameraPermissionCallback.
        if ((!UserSession.getInstance().isLoggedIn()) || TextUtils.isEmpty(token))
            return;
        Activity activity = getCurrentActivity();
        if (null != activity) {
            if (activity instanceof UserServiceActivity) {
                ((UserServiceActivity)activity).setCallback(callback);
            }
            PermissionHelper.requestCameraStorage(activity, new CameraPermissionCallback(this, activity));
        }
    }

    /**
     * 微信分享
     *
     * @param callback (err, result)
     */
    @ReactMethod
    public void shareWeiXin(String title, String desc, String linkUrl, String iconURl, Callback callback) {
        Activity activity = getCurrentActivity();
        if (null == activity) return;
        // When WeChat is missing, the error callback fires and sharing does not proceed.
        // React Native callbacks allow only one invocation.
        if (!WxApiHelper.isWeChatInstalled()) {
            callback.invoke("微信未安装", null);
            return;
        }
        TaskScheduler.executeMain(new ShareWebpageTask(this, activity, title, desc, linkUrl, iconURl, callback));
    }

    /**
     * Unlike shareWeiXin, this reports success right after shareMiniProgram is called, without
     * waiting for a share result.
     */
    @ReactMethod
    @Deprecated
    public void shareWeiXinMiniProgram(String title, String description, String programId, String path,
                                       String thumbUrl, int miniProgramType, Callback callback) {
        Activity activity = getCurrentActivity();
        if (null == activity) return;
        if (!WxApiHelper.isWeChatInstalled()) {
            callback.invoke("微信未安装", null);
            return;
        }
        WxApiHelper wxApiHelper = new WxApiHelper(activity);
        wxApiHelper.shareMiniProgram(title, description, programId, path, thumbUrl, miniProgramType);
        callback.invoke(null, "微信已打开");
    }

    /**
     * 事件埋点
     */
    @ReactMethod
    public void trackEvent(String info, Callback callback) {
        // info must be JSON matching MobRNClickBean. For null info Gson returns null and the field
        // read then throws. The callback is never invoked.
        MobRNClickBean clickBean = new Gson().fromJson(info, MobRNClickBean.class);
        Analytics.getInstance().reportClickEventWithParams("", clickBean.event_id, Analytics.buildAdParams(clickBean.ad_id));
    }

    /**
     * 页面埋点
     */
    @ReactMethod
    public void trackInVC(String pageInfo, Callback callback) {
        // pageInfo is passed through unchanged, and the callback is never invoked.
        Analytics.getInstance().reportPage(pageInfo);
    }

    /**
     * 更新用户信息
     */
    @ReactMethod
    public void updateUserInfo(String info, Callback callback) {
        // Only the name key of the parsed map is used.
        final Map<String, String> data = JsonUtils.parseStringMap(info);
        String newName = data.get("name");
        LoginUserInfo sessionInfo = CommunityState.getLoginUserInfo();
        // The new "name" value is saved as the nickname. If there is no logged-in info,
        // sessionInfo is null and this throws.
        if (!TextUtils.isEmpty(newName)) {
            sessionInfo.setNickname(newName);
        }
        CommunityState.saveLoginUserInfo(sessionInfo);
        // Two nulls signal success to JS.
        callback.invoke(null, null);
    }

    /**
     * 上传图片
     */
    @ReactMethod
    public void uploadImages(String imageInfo, Callback callback) {
        Log.i("88888888", imageInfo);
        // Requires a logged-in user, a token and a non-empty image list; any failed check returns
        // without a callback.
        String token = UserSession.getInstance().getAccessToken();
        if (!UserSession.getInstance().isLoggedIn())
            return;
        if (TextUtils.isEmpty(token))
            return;
        if (TextUtils.isEmpty(imageInfo))
            return;
        final ArrayList<String> arrayList = JsonUtils.parseStringList(imageInfo);
        ImageUploadDispatcher dispatcher = new ImageUploadDispatcher();
        // Here the access token is the first token argument and the second is null. The upload
        // starts at index 0 with an empty result list.
        dispatcher.uploadImageAt(token, null, arrayList, new ArrayList<>(), 0, callback);
    }

    /**
     * 上传图片
     */
    @ReactMethod
    public void uploadImagesByToken(String imageInfo, String accessToken, String ossToken, Callback callback) {
        // There is no login check here because the caller supplies both tokens. ossToken goes
        // first and accessToken second, whereas uploadImages puts the access token first.
        if (TextUtils.isEmpty(ossToken))
            return;
        if (TextUtils.isEmpty(imageInfo))
            return;
        final ArrayList<String> arrayList = JsonUtils.parseStringList(imageInfo);
        ImageUploadDispatcher dispatcher = new ImageUploadDispatcher();
        dispatcher.uploadImageAt(ossToken, accessToken, arrayList, new ArrayList<>(), 0, callback);
    }
}
