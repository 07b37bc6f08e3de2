/*
 * Runs a phone-verification screen. onActivityCreated reads the type and phone from the arguments,
 * plus a mobile token for type 2, then binds the views and requests a security token. Entered
 * codes go through submitCode or submitChange, and both need a non-empty verifyToken. A timer task
 * drives the resend countdown. EventBus registration spans onCreateView to onDestroy, so a change
 * event can close the host activity.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EventChangePhone;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.SecurityGuard;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.VerificationCodeInput;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePhoneFragment extends BaseFragment {
    /**
     * Starts empty, so submitCode and submitChange reject every code until it is assigned
     * elsewhere.
     */
    public String verifyToken = "";
    /**
     * This is the same key that onActivityCreated reads as a literal for type 2.
     */
    public static final String VERIFY_MOBILE_TOKEN_KEY = "verifyMobileToken";
    /**
     * Stays empty unless type is 2; it is sent to changePhone in submitCode.
     */
    String mobileToken = "";
    private TitleCommonLayout titleLayout;
    private TextView leftText;
    private TextView titleText;
    TextView timeText;
    private TextView phoneText;
    VerificationCodeInput codeInput;
    TextView resendText;
    int type;
    String phone;
    private String formattedPhone;
    TimerTask timerTask;
    /**
     * Countdown length of 60; remaining is reset to this on construction and on every
     * startCountdown.
     */
    long countdown = 60L;
    long remaining;
    final Handler handler;
    View.OnClickListener clickListener;

    public ChangePhoneFragment() {
        this.remaining = this.countdown;
        this.handler = new CountdownHandler(this);
        this.clickListener = new ChangePhoneClickListener(this);
    }

    /**
     * Does nothing if no countdown was started; otherwise it swaps the timer text for the resend
     * text before cancelling the task.
     */
    private void cancelCountdown() {
        if (this.timerTask != null) {
            this.timeText.setVisibility(View.GONE);
            this.resendText.setVisibility(View.VISIBLE);
            this.timerTask.cancel();
        }
    }

    /**
     * Needs formattedPhone to be set by onActivityCreated first, because the phone text is filled
     * here.
     */
    private void initViews() {
        this.rootView = this.getView();
        this.titleLayout = (TitleCommonLayout) UiHelper.findView(this.rootView, R.id.title_layout);
        this.leftText = this.titleLayout.getTitle_bar_left_txt();
        this.titleText = this.titleLayout.getTitle_bar_title_txt();
        this.timeText = (TextView) UiHelper.findView(this.rootView, R.id.time_num);
        this.phoneText = (TextView) UiHelper.findView(this.rootView, R.id.phone_num);
        this.codeInput = (VerificationCodeInput) UiHelper.findView(this.rootView, R.id.verificationCodeInput);
        this.titleText.setText("手机号验证");
        this.resendText = (TextView) UiHelper.findView(this.rootView, R.id.re_poll);
        this.leftText.setOnClickListener(this.clickListener);
        this.resendText.setOnClickListener(this.clickListener);
        this.postStatusBarPadding(this.titleLayout);
        this.phoneText.setText(this.formattedPhone);
        this.codeInput.setOnCompleteListener(new ChangePhoneCodeListener(this));
    }

    /**
     * The previous task is cancelled and dropped, so the null check below always passes; the new
     * task first runs after 1000 ms and then every 1000 ms.
     */
    final void startCountdown() {
        this.remaining = this.countdown;
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

        if (this.timerTask == null) {
            Timer timer = new Timer();
            this.timerTask = new CountdownTask(this);
            timer.schedule(this.timerTask, 1000L, 1000L);
        }
    }

    public void requestData() {
        SecurityGuard.getInstance().requestToken(new ChangePhoneRetryListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.type = this.getArguments().getInt("type_phone", 4);
        this.phone = this.getArguments().getString("phone");
        this.formattedPhone = CommunityMeInviteFinishFragment.maskPhone(this.phone);
        if (this.type == 2) {
            this.mobileToken = this.getArguments().getString("verifyMobileToken", "");
        }

        this.initViews();
        this.requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive only between those two
        // calls.
        de.greenrobot.event.EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_change_phone, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        this.cancelCountdown();
    }

    /**
     * EventBus calls this on the main thread. It closes the host activity only when the event is
     * non-null, flagged as a change and an activity is attached.
     */
    public void onEventMainThread(EventChangePhone msgEvent) {
        if (msgEvent != null && msgEvent.isChange && this.requireHostActivity() != null) {
            this.requireHostActivity().finish();
        }

    }

    /**
     * Sends the current access token to the API's logout call, with a ChangePhoneExitCallback and
     * this fragment.
     */
    public void requestVerifyCode() {
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().logout(token, new ChangePhoneExitCallback(this), this);
    }

    /**
     * With a verifyToken, it sends the access token, mobileToken, phone, entered code and
     * verifyToken to changePhone. Without one, it toasts an error and resets the code input.
     */
    final void submitCode(String code) {
        if (TextUtils.isEmpty(this.verifyToken)) {
            ToastUtil.showToast("验证码错误");
            this.codeInput.reset(this.requireHostActivity());
        } else {
            CommunityApi.getInstance().changePhone(UserSession.getInstance().getAccessToken(), this.mobileToken, this.phone, code, this.verifyToken, new ChangePhoneCallback(this), this);
        }
    }

    /**
     * Stricter than submitCode: it returns silently when there is no login bean or access token.
     * It then applies the same verifyToken check before calling verifyPhone with the token, code
     * and verifyToken.
     */
    final void submitChange(String code) {
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }

        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        LogUtil.logDebugWithTag("cy--222", "content empty:" + TextUtils.isEmpty(code) + "---verifyToken empty:" + TextUtils.isEmpty(this.verifyToken));
        if (TextUtils.isEmpty(this.verifyToken)) {
            ToastUtil.showToast("验证码错误");
            this.codeInput.reset(this.requireHostActivity());
        } else {
            CommunityApi.getInstance().verifyPhone(token, code, this.verifyToken, new VerifyPhoneCallback(this), this);
        }
    }

    @Override
    public String getTrimmedText(EditText editText) {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    /**
     * Key and sign come before code in the sendVerifyCode call, and the host activity is passed
     * instead of this fragment.
     */
    public void validatePhone(String code, String key, String sign) {
        CommunityApi.getInstance().sendVerifyCode(key, sign, code, new VerifyEntityCallback(this), this.requireHostActivity());
    }
}
