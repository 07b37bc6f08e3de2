/*
 * Hosts a React Native screen whose page is picked by a "type" string that the static start
 * methods put into the launching intent. onCreate copies the intent extras and shared app state
 * into fields before super.onCreate. buildLaunchArguments later combines those fields with the
 * stored user data and session token into a bundle of strings. The page hands in one callback
 * through setCallback, and three things answer through it: scan results, results for request code
 * 2777, and WeChat binding events from EventBus. Location requests go through the app-wide
 * GPSCompat instance, which onDestroy stops again.
 */
package com.obdavex.app.supercommunity.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeGetIntegralFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wechat.LatestBindEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.gps.GPSCompat;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.StatusBarUtils;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;

import javax.annotation.Nullable;

/**
 * 用于承载ReactNative子页面的Activity
 */
public class UserServiceActivity extends ReactActivity{
    private final static String TAG = "UserServiceActivity";
    /**
     * Values for the "type" extra. onCreate stores the value and buildLaunchArguments forwards it
     * unchanged under the same "type" key.
     */
    public final static String SERVICE_LIST_TYPE = "SERVICE_LIST";
    public final static String VISIT_DETAIL_TYPE = "VISIT_DETAIL";
    public final static String REPAIR_DETAIL_TYPE = "REPAIR_DETAIL";
    public final static String REPAIR_SERVICE_TYPE = "REPAIR_SERVICE";
    public final static String PAYMENT_SERVICE_TYPE = "PAYMENT_SERVICE";
    public final static String APPLY_CARD_DETAIL_TYPE = "APPLY_CARD_DETAIL";
    public final static String MY_INVOICE_LIST_TYPE = "MY_INVOICE_LIST";
    public final static String PROPERTY_IDENTIFY_TYPE = "PROPERTY_IDENTIFY";
    public final static String PROPERTY_IDENTIFY_APPLY_TYPE = "PROPERTY_IDENTIFY_APPLY";
    public final static String PROPERTY_TYPE_CODE = "9";
    public final static String PROPERTY_IDENTIFY_APPLY_LIST_TYPE = "PROPERTY_IDENTIFY_APPLY_LIST";
    public final static String PROPERTY_IDENTIFY_INVITE_LIST_TYPE = "PROPERTY_IDENTIFY_INVITE_LIST";
    public final static String UNLICENSED_CAR_LOADING_TYPE="UNLICENSED_CAR_LOADING";
    public final static String PARKING_LOT_TYPE = "PARKING_LOT";
    /**
     * Matched in onActivityResult, where a result with this code hands the "result" extra of the
     * returned intent to the stored callback.
     */
    public final static int SCAN_REQUEST_CODE = 1101;//扫描
    public final static String REACTACTIVITY_FROM_ME_TYPE = "REACTACTIVITY_FROM_ME";
    public final static String PARKING_MONTH_DETAIL_TYPE = "PARKING_MONTH_DETAIL";
    public final static String AUDIT_VISIT_TYPE = "AUDIT_VISIT";
    public final static String HOUSE_RENTING_TYPE = "HOUSE_RENTING";

    public final static String LEAVE_DETAIL_TYPE = "LEAVE_DETAIL";
    public final static String APPLY_FOR_REVIVE_TYPE = "APPLY_FOR_REVIVE";
    /**
     * Set by setCallback and answered by onActivityResult and handleWechatBindResult as (error,
     * result), so success is (null, value). A React Native callback may be invoked only once, so
     * each new native request needs a fresh setCallback.
     */
    com.facebook.react.bridge.Callback callback;//原生回调RN层的方法
    String defaultText = "";
    String type = "";
    String pageSource = "";
    String communityId = "";
    String defaultCommunityId = "";
    String cityId = "";
    String objectId = "";
    String agentToken = "";
    String source = "";
    /**
     * Reset to "" on every buildLaunchArguments call and filled only on its temporary-token path.
     */
    private String otherInfo;
    /**
     * Becomes the access token only when UserSession has none. startWithTempoToken supplies it
     * together with phoneName.
     */
    String tempoToken = "";
    private String phoneName;
    /**
     * Supplied from outside through setWechatHandler. While it is null, a finished WeChat
     * authorisation event produces no login.
     */
    private WxApiHelper wechatHandler = null;

