/*
 * Login screen that offers WeChat login plus buttons that open the password and SMS login pages.
 * onCreate reads the source, widget and isForResult extras, then wires four views to one shared
 * click listener. Replies from the child login pages arrive in onActivityResult, which forwards or
 * replaces the result code and finishes. WeChat progress arrives as EventBus events: an accredit
 * event stores the user in the static pendingUserInfo and hands over to SMS login, and a
 * binding-repetition event calls bindAccount, which shows a loading dialog and sends openLogin.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.d.lib.taskscheduler.TaskScheduler;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.ViewUtil;
import com.obdavex.app.supercommunity.widget.PrivacyPolicyLayout;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

import de.greenrobot.event.EventBus;

public class LoginWeChatActivity extends BaseActivity {
    public static final String TAG = "LoginWeChatActivity";


    public final static int REQUEST_CODE_LOGIN = 2001;
    public final static int REQUEST_CODE_LOGIN_PAGE = 2002;
    /**
     * Result codes the child login pages return; for REQUEST_CODE_LOGIN_PAGE, onActivityResult
     * forwards 2100 and 2101 unchanged.
     */
    public final static int RESULT_LOGIN_SUCCESS = 2100;
    public final static int RESULT_LOGIN_SMS = 2101;
    public final static int RESULT_LOGIN_OTHER = 2102;


    /**
     * Used instead of REQUEST_CODE_LOGIN_PAGE when the screen was opened with widget extra 1;
     * every result under it becomes RESULT_FINISH.
     */
    public final static int REQUEST_CODE_SMS_LOGIN = 2003;
    public final static int RESULT_FINISH = 2201;
    public final static int RESULT_FINISH_ALT = 2201;
    public static final int RESULT_CANCEL = 2202;

    private final boolean resultEnabled = false;
    /**
     * Value of the "source" extra, defaulting to 0; passed on unchanged to the password and SMS
     * login pages.
     */
    int source = 0;
    /**
     * Value of the "widget" extra; 1 marks a widget launch, as checked by isWidgetSource.
     */
    private int widgetSource = 0;
    /**
     * Both are reset to empty at the start of each bindAccount call.
     */
    private String lastOpenId = "";
    private String lastUnionId = "";

    private ViewGroup buttonLayout;
    private LinearLayout wechatLoginLayout;

    TextView errorText;
    PrivacyPolicyLayout privacyPolicyLayout;



    private TextView pawButton;
    private TextView smsButton;
    private ImageView animationView;
    private TextView backButton;
    ScrollView loginScrollView;

    TextView noCancelButton;



    private View rootView;

    View.OnClickListener clickListener = new LoginWeChatClickListener(this);
    // 先获取微信登录实例
    WxApiHelper wechatApi;

    /**
     * Read from the "isForResult" extra; only when it is true does a login-finish event set
     * RESULT_LOGIN_SUCCESS before finishing.
     */
    private boolean isForResult = false;

    boolean wechatAccredited = false;
    /**
     * Static, so it outlives this activity: the accredit event stores the user here before this
     * screen finishes, and finishWithUserInfo reads it later.
     */
    public static UserFromCodeEntityWrapper.DataBean.UserInfoBean pendingUserInfo;

    /**
     * Needs rootView already set, which onCreate does right before calling this; the no-cancel
     * view gets its text here but no listener.
     */
    private void initViews() {

        loginScrollView = (ScrollView) ViewUtil.findView(rootView, R.id.login_scrollView);
        animationView = (ImageView) ViewUtil.findView(rootView, R.id.login_animation);
        privacyPolicyLayout = (PrivacyPolicyLayout) ViewUtil.findView(rootView,R.id.ppl_privacy_policy);
        pawButton = (TextView) ViewUtil.findView(rootView, R.id.login_btn_paw);
        buttonLayout = (ViewGroup) ViewUtil.findView(rootView, R.id.login_button_layout);
        wechatLoginLayout = (LinearLayout) ViewUtil.findView(rootView, R.id.wechat_login_layout);
        errorText = (TextView) ViewUtil.findView(rootView, R.id.community_login_error_txt);
        smsButton = (TextView) ViewUtil.findView(rootView, R.id.login_btn_sms);
        backButton = (TextView) ViewUtil.findView(rootView, R.id.login_back);
        noCancelButton = (TextView) ViewUtil.findView(rootView, R.id.no_cancel_btn);
        // Wraps the resource string in u tags so that Html.fromHtml renders it underlined.
        noCancelButton.setText (Html.fromHtml ("<u>" + getResources().getString(R.string.community_login_recancel) + "</u>"));
        wechatLoginLayout.setOnClickListener(clickListener);
        pawButton.setOnClickListener(clickListener);
        smsButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        LogUtil.logDebugWithTag("logincy","123--onStart");
        setTopViewPadding(backButton);
    }

    final boolean isWidgetSource() {
        return widgetSource == 1;
    }

    final void finishWithUserInfo() {
        wechatApi.handleUserLogin(pendingUserInfo, null);
        getSelf().finish();
    }

    /**
     * Does nothing unless a login bean and a non-empty access token both exist; only then does it
     * refresh community info and request the user profile, with the reply going to
     * WeChatLoginCallback.
     */
    final void loadWechatUserInfo() {
        // get_userinfo 使用 判断是否已经登陆
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }
        String access = UserSession.getInstance().getAccessToken();
        Log.d(TAG, "224 access_token present:" + !TextUtils.isEmpty(access));
        if (TextUtils.isEmpty(access)) {
            return;
        }
        CommunityInfoLoader.refreshCommunity();

        CommunityApi.getInstance().getMyUserInfo(access, new WeChatLoginCallback(this), getSelf());
    }

    /**
     * Called from every onResume, so each return to the screen posts a new
     * LoginWeChatScrollRunnable to the main thread 500 ms later.
     */
    private void scheduleDelayedCheck() {

        TaskScheduler.postMainDelayed(new LoginWeChatScrollRunnable(this), 500L);
    }

    /**
     * The request code decides how onActivityResult treats the reply: widget launches use
     * REQUEST_CODE_SMS_LOGIN, which always ends with RESULT_FINISH, and all others use
     * REQUEST_CODE_LOGIN_PAGE.
     */
    final void startLoginActivity() {
        Intent intent = new Intent(getSelf(), LoginActivity.class);
        intent.putExtra("source", source);
        if (isWidgetSource()) {
            startActivityForResult(intent, REQUEST_CODE_SMS_LOGIN);
        } else {
            startActivityForResult(intent, REQUEST_CODE_LOGIN_PAGE);
        }
    }

    /**
     * Makes the same request code choice as startLoginActivity, but opens the SMS login page.
     */
    final void startLoginSmsActivity() {
        Intent intent = new Intent(getSelf(), LoginSMSActivity.class);
        intent.putExtra("source", source);
        if (isWidgetSource()) {
            startActivityForResult(intent, REQUEST_CODE_SMS_LOGIN);
        } else {
            startActivityForResult(intent, REQUEST_CODE_LOGIN_PAGE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult_resultCode:" + resultCode + " requestCode:" +
                requestCode);
        // REQUEST_CODE_LOGIN with result 200 is matched but takes no action, so the screen stays
        // open.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == 200) {

        } else if (requestCode == REQUEST_CODE_LOGIN_PAGE) {
            // Example: a password page that returns 2101 makes this screen return 2101 too and
            // close; any other code leaves the screen open.
            if (resultCode == RESULT_LOGIN_SUCCESS || resultCode == RESULT_LOGIN_SMS) {
                setResult(resultCode);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_SMS_LOGIN) {
            // Both branches set RESULT_FINISH, so a widget-launched login always closes this
            // screen with 2201, whatever the child returned.
            if (resultCode == RESULT_LOGIN_SUCCESS) {
                setResult(RESULT_FINISH);
            } else {
                setResult(RESULT_FINISH);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_community_login_wechat);
        // Registered here and unregistered in onDestroy, so onEvent only receives events while the
        // activity exists.
        EventBus.getDefault().register(this);
        source = getIntent().getIntExtra("source", 0);
        widgetSource = getIntent().getIntExtra("widget", 0);
        isForResult = getIntent().getBooleanExtra("isForResult", false);
        rootView = getDecorView();
        wechatApi = new WxApiHelper(getBaseContext());
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusObject eventBusObject) {
        // Login finished elsewhere: this screen closes, reporting success only if the caller asked
        // for a result.
        if ("EVENT_STATE_LOGIN_FINISH".equals(eventBusObject.getKey())) {
            if (isForResult) {
                setResult(RESULT_LOGIN_SUCCESS);
            }

            finish();
        } else if("EVENT_STATE_WECHAT_ACCREDIT_FINISH".equals(eventBusObject.getKey())) {
            // Accredit finished: user info, when present, is kept in pendingUserInfo and SMS login
            // opens with source 2; the screen closes either way.
            wechatAccredited = true;
            if (eventBusObject.getObject()!=null && eventBusObject.getObject() instanceof  UserFromCodeEntityWrapper.DataBean.UserInfoBean) {
                pendingUserInfo = (UserFromCodeEntityWrapper.DataBean.UserInfoBean) eventBusObject.getObject();
                LoginSMSActivity.startWithSource(this, 2);
            }
            getSelf().finish();

        } else if ("EVENT_STATE_WECHAT_BINDING_REPETITION".equals(eventBusObject.getKey())) {
            // Binding repetition: a UserInfoBean payload goes to bindAccount, and any other
            // payload is ignored.
            if(eventBusObject.getObject()!=null && eventBusObject.getObject() instanceof UserFromCodeEntityWrapper.DataBean.UserInfoBean)
            {
                bindAccount((UserFromCodeEntityWrapper.DataBean.UserInfoBean) eventBusObject.getObject());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDark(true);
        scheduleDelayedCheck();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.logDebugWithTag("logincy","123--onStart");
    }




    /**
     * Does nothing for a null context. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * it, and FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance instead of
     * stacking another.
     */
    public static void launch(Context from) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, LoginWeChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    public static void launchWithSource(Context from, int source) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, LoginWeChatActivity.class);
        intent.putExtra("source", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    /**
     * Null input returns before any dialog shows. Takes the open id, union id and access type from
     * the user info; the loading dialog shows only when getSelf is non-null, and
     * LoginResultCallback handles the reply.
     */
    public void bindAccount(UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }
        String openId = userInfo.getOpenId();
        String unionId = userInfo.getUnionId();
        String accessType = userInfo.getAccessType();
        lastOpenId = "";
        lastUnionId = "";
        if (getSelf() != null) {
            LoadingDialog2.obtain(getSelf()).show();
        }

        CommunityApi.getInstance().openLogin(openId, unionId, accessType, new LoginResultCallback(this), this);
    }

}
