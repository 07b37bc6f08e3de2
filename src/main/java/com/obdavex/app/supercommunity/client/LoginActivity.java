/*
 * Runs the phone-and-password login screen. onCreate inflates the layout and finds its views. It
 * wires one click listener, one touch listener and one text watcher, each built with this
 * activity, then prefills the phone from saved account data. login() trims both inputs and rejects
 * an empty one with a toast; otherwise it shows the loading dialog and passes phone and password
 * to CommunityApi with a callback. updateLoginButtonState keeps the clear icons and the button
 * colour in step with the inputs. onActivityResult can refill the fields from storage and log in
 * again.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.PrivacyPolicyLayout;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

// 密码登录页面
public class LoginActivity extends BaseActivity {
    public static final String TAG = "LoginActivity";

    AutoCompleteTextView phoneInput;
    TextView errorText;
    EditText passwordInput;
    ImageView passwordCheckIcon;
    /**
     * Holds the trimmed phone from the latest login() attempt, not the live contents of the field.
     */
    String phone;
    private ImageView phoneClosedIcon;
    private ImageView passwordClosedIcon;
    private TextView forgotPwdText;
    private TextView backText;
    private ImageView animationImage;
    ScrollView scrollView;
    private ViewGroup buttonLayout;
    private TextView loginButtonText;
    PrivacyPolicyLayout privacyPolicyLayout;
    TextView noCancelButton;
    private View rootView;

    /**
     * Declared final with value false, so it can never read true.
     */
    final private boolean initialized = false;

    /**
     * The same watcher instance is added to both the phone and password fields, so an edit in
     * either one runs the same logic.
     */
    final private TextWatcher textWatcher = new PhoneTextWatcher(this);
    /**
     * login() resets this and tipMessage to empty before each attempt.
     */
    String phoneCache = "";
    String tipMessage = "";

    View.OnTouchListener touchListener = new LoginTouchListener(this);
    /** 服务源 */
    private int source = 2;
    /**
     * Starts out true here.
     */
    boolean clickable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_community_login);
        rootView = getDecorView();
        initViews();
        fillSavedAccount();
        // Read after the views are built and prefilled; a launch without the extra, such as
        // start(), leaves it at 2.
        source = getIntent().getIntExtra("source", 2);

    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDark(true);
        // Each resume schedules a fresh LoginScrollRunnable 500 ms later on the main thread, so
        // coming back to the screen runs it again.
        postDelayedTask();
    }

    /**
     * Only the phone is written from saved data; the password field keeps whatever the layout
     * gives it. The cursor then goes to the end of both fields.
     */
    private void fillSavedAccount() {
        LoginUserInfo info = LoginActivity.getSavedUserInfo();
        // getSavedUserInfo never returns null, so this call is reached even when nothing was ever
        // saved.
        String phone = info.getPhone();

        phoneInput.setText(phone);

        moveCursorToEnd(phoneInput);
        moveCursorToEnd(passwordInput);
    }

    private void initViews() {
        scrollView = (ScrollView) UiHelper.findView(rootView, R.id.login_scrollView);
        animationImage = UiHelper.findView(rootView, R.id.login_animation);
        phoneInput = (AutoCompleteTextView) UiHelper.findView(rootView, R.id.community_login_phone);
        passwordInput = UiHelper.findView(rootView, R.id.community_login_password);
        forgotPwdText = UiHelper.findView(rootView, R.id.community_login_forgot_pwd_txt);
        errorText = UiHelper.findView(rootView, R.id.community_login_error_txt);

        passwordCheckIcon = UiHelper.findView(rootView, R.id.community_login_password_check);
        passwordClosedIcon = UiHelper.findView(rootView, R.id.community_login_password_closed);
        backText = UiHelper.findView(rootView, R.id.login_back);

        phoneClosedIcon = UiHelper.findView(rootView, R.id.community_login_phone_closed);
        loginButtonText = UiHelper.findView(rootView, R.id.login_btn_item);
        buttonLayout = UiHelper.findView(rootView, R.id.login_btn_layout);
        privacyPolicyLayout = (PrivacyPolicyLayout) UiHelper
                .findView(rootView, R.id.ppl_privacy_policy);

        // All six clickable views share the single clickListener object, which tells them apart.
        forgotPwdText.setOnClickListener(clickListener);
        passwordClosedIcon.setOnClickListener(clickListener);
        passwordCheckIcon.setOnClickListener(clickListener);
        phoneClosedIcon.setOnClickListener(clickListener);
        buttonLayout.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);

        phoneInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);

        // Wrapping the string resource in u tags and parsing it with Html.fromHtml renders it
        // underlined.
        forgotPwdText.setText(Html.fromHtml("<u>" + getResources().getString(R.string.community_login_forgot_pwd) + "</u>"));
        noCancelButton = UiHelper.findView(rootView, R.id.no_cancel_btn);
        noCancelButton.setText(Html.fromHtml("<u>" + getResources().getString(R.string.community_login_recancel) + "</u>"));
        noCancelButton.setOnClickListener(clickListener);

        // Both inputs share the single touchListener built with this activity.
        phoneInput.setOnTouchListener(touchListener);
        passwordInput.setOnTouchListener(touchListener);

        Glide.with(this).asGif().load(R.drawable.gif_login_logo).into(animationImage);
        setTopViewPadding(backText);
    }

    /**
     * Returns without doing anything unless there is a login bean and its access token is
     * non-empty. Only then does it refresh community info and request the user's profile, handing
     * the result to LoginUserInfoCallback.
     */
    final void autoLogin() {
        if (UserSession.getInstance().getLoginBean() == null) return;

        String access_token = UserSession.getInstance().getAccessToken();
        Log.d(TAG, "224 access_token present:" + !TextUtils.isEmpty(access_token));
        if (TextUtils.isEmpty(access_token)) return;
        CommunityInfoLoader.refreshCommunity();
        CommunityApi.getInstance().getMyUserInfo(access_token, new LoginUserInfoCallback(this), getSelf());
    }

    final void postDelayedTask() {
        Runnable delayTask = new LoginScrollRunnable(this);
        TaskScheduler.postMainDelayed(delayTask, 500);
    }

    View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * Validates, shows the loading dialog, then fires the network login; the outcome is handled by
     * LoginCallback2.
     */
    public void login() {
        KeyboardHelper.hideKeyboard(this);

        phone = phoneInput.getText().toString().trim();

        String password = passwordInput.getText().toString().trim();

        errorText.setVisibility(View.INVISIBLE);
        tipMessage = "";
        phoneCache = "";

        // Both values are trimmed first, so a field holding only spaces counts as empty and stops
        // the request before any dialog appears.
        if ("".equals(phone) || "".equals(password)) {
            Toast.makeText(getSelf(), getString(R.string.community_login_login_tip_msg_warn),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // 打开加载动画
        if (getSelf() != null) {
            LoadingDialog2.obtain(getSelf()).show();
        }

        // The password goes to the callback as its own argument, because this activity keeps only
        // the phone in a field.
        CommunityApi.getInstance().login(phone, password, new LoginCallback2(this, password), this);
    }

    /**
     * A null context is silently ignored. FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such
     * as a service, start the screen.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as start, but it also passes the source extra that onCreate reads.
     */
    public static void startWithSource(Context context, int source) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("source", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().toString().length()); // Move cursor to end
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        android.util.Log.i(TAG, "onActivityResult_resultCode:" + resultCode + " requestCode:" + requestCode);

        // The literal 2001 with result 200 restores phone and password from storage and calls
        // login() at once. Any other pair is only logged.
        if (requestCode == 2001 && resultCode == 200) {
            LoginUserInfo info = LoginActivity.getSavedUserInfo();
            String phone = info.getPhone();
            String password = info.getPassword();

            phoneInput.setText(phone);
            passwordInput.setText(password);

            this.login();
        }
    }

    /**
     * Never returns null: an empty preference string or a failed parse both fall back to a new
     * empty LoginUserInfo.
     */
    public static LoginUserInfo getSavedUserInfo() {
        String loginUserString = SharedPrefs.getInstance().getStringWithDefault("KEY_USER_NAME", "");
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
     * Builds a fresh LoginUserInfo with only the phone set and hands it to CommunityState for
     * storage.
     */
    void saveAccount(String phone, String password) {
        LoginUserInfo loginUserInfo = new LoginUserInfo();
        loginUserInfo.setPhone(phone);

        CommunityState.saveLoginUserInfo(loginUserInfo);
    }

    /**
     * Returns true only when both trimmed inputs are non-empty. For example, phone "138" and
     * password "" shows the phone clear icon, hides the password one, leaves the button text
     * translucent, returns false, and shows the tip if warn is true.
     */
    final boolean updateLoginButtonState(boolean warn) {
        String phoneText = getTrimmedText(phoneInput);
        String passwordText = getTrimmedText(passwordInput);
        if (phoneText.length() > 0 && phoneClosedIcon.getVisibility() != View.VISIBLE) {
            phoneClosedIcon.setVisibility(View.VISIBLE);
        } else if (phoneText.length() <= 0) {
            phoneClosedIcon.setVisibility(View.INVISIBLE);
        }
        if (passwordText.length() > 0 && passwordClosedIcon.getVisibility() != View.VISIBLE) {
            passwordClosedIcon.setVisibility(View.VISIBLE);
        } else if (passwordText.length() <= 0) {
            passwordClosedIcon.setVisibility(View.INVISIBLE);
        }
        // The colour is reset to translucent on every call and switched to white only in the
        // success branch below.
        loginButtonText.setTextColor(getResources().getColor(R.color.color_white_transparent_88));
        if (TextUtils.isEmpty(phoneText) || TextUtils.isEmpty(passwordText)) {
            if (warn) {
                String message = getString(R.string.community_login_login_tip_msg_warn);
                UiHelper.showTip(getSelf(), message);
            }
            return false;
        } else {
            loginButtonText.setTextColor(Color.WHITE);
            return true;
        }
    }

    private String getTrimmedText(EditText editText) {
        // A null field yields "", so the length checks in the caller never hit a null.
        return editText == null ? "" : editText.getText().toString().trim();
    }

    /**
     * HideReturnsTransformationMethod shows the plain text and PasswordTransformationMethod masks
     * it. The cursor is then moved to the end, and the argument is returned so the caller can keep
     * the new state.
     */
    boolean setPasswordVisible(EditText editText, boolean isVisible) {
        if (isVisible) {
            // 显示密码
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 隐藏密码
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 刷新
        editText.postInvalidate();// 强制刷新

        // 移动光标到末尾
        Editable editable = editText.getText();
        // Selection.setSelection needs a Spannable, so the cursor move is skipped for any other
        // Editable.
        if (editable instanceof Spannable) {
            Selection.setSelection(editable, editable.length());
        }
        return isVisible;
    }
}