    /**
     * Set through setPayInProgress and cleared as soon as any result for request code 2777
     * arrives, whatever its result code.
     */
    private boolean payInProgress = false;

    /**
     * Reads the stored user JSON and the session token on every call, so the bundle reflects their
     * values at call time. A null objectId or token becomes "". Empty user data is replaced by the
     * JSON of a blank MeEntityWrapper.DataBean.
     */
    final Bundle buildLaunchArguments() {
        final Bundle bundle = new Bundle();
        String myData="";
        String myAccessToken="";
        otherInfo = "";
        myData = SharedPrefs.getInstance().getString("KEY_USER_INFO_WEB");
        myAccessToken = UserSession.getInstance().getAccessToken();
        if (objectId == null) {
            objectId = "";
        }
        if (myAccessToken == null){
            myAccessToken = "";
        }
        if (TextUtils.isEmpty(myData)) {
            myData = JSON.toJSONString(new MeEntityWrapper.DataBean());
        }
        // Example: with no session token and a tempoToken from startWithTempoToken, the bundle
        // gets accessToken = tempoToken, data = "" and otherInfo = JSON of an OtherInfo whose
        // phone is phoneName. When a session token exists, tempoToken is ignored and otherInfo
        // stays "".
        if (TextUtils.isEmpty(myAccessToken) && !TextUtils.isEmpty(tempoToken)) {
            myAccessToken = tempoToken;
            MeEntityWrapper.OtherInfo otherInfoBean = new MeEntityWrapper.OtherInfo();
            otherInfoBean.phone = phoneName;
            otherInfo = JSON.toJSONString(otherInfoBean);
            myData = "";

        }
        bundle.putString("type", type);
        bundle.putString("communityID", communityId);
        bundle.putString("defaultCommunityID", defaultCommunityId);
        bundle.putString("cityID", cityId);
        bundle.putString("pageSource", pageSource);
        bundle.putString("accessToken", myAccessToken);
        bundle.putString("appVersion", CommunityState.getInstance().getAppVersion());
        bundle.putString("data", myData);
        bundle.putString("id", objectId);
        bundle.putString("agentToken", agentToken);
        bundle.putString("otherInfo", otherInfo);
        // The environment type is turned into a string by concatenating it with "", since the
        // bundle holds only strings.
        bundle.putString("envStatus", "" + EnvHelper.getEnvType(App.getInstance()));

        // tokens are masked so they never reach the log
        Log.i(TAG, "100 type:" + type +" id:"+objectId +
                " accessToken:" + (TextUtils.isEmpty(myAccessToken) ? "" : "***") + "communityID:" + communityId);
        Log.i(TAG, "101agentToken:" + (TextUtils.isEmpty(agentToken) ? "" : "***") + " data:" + myData);
        return bundle;
    }


    @Override
    protected @Nullable
    String getMainComponentName() {
        // ReactActivity uses this name to choose which JavaScript component registered under it to
        // mount.
        return "SuperCommunity2";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Replaces the default ReactActivityDelegate with UserServiceReactDelegate, handing it
        // this activity and the component name.
        return new UserServiceReactDelegate(this, this, getMainComponentName());
    }

