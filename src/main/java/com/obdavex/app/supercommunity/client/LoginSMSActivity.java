/*
 * Runs the phone-and-verification-code login screen, which also leads on to password login, WeChat
 * login and registration. onCreate reads the source, widget and isForResult extras, builds a
 * WxApiHelper, binds the views and one shared set of listeners, prefills from saved data and sets
 * the button label from source. requestVerifyCode asks the server to send a code, and
 * startCountdown drives a one-second Timer task. login() then sends phone, typed code and the
 * stored "key_verifycode" value to quickLogin. onActivityResult forwards WeChat and registration
 * outcomes to this screen's caller and finishes.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.d.lib.common.util.keyboard.KeyboardHelper;
import com.d.lib.taskscheduler.TaskScheduler;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.contacts.LoginUserInfo;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.PrivacyPolicyLayout;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

import java.util.Timer;
import java.util.TimerTask;

// 验证码登录接口
public class LoginSMSActivity extends BaseActivity {
    public static final String TAG = "LoginSMSActivity";

    /**
     * Request codes this activity checks in onActivityResult; REQUEST_LOGIN has the same value
     * 2001 that LoginActivity checks.
     */
    public static final int REQUEST_LOGIN = 2001;
    public static final int REQUEST_WECHAT = 2002;
    /**
     * Result codes compared or set in onActivityResult; RESULT_OK and RESULT_CANCEL both hold
     * 2201.
     */
    public static final int RESULT_BIND_SUCCESS = 2100;
    public static final int RESULT_REGISTER = 2101;
    public static final int RESULT_BIND_OTHER = 2102;
    public static final int REQUEST_REGISTER = 2003;//注册
    public static final int RESULT_OK = 2201;
    public static final int RESULT_CANCEL = 2201;
    public static final int RESULT_FAILED = 2202;

    private EditText verifyCodeInput;
    Button verifyCodeButton;

    PrivacyPolicyLayout privacyPolicyLayout;
    AutoCompleteTextView phoneInput;
    TextView errorText;
    private TextView loginPasswordButton, wechatLoginButton;// 密码登录和微信登录
    private ViewGroup buttonLayout;
    private WxApiHelper wechatHelper;
    private View rootView;
    String phone;
    private ImageView phoneClosedIcon, animationImage;
    private TextView backText, loginButtonText;
    private ViewGroup layoutContainer;
    ScrollView scrollView;
    final private boolean initialized = false;
    View.OnTouchListener touchListener = new LoginSmsTouchListener(this);
    String tipMessage = "";
    String warnMessage = "";
    private final TextWatcher textWatcher = new SmsTextWatcher(this);
    /**
     * 服务源
     */
    private int source = 2;
    /**
     * Set from the "widget" extra; isWidgetMode reports true only when it equals 1.
     */
    private int widgetMode = 0;
    /**
     * Evaluates to 61; startCountdown copies it into countdownSeconds each time a countdown
     * begins.
     */
    private static final long COUNTDOWN_TOTAL = 60 + 1;
    //发送验证码，计时器的时间
    long countdownSeconds = COUNTDOWN_TOTAL;
    /**
     * Built with this activity; other classes built with this activity can post to it.
     */
    final Handler handler = new LoginSmsCountdownHandler(this);
    TextView noCancelButton;
    private boolean isForResult = false;
    /**
     * The task currently scheduled by startCountdown, or null; it is replaced and the old one
     * cancelled on every restart.
     */
    TimerTask countdownTask;
    /**
     * Starts out false here.
     */
    boolean clickable = false;
    /**
     * Filled by handleWeChatUser from LoginWeChatActivity.pendingUserInfo.
     */
    private UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_community_login_first);

        // The extras are read before initViews and updateButtonText, so the label chosen from
        // source already reflects the intent.
        source = getIntent().getIntExtra("source", 2);
        widgetMode = getIntent().getIntExtra("widget", 0);
        isForResult = getIntent().getBooleanExtra("isForResult", false);
        rootView = getDecorView();

        wechatHelper = new WxApiHelper(getBaseContext());
        initViews();

        // Must run after initViews, since it writes into the fields found there.
        fillSavedAccount();

        // 更新按钮文字
        updateButtonText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDark(true);
        // Each resume schedules a fresh ScrollToBottomTask2 500 ms later on the main thread.
        postDelayedTask();
    }

    private void fillSavedAccount() {
        LoginUserInfo info = getSavedUserInfo();// 读取上次登录的用户信息
        String phone = info.getPhone();
        String password = info.getPassword();

        phoneInput.setText(phone);
        // The saved password value is written into the verification code field.
        verifyCodeInput.setText(password);

        moveCursorToEnd(phoneInput);
        moveCursorToEnd(verifyCodeInput);
    }

    private void initViews() {
        scrollView = UiHelper.findView(rootView, R.id.login_scrollView);
        animationImage = UiHelper.findView(rootView, R.id.login_animation);
        phoneInput = UiHelper.findView(rootView, R.id.community_login_phone);
        errorText = UiHelper.findView(rootView, R.id.community_login_error_txt);
        verifyCodeInput = UiHelper.findView(rootView, R.id.community_verify_code);
        verifyCodeButton = UiHelper.findView(rootView, R.id.community_verify_code_reciprocal);

        privacyPolicyLayout = UiHelper
                .findView(rootView, R.id.ppl_privacy_policy);
        loginPasswordButton = UiHelper.findView(rootView, R.id.login_btn_paw);
        wechatLoginButton = UiHelper.findView(rootView, R.id.login_btn_wechat);

        buttonLayout = UiHelper.findView(rootView, R.id.login_button_layout);

        verifyCodeButton.setOnClickListener(clickListener);
        loginPasswordButton.setOnClickListener(clickListener);
        wechatLoginButton.setOnClickListener(clickListener);
        // Only the phone field and the code field get the touch listener and the text watcher;
        // both share one instance of each.
        verifyCodeInput.setOnTouchListener(touchListener);
        verifyCodeInput.addTextChangedListener(textWatcher);
        backText = UiHelper.findView(rootView, R.id.login_back);

        phoneClosedIcon = UiHelper.findView(rootView, R.id.community_login_phone_closed);
        loginButtonText = UiHelper.findView(rootView, R.id.login_btn_item);
        layoutContainer = UiHelper.findView(rootView, R.id.login_btn_layout);
        phoneClosedIcon.setOnClickListener(clickListener);
        // Two separate button containers are found: login_button_layout is stored without a
        // listener, while login_btn_layout gets the click listener.
        layoutContainer.setOnClickListener(clickListener);

        backText.setOnClickListener(clickListener);

        phoneInput.addTextChangedListener(textWatcher);
        phoneInput.setOnTouchListener(touchListener);
        noCancelButton = UiHelper.findView(rootView, R.id.no_cancel_btn);
        // Html.fromHtml with u tags renders the string resource underlined.
        noCancelButton
                .setText(Html.fromHtml("<u>" + getResources().getString(R.string.community_login_recancel) + "</u>"));
        noCancelButton.setOnClickListener(clickListener);

        Glide.with(this).asGif().load(R.drawable.gif_login_logo).into(animationImage);
        setTopViewPadding(backText);
    }

    final boolean isWidgetMode() {
        return widgetMode == 1;
    }

    /**
     * 触发微信登录逻辑
     */
    final void handleWeChatUser() {
        // Reads the static handoff left by LoginWeChatActivity; when it is null, only a debug line
        // is logged and nothing else happens.
        userInfo = LoginWeChatActivity.pendingUserInfo;
        if (userInfo == null) {
            LogUtil.logDebugWithTag("cy--350", "空");
            return;
        }
        LogUtil.logDebugWithTag("cy--350", "不空");
        wechatHelper.handleUserLogin(userInfo,null);
        // The static is cleared only after handleUserLogin returns, so the same pending user is
        // handed over once.
        LoginWeChatActivity.pendingUserInfo = null;
    }

    /**
     * Returns early unless there is a login bean with a non-empty access token, then refreshes
     * community info and requests the user's profile, with LoginCallback handling the result.
     */
    final void autoLogin() {
        if (UserSession.getInstance().getLoginBean() == null) return;

        String access_token = UserSession.getInstance().getAccessToken();
        Log.d(TAG, "224 access_token present:" + !TextUtils.isEmpty(access_token));
        if (TextUtils.isEmpty(access_token)) return;

        CommunityInfoLoader.refreshCommunity();
        CommunityApi.getInstance().getMyUserInfo(access_token, new LoginCallback(this), getSelf());
    }

    final void postDelayedTask() {
        Runnable delayTask = new ScrollToBottomTask2(this);
        TaskScheduler.postMainDelayed(delayTask, 500);
    }

    /**
     * 更新按钮文字
     */
    private void updateButtonText() {
        // Source 2, which is also the default when no extra is given, selects the binding label;
        // any other source selects the normal login label.
        if (source == 2) {
            loginButtonText.setText(getResources().getText(R.string.community_login_btn_binding));
        } else {
            loginButtonText.setText(getResources().getText(R.string.community_login_btn_txt));
        }
    }

    View.OnClickListener clickListener = new LoginSmsClickListener(this);

    /**
     * 开始发送验证码的逻辑
     */
    final void startCountdown() {
        // countdownSeconds is reset to 61 before the new task starts, so the first tick after a
        // restart begins from the full value.
        countdownSeconds = COUNTDOWN_TOTAL; // 计时时长
        // 计时器（发送验证码）
        if (countdownTask != null) {
            // Cancelling the previous task stops it from firing again, so a second tap does not
            // leave two tasks ticking from this method.
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTask == null) {
            Timer countdown = new Timer();
            countdownTask = new CountdownTask(this);
            // A new Timer is created on every call; the task first runs after 1000 ms and then
            // every 1000 ms on the Timer's own thread.
            countdown.schedule(countdownTask, 1000, 1000);
        }
    }

    /**
     * 获取上一次登录的用户信息
     */
    public LoginUserInfo getSavedUserInfo() {
        // Never returns null: an empty string or a failed parse falls back to a new LoginUserInfo.
        String loginUserString = SharedPrefs.getInstance().getStringWithDefault("KEY_USER_NAME",
                "");
        LoginUserInfo loginUserInfo = null;
        if (!TextUtils.isEmpty(loginUserString)) {
            loginUserInfo = JsonUtils.fromJsonClass(loginUserString, LoginUserInfo.class);
        }
        if (loginUserInfo == null) {
            loginUserInfo = new LoginUserInfo();
        }

        return loginUserInfo;
    }

    /**
     * Validates the inputs, shows the loading dialog, then sends the quick-login request; the
     * result goes to LoginResultCallback2.
     */
    public void login() {
        KeyboardHelper.hideKeyboard(this);

        phone = phoneInput.getText().toString().trim();
        String verifyCode = verifyCodeInput.getText().toString().trim();
        errorText.setVisibility(View.INVISIBLE);
        warnMessage = "";
        tipMessage = "";
        // Read before validation, but used only after the dialog is shown.
        final String key_verifycode = SharedPrefs.getInstance().getStringWithDefault("key_verifycode", "");

        // Both values are trimmed, so input of only spaces fails here and a toast appears without
        // any dialog.
        if ("".equals(phone) || "".equals(verifyCode)) {
            Toast.makeText(getSelf(), getString(R.string.community_login_verity_tip_msg_warn), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // 打开加载动画
        if (getSelf() != null) {
            LoadingDialog2.obtain(getSelf()).show();
        }

        // The dialog is already showing at this point, so it is dismissed again before the toast.
        // For example, an empty stored key with phone and code filled leaves the screen with no
        // dialog and no request sent.
        if (TextUtils.equals("", key_verifycode)) {
            if (getSelf() != null) {
                LoadingDialog2.obtain(getSelf()).dismiss();
            }
            ToastUtil.showToast("验证码异常");
            return;
        }
        // LoginHelper.getLoginSource() is passed, not this activity's source field.
        CommunityApi.getInstance().quickLogin(phone, verifyCode, key_verifycode, LoginHelper.getLoginSource(), new LoginResultCallback2(this), this);
    }

    /**
     * Unlike LoginActivity.start, this sets no NEW_TASK flag. SINGLE_TOP with CLEAR_TOP brings
     * back an existing instance and removes any activities above it.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, LoginSMSActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus the source extra read in onCreate.
     */
    public static void startWithSource(Context context, int source) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, LoginSMSActivity.class);
        intent.putExtra("source", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().toString().length()); // Move cursor to end
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        android.util.Log.i(TAG, "onActivityResult_resultCode:" + resultCode + " requestCode:" + requestCode);

        // After a password login with result 200, only the phone field is refilled; the password
        // is read but not used.
        if (requestCode == REQUEST_LOGIN && resultCode == 200) {
            LoginUserInfo info = getSavedUserInfo();
            String phone = info.getPhone();
            String password = info.getPassword();

            phoneInput.setText(phone);
        } else if (requestCode == REQUEST_WECHAT) { // 微信授权
            // A bind-success or register result is passed up unchanged and this screen closes; any
            // other WeChat result keeps it open.
            if (resultCode == RESULT_BIND_SUCCESS || resultCode == RESULT_REGISTER) {
                setResult(resultCode);
                finish();
            }
        } else if (requestCode == REQUEST_REGISTER) {//注册
            // Both branches set RESULT_OK, so every registration result ends with RESULT_OK and
            // finish().
            if (resultCode == RESULT_BIND_SUCCESS) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * 缓存用户账号信息（默认密码为空）
     */
    final void saveAccount(String phone) {
        LoginUserInfo loginUserInfo = new LoginUserInfo();
        loginUserInfo.setPhone(phone);

        CommunityState.saveLoginUserInfo(loginUserInfo);
    }

    /**
     * An empty trimmed phone shows a tip and sends nothing. Otherwise focus moves to the code
     * field and the button is disabled with an in-progress label; this method never re-enables it.
     * The request goes out with type "6" and the given checkCode, and VerifyCodeCallback handles
     * the reply.
     */
    public void requestVerifyCode(String checkCode) {
        String phone = phoneInput.getText().toString().trim();
        if ("".equals(phone)) {
            UiHelper.showTip(getSelf(), getString(R.string.community_login_register_tip_phone_lack_warn));
            return;
        }

        verifyCodeInput.requestFocus();
        verifyCodeButton.setEnabled(false);
        verifyCodeButton.setText(R.string.community_login_verify_ing);
        CommunityApi.getInstance().sendVerifyCodeWithCheck("6", phone, checkCode, new VerifyCodeCallback(this), context);
    }

    final boolean updateLoginButtonState(boolean warn) {
        String phoneText = getTrimmedText(phoneInput);
        String verifyCodeText = getTrimmedText(verifyCodeInput);
        // The code button appears once the phone is longer than 5 characters and hides only when
        // the phone is empty. Lengths 1 to 5 leave it as it was: shortening "138000" to "1380"
        // keeps it visible.
        if (phoneText.length() > 5 && verifyCodeButton.getVisibility() != View.VISIBLE) {
            verifyCodeButton.setVisibility(View.VISIBLE);
        } else if (phoneText.length() <= 0) {
            verifyCodeButton.setVisibility(View.INVISIBLE);
        }
        // The phone clear icon follows the same pattern with a threshold of 0.
        if (phoneText.length() > 0 && phoneClosedIcon.getVisibility() != View.VISIBLE) {
            phoneClosedIcon.setVisibility(View.VISIBLE);
        } else if (phoneText.length() <= 0) {
            phoneClosedIcon.setVisibility(View.INVISIBLE);
        }
        // The colour is reset to translucent on every call and turned white only when both phone
        // and code are non-empty, which is also when this method returns true.
        loginButtonText.setTextColor(getResources().getColor(R.color.color_white_transparent_88));
        if (TextUtils.isEmpty(phoneText) || TextUtils.isEmpty(verifyCodeText)) {
            if (warn) {
                String message = getString(R.string.community_login_verity_tip_msg_warn);
                UiHelper.showTip(getSelf(), message);
            }
            return false;
        } else {
            loginButtonText.setTextColor(Color.WHITE);
            return true;
        }
    }

    private String getTrimmedText(EditText editText) {
        // A null field gives "", so the length checks above never see null.
        return editText == null ? "" : editText.getText().toString().trim();
    }
}
