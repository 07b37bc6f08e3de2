/*
 * Sets or resets the login password from a phone number, SMS verify code, new password and
 * confirmation. initViews gives icons, button and title one shared click listener and the three
 * text fields one shared text watcher. It picks the title from the "resetPassword" preference and
 * locks the phone field to the session phone when logged in. Requesting a code calls the API and
 * disables the button. startCountdown ticks a TimerTask each second over fields shared with this
 * fragment. Submission validates locally, needs a stored "key_verifycode", shows a loading dialog
 * and sends the request, whose callback receives the new password.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.contacts.LoginUserInfo;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置登录密码
 */
public class CommunityMeResetPasswordFragment extends BaseFragment {
    /**
     * startCountdown resets remainingSeconds to this value each time it runs.
     */
    private static final long COUNTDOWN_SECONDS = 61L;
    /**
     * Package-private, like several fields below, so the helper classes in this package that
     * receive this fragment (timer task, handler, watcher, listener, callbacks) can reach them.
     */
    long remainingSeconds = COUNTDOWN_SECONDS;
    TimerTask timerTask;
    private short timerState;
    final Handler handler = new ResetPasswordCountdownHandler(this);
    EditText phoneEdit;
    private EditText verifyCodeEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    ImageView passwordCheckIcon;
    private ImageView passwordClosedIcon;
    ImageView confirmPasswordCheckIcon;
    private ImageView confirmPasswordClosedIcon;
    private ImageView phoneClosedIcon;
    Button getVerifyCodeButton;

    // 从我的资料修改密码进来
    private boolean fromMeInfo = false;

    private LoginUserInfo userInfo;
    private TitleCommonLayout titleLayout;
    private TextView leftTitleText;
    private TextView titleText;
    private TextView rightTitleText;

    /**
     * 共用输入监听
     */
    private final TextWatcher textWatcher = new ResetPasswordTextWatcher(this);
    boolean passwordValid = true;
    boolean phoneValid = true;
    private String verifyToken;

    private void initViews() {
        phoneEdit = (EditText) UiHelper.findView(rootView, R.id.community_login_reset_phone);
        verifyCodeEdit = (EditText) UiHelper.findView(rootView, R.id.community_login_reset_input_verify_code);
        passwordEdit = (EditText) UiHelper.findView(rootView,
                R.id.community_login_reset_input_password);
        confirmPasswordEdit = (EditText) UiHelper.findView(rootView,
                R.id.community_login_reset_confirm_password);

        passwordCheckIcon = (ImageView) UiHelper.findView(rootView,
                R.id.community_login_reset_password_check);
        passwordClosedIcon = (ImageView) UiHelper.findView(rootView,
                R.id.community_login_reset_password_closed);

        confirmPasswordCheckIcon = (ImageView) UiHelper.findView(rootView,
                R.id.community_login_reset_confirm_password_check);

        confirmPasswordClosedIcon = (ImageView) UiHelper.findView(rootView,
                R.id.community_login_reset_confirm_password_closed);

        phoneClosedIcon = (ImageView) UiHelper.findView(rootView,
                R.id.community_login_reset_phone_closed);

        getVerifyCodeButton = (Button) UiHelper.findView(rootView,
                R.id.community_login_reset_get_verify_code);

        // All six clickable views share one listener instance.
        passwordCheckIcon.setOnClickListener(clickListener);
        passwordClosedIcon.setOnClickListener(clickListener);
        confirmPasswordCheckIcon.setOnClickListener(clickListener);
        confirmPasswordClosedIcon.setOnClickListener(clickListener);
        getVerifyCodeButton.setOnClickListener(clickListener);
        phoneClosedIcon.setOnClickListener(clickListener);

        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);

        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightTitleText = titleLayout.getTitle_bar_right_txt();
        postStatusBarPadding(titleLayout);

        // Title mode from preferences, default 0: 0 shows the set-password title, 1 the reset
        // title, and 2 the set title plus a left-side skip label. Any other value leaves the
        // layout's default title unchanged.
        int reset = SharedPrefs.getInstance().getInt("resetPassword", 0);
        switch (reset) {
            case 0:
                //设置登录密码
                titleText.setText(R.string.community_login_edit_pwd_set);
                break;
            case 1:
                //重置登录密码
                titleText.setText(R.string.community_login_edit_pwd_reset);
                break;
            case 2:
                //设置登录密码，左侧显示跳过
                titleText.setText(R.string.community_login_edit_pwd_set);
                leftTitleText.setText(R.string.community_skip_txt);
                // Clearing all four compound drawables leaves only the skip text on the left.
                leftTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }

        leftTitleText.setOnClickListener(clickListener);
        rightTitleText.setOnClickListener(clickListener);
        // The right title slot becomes the confirm action, with any drawable removed and the slot
        // forced visible.
        rightTitleText.setText(R.string.community_login_reset_confirm);
        rightTitleText.setCompoundDrawables(null, null, null, null);
        rightTitleText.setVisibility(View.VISIBLE);

        // When logged in, the field is filled with the session user's phone and made unfocusable,
        // so it cannot be edited.
        if (UserSession.getInstance().isLoggedIn() && phoneEdit != null) {
            phoneEdit.setFocusable(false);
            phoneEdit.setText(UserSession.getInstance().getUserBean().getPhone());
        }

        // The watchers are added after the prefill above, so that setText does not reach
        // textWatcher.
        phoneEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit.addTextChangedListener(textWatcher);
    }





    /**
     * Field initializers run at construction, so this listener already exists when initViews
     * attaches it.
     */
    View.OnClickListener clickListener = new ResetPasswordClickListener(this);

    final void closeActivity() {
        // The finishing check avoids calling finish on an activity that is already closing.
        if (!requireHostActivity().isFinishing()) {
            requireHostActivity().finish();
        }
    }

    final void validateAndSubmit() {
        // All inputs are trimmed, so input made only of spaces counts as empty and the passwords
        // lose surrounding spaces before checking and sending.
        String phone = getTrimmedText(phoneEdit);
        String verifyCode = getTrimmedText(verifyCodeEdit);
        String password = getTrimmedText(passwordEdit);
        String confirmPassword = getTrimmedText(confirmPasswordEdit);

        //提交重置密码结果
        submitPasswordReset(phone, verifyCode, password, confirmPassword);
    }

    /**
     * 设置密码
     *
     * @param password        输入的密码
     * @param confirmPassword 确认密码
     */
    private void submitPasswordReset(String phone, String verifyCode, String password, String confirmPassword) {
        // Checks run in order: both passwords present, phone, code, length 6 to 16, match, stored
        // key. Only the first failing check shows a tip. Example: a 5-character password with a
        // matching confirmation stops at the length tip.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            UiHelper.showTip(requireHostActivity(),
                    getString(R.string.community_login_pass_no_lack));
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            //手机号为空，提示输入
            UiHelper.showTip(requireHostActivity(), getString(R.string.community_login_register_tip_phone_lack_warn));
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            //验证码为空，提示输入
            UiHelper.showTip(requireHostActivity(), getString(R.string.community_login_input_verify_code_again));
            return;
        }

        // Length is measured after trimming, so "  abcde  " counts as 5 and is rejected.
        if (password.length() < 6 || password.length() > 16) {
            UiHelper.showTip(requireHostActivity(), getString(R.string.community_login_pwd_length_require));
            return;
        }

        if (!password.equals(confirmPassword)) {
            UiHelper.showTip(requireHostActivity(), getString(R.string.community_login_pass_no_inconformity));
            return;
        }

        // The verify key is read from shared preferences, not from this screen. When it is missing
        // or empty, submission stops with the verify-code error tip.
        String keyVerifycode = SharedPrefs.getInstance().getString("key_verifycode");
        if (TextUtils.isEmpty(keyVerifycode)) {
            UiHelper.showTip(requireHostActivity(), getString(R.string.community_login_input_verify_code_error));
            return;
        }

        if (requireHostActivity() != null) {
            // The loading dialog is shown just before the request is sent.
            LoadingDialog2.obtain(requireHostActivity()).show();
        }

        // Arguments are in the order phone, password, code, key. The callback also receives the
        // new password.
        CommunityApi.getInstance().resetPassword(phone, password, verifyCode, keyVerifycode,
                new ResetPasswordSubmitCallback(this, password), requireHostActivity());
    }

    final void saveUserInfo(String password) {
        LoginUserInfo loginUserInfo = CommunityState.getLoginUserInfo();
        CommunityState.saveLoginUserInfo(loginUserInfo);
    }

    final void startCountdown() {
        /**
         * 初始化验证码倒计时
         */
        remainingSeconds = COUNTDOWN_SECONDS;
        // A running task is cancelled first, so only one task counts down remainingSeconds at a
        // time.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timerTask == null) {
            Timer timer = new java.util.Timer();
            timerTask = new CountdownTimerTask(this);
            // The first tick comes one second after scheduling and then one every second after
            // that. A TimerTask runs on the Timer's own background thread, not the UI thread.
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * 设置密码可见性
     *
     * @param editText 输入框
     * @param visible  密码是否可见
     */
    void setPasswordVisible(EditText editText, boolean visible) {
        if (visible) {
            // HideReturnsTransformationMethod shows the text plainly, and
            // PasswordTransformationMethod masks it.
            editText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }

        editText.postInvalidate();

        // The selection is set to the text length so the cursor sits after the last character once
        // the display mode changes.
        Editable editable = editText.getText();
        if (editable instanceof Spannable) {
            Selection.setSelection((Spannable) editable, editable.length());
        }
    }

    /**
     * Each clear icon is made visible when its trimmed field is non-empty and invisible when it is
     * empty. INVISIBLE keeps the icon's space, so the layout does not shift. Example: typing only
     * spaces leaves the icon hidden.
     */
    public void updateClearIcons() {
        String phone = getTrimmedText(phoneEdit);
        String password = getTrimmedText(passwordEdit);
        String confirmPassword = getTrimmedText(confirmPasswordEdit);

        // When opened from the profile screen, the phone clear icon is left as it is.
        if (!fromMeInfo) {
            if (phone.length() > 0 && phoneClosedIcon.getVisibility() != View.VISIBLE) {
                phoneClosedIcon.setVisibility(View.VISIBLE);
            } else if (phone.length() <= 0) {
                phoneClosedIcon.setVisibility(View.INVISIBLE);
            }
        }


        if (password.length() > 0 && passwordClosedIcon.getVisibility() != View.VISIBLE) {
            passwordClosedIcon.setVisibility(View.VISIBLE);
        } else if (password.length() <= 0) {
            passwordClosedIcon.setVisibility(View.INVISIBLE);
        }

        if (confirmPassword.length() > 0 && confirmPasswordClosedIcon.getVisibility() != View
                .VISIBLE) {
            confirmPasswordClosedIcon.setVisibility(View.VISIBLE);
        } else if (confirmPassword.length() <= 0) {
            confirmPasswordClosedIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() returns null when no arguments were set, so this fragment must be created
        // with an arguments Bundle.
        fromMeInfo = getArguments().getBoolean("isFormMeInfoView", false);
        initViews();
        userInfo = CommunityState.getLoginUserInfo();
        // A blank LoginUserInfo stands in when none is stored, so userInfo is non-null after this
        // method.
        if (userInfo == null) {
            userInfo = new LoginUserInfo();
            userInfo.setNickname("");
            userInfo.setPhone("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null root, so the root layout_* attributes are not resolved against
        // container.
        return inflater.inflate(R.layout.card_community_login_reset_layout, null);
    }

    public void sendVerifyCode(String pageToken) {
        String phone = getTrimmedText(phoneEdit);

        // An empty trimmed phone shows a tip and returns before the button is touched.
        if ("".equals(phone)) {
            UiHelper.showTip(requireHostActivity(), getString(R.string.community_login_register_tip_phone_lack_warn));
            return;
        }

        /**
         * 获取验证码
         */
        getVerifyCodeButton.setText(R.string.community_login_verify_ing);
        // The button is disabled before the request is sent, so repeated taps do not send more
        // requests.
        getVerifyCodeButton.setEnabled(false);

        CommunityApi communityApi = CommunityApi.getInstance();
        communityApi.sendVerifyCode("3", phone, pageToken, new VerifyTokenCallback(this), requireHostActivity());
    }

    @Override
    public String getTrimmedText(EditText editText) {
        // A null EditText yields "", so callers can call length() and equals() on the result
        // without checks.
        return editText == null ? "" : editText.getText().toString().trim();
    }
}