    /**
     * CLEAR_TOP|SINGLE_TOP: if an instance is already on top, it is reused and the intent arrives
     * through onNewIntent. onCreate then does not run, so the fields keep their earlier values. An
     * instance further down has the activities above it cleared.
     */
    public static void startWithType(Context context, String type, String communityId) {
        Intent intent = new Intent(context, UserServiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("communityID", communityId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns without starting anything when activity is null. Otherwise it opens the
     * PROPERTY_IDENTIFY_APPLY_TYPE page with both the city and community ids.
     */
    public static void startPropertyIdentifyApply(Activity activity, String cityId, String communityId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UserServiceActivity.class);
        intent.putExtra("type", PROPERTY_IDENTIFY_APPLY_TYPE);
        intent.putExtra("cityID", cityId);
        intent.putExtra("communityID", communityId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Uses the same extras and flags as startWithType, but skips the launch when activity is null.
     */
    public static void startFromActivity(Activity activity, String type, String communityId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UserServiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("communityID", communityId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * NEW_TASK lets a non-Activity context, such as the application, start this screen. objectId
     * and agentToken reach the bundle as "id" and "agentToken".
     */
    public static void startWithObjectIdNewTask(Context context, String type , String objectId , String agentToken) {
        Intent intent = new Intent(context, UserServiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("objectId", objectId);
        intent.putExtra("agentToken", agentToken);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the same extras as startWithObjectIdNewTask, but with the reuse flags of startWithType
     * instead of NEW_TASK.
     */
    public static void startWithObjectIdAndToken(Context context, String type , String objectId , String agentToken) {
        Intent intent = new Intent(context, UserServiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("objectId", objectId);
        intent.putExtra("agentToken", agentToken);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * onCreate stores source in its own field.
     */
    public static void startWithSource(Context context, String type, String communityId,String source) {
        Intent intent = new Intent(context, UserServiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("communityID", communityId);
        intent.putExtra("source", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The "tempoToken" and "phonename" extras feed the fallback in buildLaunchArguments, which
     * applies when the user has no session access token.
     */
    public static void startWithTempoToken(Context context, String type, String objectId, String tempoToken, String phonename) {
        Intent intent = new Intent(context, UserServiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("objectId", objectId);
        intent.putExtra("tempoToken", tempoToken);
        intent.putExtra("phonename",phonename);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Stops any running session first, so the new callback replaces the old one before locating
     * restarts. GPSCompat is shared app-wide, so this also ends a session started elsewhere
     * through it.
     */
    public void requestLocation(Callback callback) {
        GPSCompat.getInstance(App.getInstance()).stopLocating();
        GPSCompat.getInstance(App.getInstance()).setCallback(callback);
        GPSCompat.getInstance(App.getInstance()).startLocating();
    }

    /**
     * Acts only on API 19 and above. The flag is passed on as the dark-icon setting, so true asks
     * for dark status bar icons.
     */
    public void setLightStatusBar(boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarDarkIcon(this, lightStatusBar);
        }
    }

    public WxApiHelper getWechatHandler() {
        return wechatHandler;
    }

    public void setWechatHandler(WxApiHelper wechatHandler) {
        this.wechatHandler = wechatHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every extra is copied before super.onCreate, because ReactActivity creates its delegate
        // and starts the React app there. A missing extra sets the field to null, not "".
        type = getIntent().getStringExtra("type");
        // pageSource comes from a static field of CommunityMeGetIntegralFragment at creation time,
        // not from the intent.
        pageSource = CommunityMeGetIntegralFragment.source;
        communityId = getIntent().getStringExtra("communityID");
        defaultCommunityId = CommunityState.getInstance().getCommunityId();
        cityId = getIntent().getStringExtra("cityID");
        objectId = getIntent().getStringExtra("objectId");
        agentToken = getIntent().getStringExtra("agentToken");
        source = getIntent().getStringExtra("source");
        tempoToken = getIntent().getStringExtra("tempoToken");
        phoneName = getIntent().getStringExtra("phonename");
        // requestWindowFeature must run before any content view is set, and super.onCreate sets
        // one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Marks this instance as the current activity only after the React delegate exists.
        ActivityStack.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "168 onDestroy");
        // Stops locating on the shared GPSCompat instance that requestLocation may have started.
        GPSCompat.getInstance(App.getInstance()).stopLocating();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "148 onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "142 onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBusObject posts reach onEvent only between this register and the unregister in
        // onStop. Events posted while the screen is stopped are not delivered to this instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "154 onStop");
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus finds this handler by its onEvent name and parameter type. A finished
     * authorisation goes to handleWechatBindResult with code 0. A repeated binding goes with code
     * 1 and also shows a toast. Both cast the event object to UserInfoBean.
     */
    public void onEvent(EventBusObject event) {
        LogUtil.logDebugWithTag("cy11","进入到eventBus--key:"+event.getKey());
        if ("EVENT_STATE_WECHAT_ISBINDING".equals(event.getKey())) {
            if (event.getObject() != null) {
                if (event.getObject() instanceof LatestBindEntityWrapper.DataBean) {
                    LatestBindEntityWrapper.DataBean latestBindBean = (LatestBindEntityWrapper.DataBean) event.getObject();
                }
            }
        } else if ("EVENT_STATE_WECHAT_ACCREDIT_FINISH".equals(event.getKey())) {
            handleWechatBindResult(0,(UserFromCodeEntityWrapper.DataBean.UserInfoBean)event.getObject());
            LogUtil.logDebugWithTag("cy11","进入到eventBus--绑定");
        } else if ("EVENT_STATE_WECHAT_BINDING_REPETITION".equals(event.getKey())) {
            handleWechatBindResult(1,(UserFromCodeEntityWrapper.DataBean.UserInfoBean)event.getObject());
            ToastUtil.showToast("已经绑定");
            LogUtil.logDebugWithTag("cy11","进入到eventBus--已经绑定");
        }
    }

    /**
     * Does nothing while no callback is stored. Code 0 needs both a non-null object and
     * wechatHandler, and logs in with a UserServiceCallback bound to this activity. Codes 1 and 2
     * answer the callback directly, with the message in the result slot.
     */
    private void handleWechatBindResult(int type , UserFromCodeEntityWrapper.DataBean.UserInfoBean object) {
        if (callback != null) {
            switch (type) {
                case 0:
                    if (object != null) {
                        if (wechatHandler != null) {
                            wechatHandler.handleUserLogin(object, new UserServiceCallback(this));
                        }
                    }
                    break;
                case 1:
                    callback.invoke(null, R.string.community_login_wechat_tip5);
                    break;
                case 2:
                    callback.invoke(null, "此微信已被他人绑定！");
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for 2777 first clears payInProgress. Only RESULT_OK with a stored callback
        // goes further.
        if (requestCode == 2777) {
            payInProgress = false;
            if (resultCode == RESULT_OK) {
                if (callback == null) {
                    return;
                }
                int type = resultCode;
                String errorMsg = data.getStringExtra("error_msg");
                String extraMsg = data.getStringExtra("extra_msg");
                Log.d("tmp", "onActivityResult," + errorMsg);
                // errorMsg picks the case. "success" gives 0 and invoke(null, extra). "fail",
                // "cancel" and "invalid" give 1 to 3 and invoke(extra, null), with a null extra
                // sent as "". Any other string leaves type at resultCode, which is RESULT_OK (-1)
                // here, so no case matches and the callback is not invoked.
                switch (errorMsg) {
                    case "success":
                        type = 0;
                        break;
                    case "fail":
                        type = 1;
                        break;
                    case "cancel":
                        type = 2;
                        break;
                    case "invalid":
                        type = 3;
                        break;
                }
                switch (type) {
                    case 0:
                        if (extraMsg == null) {
                            extraMsg = "";
                        }
                        callback.invoke(null, extraMsg);
                        break;
                    case 1:
                        if (extraMsg == null) {
                            extraMsg = "";
                        }
                        callback.invoke(extraMsg, null);
                        break;
                    case 2:
                        if (extraMsg == null) {
                            extraMsg = "";
                        }
                        callback.invoke(extraMsg, null);
                        break;
                    case 3:
                        if (extraMsg == null) {
                            extraMsg = "";
                        }
                        callback.invoke(extraMsg, null);
                        break;
                }
                Log.i("tmp", "238 errorMsg:" + errorMsg +","+ extraMsg);
            }
        } else if (requestCode == SCAN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanner returns its text under the "result" key. A cancelled or failed scan
                // answers with the scan_qr_code_over string as the error and "" as the result.
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                if (callback != null) {
                    callback.invoke(null, result);
                }
            } else {
                if (callback != null) {
                    callback.invoke(getString(R.string.scan_qr_code_over), "");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean isPayInProgress() {
        return payInProgress;
    }

    public void setPayInProgress(boolean payInProgress) {
        this.payInProgress = payInProgress;
    }



    @Override
    public int checkSelfPermission(String permission) {
        return super.checkSelfPermission(permission);
    }

    /**
     * Always reports that no rationale should be shown, whatever the permission.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }
}
