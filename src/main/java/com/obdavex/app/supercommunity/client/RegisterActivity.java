/*
 * Registration screen that gathers name, phone, verification code, password and confirmation, and
 * sends them through CommunityApi. The text watcher, click, touch and countdown helpers are each
 * built with this activity, and the package-private fields and methods here are within their
 * reach. onCreate inflates the layout and runs initViews before it creates the progress dialog,
 * and submitRegister uses both. A submit first validates with tips, and it also needs a
 * verification key already stored in SharedPrefs before the register request goes out with a
 * RegisterCallback.
 */
package com.obdavex.app.supercommunity.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.d.lib.common.util.keyboard.KeyboardHelper;
import com.d.lib.taskscheduler.TaskScheduler;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

    public static final int REQUEST_CODE = 200;
    /**
     * Start value copied into countdownSeconds on every startCountdown call.
     */
    private static final long COUNTDOWN_SECONDS = 61;
    long countdownSeconds = COUNTDOWN_SECONDS;
    /**
     * Passed to setResult by finishWithResult; -1 is the value of Activity.RESULT_OK.
     */
    int resultCode = -1;
    /**
     * 真名
     */
    private EditText nameEdit;
    private ImageView phoneClosedIcon;
    private EditText verifyCodeEdit;
    ImageView passwordCheckIcon;
    ImageView confirmPasswordCheckIcon;
    private ImageView confirmPasswordClosedIcon;
    private ImageView passwordClosedIcon;
    private TextView backTxt;
    private TextView registerTxt;
    private CheckBox agreementCheckBox;
    private ViewGroup agreementLayout;
    private TextView agreementTips;
    private View rootView;
    /**
     * Field initializers run at construction, so these helpers exist before onCreate and initViews
     * attach them.
     */
    private final TextWatcher textWatcher = new RegisterTextWatcher(this);
    final Handler handler = new RegisterCountdownHandler(this);
    View.OnTouchListener touchListener = new RegisterTouchListener(this);

    ProgressDialog progressDialog;
    Button getVerifyCodeButton;
    ScrollView scrollView;

    EditText phoneEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    /**
     * At most one task is live from this class, because startCountdown cancels the previous one
     * before it schedules another.
     */
    TimerTask countdownTask;

    boolean agreed = true;
    boolean passwordVisible = true;
    View.OnClickListener clickListener = new RegisterClickListener(this);


    /**
     * Needs rootView set first, since every lookup goes through UiHelper.findView on it.
     */
    private void initViews() {
        setTitle(R.string.community_login_register);
        phoneEdit = (EditText) UiHelper.findView(rootView, R.id.community_login_phone);
        nameEdit = (EditText) UiHelper.findView(rootView, R.id.community_login_name);
        verifyCodeEdit = (EditText) UiHelper.findView(rootView, R.id.community_login_input_verify_code);
        passwordEdit = (EditText) UiHelper.findView(rootView, R.id.community_login_input_password);
        confirmPasswordEdit = (EditText) UiHelper.findView(rootView, R.id.community_login_confirm_password);
        passwordCheckIcon = (ImageView) UiHelper.findView(rootView, R.id.community_login_password_check);
        passwordClosedIcon = (ImageView) UiHelper.findView(rootView, R.id.community_login_password_closed);
        confirmPasswordCheckIcon = (ImageView) UiHelper.findView(rootView, R.id.community_login_confirm_password_check);
        confirmPasswordClosedIcon = (ImageView) UiHelper.findView(rootView, R.id.community_login_confirm_password_closed);
        phoneClosedIcon = (ImageView) UiHelper.findView(rootView, R.id.community_login_phone_closed);
        agreementCheckBox = (CheckBox) UiHelper.findView(rootView, R.id.community_login_agreement_checkbox);
        agreementLayout = (ViewGroup) UiHelper.findView(rootView, R.id.community_login_agreement_layout);
        registerTxt = (TextView) UiHelper.findView(rootView, R.id.community_login_register_txt);

        backTxt = (TextView) UiHelper.findView(rootView, R.id.community_login_back_txt);
        getVerifyCodeButton = (Button) UiHelper.findView(rootView, R.id.community_login_get_verify_code);
        scrollView = (ScrollView) UiHelper.findView(rootView, R.id.community_login_register_scrollview);
        agreementTips = (TextView) UiHelper.findView(rootView, R.id.community_login_agreement_tips);
        String html = "<u>" + getResources().getString(R.string.community_agreement) + "</u>";
        agreementTips.setText(Html.fromHtml(html));

        // All nine clickable views share the single clickListener instance.
        agreementLayout.setOnClickListener(clickListener);
        passwordCheckIcon.setOnClickListener(clickListener);
        passwordClosedIcon.setOnClickListener(clickListener);
        confirmPasswordCheckIcon.setOnClickListener(clickListener);
        confirmPasswordClosedIcon.setOnClickListener(clickListener);

        backTxt.setOnClickListener(clickListener);
        registerTxt.setOnClickListener(clickListener);
        getVerifyCodeButton.setOnClickListener(clickListener);
        phoneClosedIcon.setOnClickListener(clickListener);

        // All five edits, the name included, feed the same watcher; the name is the only edit left
        // without the touch listener below.
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        verifyCodeEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit.addTextChangedListener(textWatcher);

        phoneEdit.setOnTouchListener(touchListener);
        verifyCodeEdit.setOnTouchListener(touchListener);
        passwordEdit.setOnTouchListener(touchListener);
        confirmPasswordEdit.setOnTouchListener(touchListener);
    }

    /**
     * The isFinishing guard keeps a second call from calling finish again, while setResult still
     * runs each time.
     */
    final void finishWithResult() {
        setResult(resultCode);
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Posts a ScrollToBottomTask on the main thread after 500 ms; onResume calls this, so every
     * resume posts one.
     */
    final void postDelayedResume() {
        TaskScheduler.postMainDelayed(new ScrollToBottomTask(this), 500);
    }

    /**
     * Resets countdownSeconds to 61 and drops any running task. It then starts a new Timer whose
     * HandlerTickTask first runs after 1000 ms and again every 1000 ms, on the Timer's own
     * background thread rather than the UI thread.
     */
    final void startCountdown() {
        countdownSeconds = COUNTDOWN_SECONDS;
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // countdownTask is always null by this point, so each call schedules a fresh task on a new
        // Timer.
        if (null == countdownTask) {
            Timer timer = new Timer();
            countdownTask = new HandlerTickTask(this);
            timer.schedule(countdownTask, 1000, 1000);
        }
    }

    public void submitRegister() {
        KeyboardHelper.hideKeyboard(this);

        final String name = getTrimmedText(nameEdit);
        final String phone = getTrimmedText(phoneEdit);
        final String password = getTrimmedText(passwordEdit);
        final String verifyCode = getTrimmedText(verifyCodeEdit);

        // validateInput never checks the name, so an empty name still reaches the request.
        if (!validateInput(true)) {
            return;
        }

        // When the stored key is missing or empty, the submit stops without a tip or a dialog.
        final String key = SharedPrefs.getInstance().getString("key_verifycode");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // 加载对话框
        progressDialog.setMessage(getString(R.string.community_login_register_ing));
        // The dialog was made non-cancelable in onCreate, so back cannot dismiss it.
        progressDialog.show();
        CommunityApi.getInstance().register(name, phone, verifyCode, key, password, new RegisterCallback(this,phone,name), context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before getDecorView and initViews look up views,
        // and progressDialog must exist before a register click reaches submitRegister.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_community_login_register);
        rootView = getDecorView();
        initViews();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        postDelayedResume();
    }

    /**
     * An empty trimmed phone only shows a tip. Otherwise the button is disabled and relabelled
     * before the request, and VerifyCodeCallback2 gets this activity; content is passed through
     * unchanged.
     */
    public void requestVerifyCode(String content) {
        String phone = phoneEdit.getText().toString().trim();      // 电话号码
        if ("".equals(phone)) {
            UiHelper.showTip(this, getString(R.string.community_login_register_tip_phone_lack_warn));
            return;
        }

        // 请求验证码期间禁用按钮
        getVerifyCodeButton.setEnabled(false);
        getVerifyCodeButton.setText(R.string.community_login_verify_ing);
        CommunityApi.getInstance().sendVerifyCode("1", phone, content, new VerifyCodeCallback2(this), context);
    }

    /**
     * Returns "" for a null edit, so callers can use length and equals without null checks.
     */
    private String getTrimmedText(EditText editText) {
        if (null == editText) {
            return "";
        }
        return editText.getText().toString().trim();
    }


    /**
     * 输入控件实时校验
     *
     * @param toast 是否显示提示信息
     * @return 校验结果
     */
    final boolean validateInput(boolean toast) {
        final String nameVal = getTrimmedText(nameEdit);
        final String phone = getTrimmedText(phoneEdit);
        final String password = getTrimmedText(passwordEdit);
        final String confirmPassword = getTrimmedText(confirmPasswordEdit);
        final String verifyCode = getTrimmedText(verifyCodeEdit);

        // Greyed on every call; only the success path at the end turns it white.
        registerTxt.setTextColor(getResources().getColor(R.color.color_white_transparent_88));

        // Non-empty text shows the clear icon, and empty text hides it with INVISIBLE, which keeps
        // its layout space.
        if (phone.length() > 0 && phoneClosedIcon.getVisibility() != View.VISIBLE) {
            phoneClosedIcon.setVisibility(View.VISIBLE);
        } else if (phone.length() <= 0) {
            phoneClosedIcon.setVisibility(View.INVISIBLE);
        }

        if (password.length() > 0 && passwordClosedIcon.getVisibility() != View.VISIBLE) {
            passwordClosedIcon.setVisibility(View.VISIBLE);
        } else if (password.length() <= 0) {
            passwordClosedIcon.setVisibility(View.INVISIBLE);
        }

        if (confirmPassword.length() > 0 && confirmPasswordClosedIcon.getVisibility() != View.VISIBLE) {
            confirmPasswordClosedIcon.setVisibility(View.VISIBLE);
        } else if (confirmPassword.length() <= 0) {
            confirmPasswordClosedIcon.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
            if (toast) {
                UiHelper.showTip(this, getString(R.string.community_login_register_tip_msg_warn));
            }

            return false;
        } else if (!confirmPassword.equals(password)) {
            if (toast) {
                UiHelper.showTip(this, getString(R.string.community_login_pwd_notsame));
            }
            return false;
        } else if (password.length() < 6 || password.length() > 16) {
            if (toast) {
                UiHelper.showTip(this, getString(R.string.community_login_pwd_length_require));
            }
            return false;
        }

        // Reads the checkbox itself, not the agreed field.
        if (!agreementCheckBox.isChecked()) {
            if (toast) {
                UiHelper.showTip(this, getString(R.string.community_g));
            }
            return false;
        }
        registerTxt.setTextColor(Color.WHITE);
        return true;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already on top and clears the activities above
     * one further down. No NEW_TASK flag is set, so the context should be an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Applies the state given by visible and returns its negation for the caller to store: passing
     * true shows plain text and returns false, while passing false masks the text and returns
     * true.
     */
    final boolean togglePasswordVisible(EditText passWordVal, boolean visible) {
        if (visible) {
            //如果选中，显示密码
            passWordVal
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        } else {
            //否则隐藏密码
            passWordVal
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
        }
        visible = !visible;
        passWordVal.postInvalidate();
        //切换后将EditText光标置于末尾
        Editable spanEdit = passWordVal.getText();
        // Editable extends Spannable, so this check passes for any non-null text.
        if (spanEdit instanceof Spannable) {
            Spannable spanText = spanEdit;
            Selection.setSelection(spanText, spanText.length());
        }
        return visible;
    }
}
