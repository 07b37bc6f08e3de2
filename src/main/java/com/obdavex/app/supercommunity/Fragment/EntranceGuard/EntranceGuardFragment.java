/*
 * Shows a community entrance pass: a QR code for the current community and building, a tab that
 * switches to a Bluetooth door panel, a sized ad banner, and a title naming the community.
 * onCreateView creates the presenter on first creation, seeds the local community id, binds views
 * (which starts loadQrCode when a user is logged in), sizes the layout in init and shows the
 * normal page. loadQrCode picks ids from the arguments or preferences, sends logged-out users to
 * login, renders cached JSON when offline and otherwise requests the code from CommunityApi.
 * handleQrCodeResult renders the first returned community, persists its ids, prepares the
 * community popup and restarts the countdown; onPause cancels the countdown and onResume restarts
 * it along with shake listening.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.NetworkUtils;
import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.widget.dialog.AlertDialogFactory;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.client.LoginSMSActivity;
import com.obdavex.app.supercommunity.ble.DoorOpenState;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener;
import com.obdavex.app.supercommunity.mvp.presenter.square.GuardDevicePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.GuardDeviceView;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.community.CommunityHomeQRCodeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.QRCommunityListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.ShakeDetector;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.EntranceQRView;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.FlagPopup;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.List;

/**
 * Implements GuardDeviceView, so the presenter attached in onViewCreated can reach onSaved,
 * showError, showLoading6 and hideLoading.
 */
public class EntranceGuardFragment extends BaseFragment  implements GuardDeviceView {
   /**
    * Created once, on the first onCreateView while contentView is still null, and reused when the
    * view is recreated; attached in onViewCreated and detached in onDestroyView.
    */
   GuardDevicePresenter presenter;
   TitleCommonLayout titleLayout;
   private RelativeLayout normalPage;
   private LinearLayout defaultPage;
   LinearLayout blueContentLayout;
    LinearLayout qrContentLayout;
    TextView blueNoFlag;
    private ImageView blueIcon;
    private ImageView defaultImage;
    private TextView defaultTxt;
   EntranceQRView qrCodeView;
    ViewGroup adContainer;
   TextView titleText;
    private TextView titleLeftText;
    private TextView titleRightText;
    private TextView giveAcodeButton;
    private TextView refreshQrView;

   ImageView adImage;
    private View titleSeparateLine;
    private Dialog loadingDialog;
    private View contentView;
    /**
     * Holds the data list from the last rendered result; startDoorService returns early while it
     * is still null.
     */
    private List<CommunityHomeQRCodeEntityWrapper.Data> communityList;
    /**
     * The STATE_ values select which page switchState shows.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_NO_COMMUNITY = 1;
    /**
     * 默认状态，空wifi
     */
    public final int stateEmptyWifi = 2;
    /**
     * 1000 * 120 = 120 000 ms in total, counted down in 1000 ms steps.
     */
    public static final int COUNTDOWN_TOTAL_MILLIS = 1000 * 120;
    public static final int COUNTDOWN_INTERVAL_MILLIS = 1000;
    /**
     * Preference key holding the JSON of a QR-code result; loadQrCode parses it when there is no
     * network.
     */
    private static final String KEY_COMMUNITY_HOME_QR_CODE_BUILD_RECENT = "KEY_COMMUNITY_HOME_QR_CODE_BUILD_RECENT";
    /**
     * Read by restoreLocalCommunity as the fallback community id.
     */
    private static final String KEY_COMMUNITY_GUIDE_LAST_USER = "KEY_GUIDE_COMMUNITY_LAST_USER";
    /**
     * Written from each rendered result and read by loadQrCode and startDoorService; -1 means none
     * saved.
     */
    private static final String KEY_COMMUNITY_ID_LOCAL = "community_id_local";
    /**
     * Written from the first building of a rendered result and read by loadQrCode.
     */
    private static final String KEY_COMMUNITY_LOUDONGS_ID_LOCAL = "loudongs_id_local";
    /**
     * Set from the arguments by hasCommunityIdArgument, from preferences in loadQrCode, or from
     * the first result in handleQrCodeResult; -1 means unknown.
     */
    int communityId;
    /**
     * Stays 0 until loadQrCode reads it from preferences, where -1 means no building.
     */
    int buildingId;
    private TextView blueBtn;
    private TextView qrBtn;
    private RelativeLayout contentCodeLayout;
    /**
     * Click data for the ad banner; cleared to empty strings when a result carries no ads.
     */
    String adUrl = "";
    String adActId = "";
    private RelativeLayout blueBtnLayout;
    /**
     * Holds a ShakeDetector created in init; its listening follows onResume and onPause.
     */
    private ShakeDetector bluetoothHelper;
    String communityName="";

    public final int stateNormal = 0;
    public final int stateNoCommunity = 1;
    /**
     * One shared listener instance, constructed with this fragment, is set on every clickable view
     * bound here.
     */
    private final View.OnClickListener clickListener = new EntranceClickListener(this);
    /**
     * Built at field initialisation, so it exists before any view does; start() in onResume and
     * handleQrCodeResult begins again from the full 120 s rather than resuming.
     */
    final CountDownTimer countDownTimer = new QrRefreshTimer(this, COUNTDOWN_TOTAL_MILLIS, COUNTDOWN_INTERVAL_MILLIS);

    /**
     * Enables Bluetooth through the presenter's static helper before asking for Bluetooth location
     * permission; what happens after the permission answer is up to LocationPermissionCallback,
     * which receives both this fragment and the activity.
     */
    final void openDoor() {
        // 申请权限后通过蓝牙开门
        FragmentActivity activity = getActivity();
        GuardDevicePresenter.ensureBluetoothEnabled(true);
        PermissionHelper.requestBluetoothLocation(activity, new LocationPermissionCallback(this, activity));
    }

    /**
     * Has a side effect: it overwrites communityId with the argument value, or -1 when the key is
     * absent, so the field changes even when it returns false. Requires arguments to be set,
     * because getArguments() returns null otherwise.
     */
    final boolean hasCommunityIdArgument() {
        communityId = getArguments().getInt("communityId", -1);
        return communityId != -1;
    }

    /**
     * Registers a CommunitySelectListener bound to this fragment with the FlagPopup singleton;
     * bindViews calls it only after the first load has started.
     */
    private void subscribeAuthEvents() {
        FlagPopup.getInstance().setSelectListener(new CommunitySelectListener(this));
    }

    /**
     * Festive background with gold text while the new-year theme is on; the blue rounded
     * background with white text otherwise.
     */
    private void applyThemeColor() {
        if (NewYearTheme.isNewYearEnabled()) {
           giveAcodeButton.setBackground(getResources().getDrawable(R.drawable.ic_entrance_btn_newyear));
            giveAcodeButton.setTextColor(Color.parseColor("#FFDD7A"));
        } else {
            giveAcodeButton.setBackground(getResources().getDrawable(R.drawable.bg_cir_blue_angle_10dp));
            giveAcodeButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Records the moment of a successful open in DoorOpenState.lastOpenTime, which showError
     * resets to 0, and closes the loading dialog before the success toast.
     */
    @Override
    public void onSaved() {
        DoorOpenState.lastOpenTime = System.currentTimeMillis();
        hideLoading();
        ToastUtils.toast(App.getInstance(), "开门成功");
    }

    /**
     * Copies the last user's community id into the local key only when no local id exists, so a
     * community already chosen is never overwritten; if neither exists, -1 is written, which reads
     * back the same as an absent value.
     */
    public void restoreLocalCommunity() {
        int lastUserCommunityId = SharedPrefs.getInstance().getInt(KEY_COMMUNITY_GUIDE_LAST_USER, -1);
        int communityIdSaved = SharedPrefs.getInstance().getInt(KEY_COMMUNITY_ID_LOCAL, -1);
        if (communityIdSaved == -1) {
            SharedPrefs.getInstance().putInt(KEY_COMMUNITY_ID_LOCAL, lastUserCommunityId);
        }
    }

    /**
     * False until showLoading6 has created the dialog.
     */
    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Treats a detached fragment, where getActivity() is null, the same as a finishing activity.
     */
    public boolean isActivityFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Ids are resolved before the login check: with a communityId argument the value set by
     * hasCommunityIdArgument is used, otherwise both ids come from preferences.
     */
    public void loadQrCode() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (!hasCommunityIdArgument()) {
            // 默认从上次进入的社区获取数据
            communityId = SharedPrefs.getInstance().getInt(KEY_COMMUNITY_ID_LOCAL, -1);
            // The fallback is to the ids saved by showQrCodeData from the last rendered result.
            buildingId = SharedPrefs.getInstance().getInt(KEY_COMMUNITY_LOUDONGS_ID_LOCAL, -1);
        }
        // An id of -1 falls back to the shared CommunityState id; any other value is sent as a
        // decimal string.
        String communityIdString = -1 != communityId ? Integer.toString(communityId) : CommunityState.getInstance().getCommunityId();
        // A building id of -1 is sent as an empty string. On the argument path buildingId keeps
        // its current value, which is 0 on a new fragment and gives "0".
        String buildingIdString = -1 != buildingId ? Integer.toString(buildingId) : "";
        // Checked before any network work; the login page is opened, the host activity finishes
        // and nothing is loaded.
        if (TextUtils.isEmpty(accessToken)) {
            // 没有登录，跳转到登陆界面
            LoginSMSActivity.start(getContext());
            requireHostActivity().finish();
            return;
        }
        // 无网络时读取缓存数据显示在页面
        if (!NetworkUtils.isConnected(App.getInstance())) {
            // Offline with a cached result, the cache is rendered and no request is made. Offline
            // with an empty cache, control falls through to the network request below.
            String qrCodeBuildRecent = SharedPrefs.getInstance().getStringWithDefault(
                    KEY_COMMUNITY_HOME_QR_CODE_BUILD_RECENT, "");
            if (!TextUtils.isEmpty(qrCodeBuildRecent)) {
                final CommunityHomeQRCodeEntityWrapper communityHomeEntityWrapper = GsonUtils.getInstance().fromJson(
                        qrCodeBuildRecent, CommunityHomeQRCodeEntityWrapper.class);
                handleQrCodeResult(communityHomeEntityWrapper);
                return;
            }
        }

        // The same id strings that are sent are also passed to CommunityQrLoadCallback.
        CommunityApi.getInstance().buildHomeQrCode(accessToken, communityIdString, buildingIdString,
                new CommunityQrLoadCallback(this, communityIdString, buildingIdString),
                "");
    }

    /**
     * Order matters: the local community id is seeded before bindViews, whose call to loadQrCode
     * reads it, and init runs after bindViews because it sizes the views that bindViews found.
     * Inflating with a null parent means the root's layout_ attributes from the XML are not
     * applied.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.contentView == null) {
            this.presenter = new GuardDevicePresenter(this.getActivity().getApplicationContext());
        }
        View rootView = inflater.inflate(R.layout.fragment_community_code_5, null);
        this.contentView = rootView;
       this.restoreLocalCommunity();
       this.bindViews(rootView);
       this.init();
       this.switchState(STATE_NORMAL);
        return rootView;
    }

    /**
     * The presenter stays in its field after detaching, so the next onViewCreated can attach it
     * again.
     */
    @Override
    public void onDestroyView() {
        GuardDevicePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.detachView(false);
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Cancelling the timer here stops the two-minute content countdown from firing while the
        // page is hidden. onResume starts it again.
        super.onPause();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        // bluetoothHelper is created in init during onCreateView, so it exists before pause and
        // resume run.
        bluetoothHelper.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimer != null) {
            // Returning to the page restarts the countdown from the full 120 s instead of
            // continuing it.
            countDownTimer.start();
        }
        bluetoothHelper.startListening();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is set in the first onCreateView, which runs before this method.
        if(this.presenter != null) {
            this.presenter.attachView(this);
        }
        Analytics.getInstance().uploadUserInfo();
    }

    /**
     * The dialog is created lazily on first use and made non-cancelable, so back presses and
     * outside touches leave it open until hideLoading dismisses it.
     */
    @Override
    public void showLoading6() {
        if (loadingDialog == null) {
            loadingDialog = AlertDialogFactory.createFactory(getActivity()).getLoadingDialog();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Skipping show while the dialog is visible lets repeated calls reuse one dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Finds and wires every view before the login check, so a logged-out user still gets a bound
     * page while the activity finishes; only a logged-in user reaches loadQrCode, the popup
     * subscription and the theme colours.
     */
    private void bindViews(View rootView) {
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView,R.id.title_layouts);
        postStatusBarPadding(titleLayout);
       titleLeftText=titleLayout.getTitle_bar_left_txt();
        titleRightText=titleLayout.getTitle_bar_right_txt();
       titleText=titleLayout.getTitle_bar_title_txt();
       titleSeparateLine=titleLayout.getTitle_bar_separate_line();
        titleSeparateLine.setVisibility(View.GONE);
       blueContentLayout= (LinearLayout) UiHelper.findView(rootView,R.id.blue_content_layout);
       blueIcon= (ImageView) UiHelper.findView(rootView,R.id.blue_icon);
        blueBtnLayout = (RelativeLayout) UiHelper.findView(rootView, R.id.blue_btn_layout);
        blueBtn= (TextView) UiHelper.findView(rootView,R.id.blue_btn);
        qrBtn= (TextView) UiHelper.findView(rootView,R.id.qr_btn);
        qrContentLayout= (LinearLayout) UiHelper.findView(rootView,R.id.qr_content_layout);
       blueNoFlag= (TextView) UiHelper.findView(rootView,R.id.blue_no_flag);
        blueIcon.setOnClickListener(clickListener);
       contentCodeLayout= (RelativeLayout) UiHelper.findView(rootView,R.id.content_coad_layout);
        refreshQrView= (TextView) UiHelper.findView(rootView,R.id.refresh_qr);
        refreshQrView.setOnClickListener(clickListener);
        defaultImage= (ImageView) UiHelper.findView(rootView,R.id.default_img);
        defaultTxt= (TextView) UiHelper.findView(rootView,R.id.default_txt);
        // Makes the QR tab the initial tab and installs both tab listeners; qrBtn and blueBtn must
        // already be bound above.
        showQrTab();
        Drawable defaultIcon = getResources().getDrawable(R.drawable.ic_sq_jump);
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultIcon, null); //绘制左、上、右、下
        titleText.setCompoundDrawablePadding(DisplayUtils.dp2px(4.0F));    //文字和小图标之间的距离
        titleText.setTextColor(getResources().getColor(R.color.color_black));
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleText.setOnClickListener(clickListener);
        Drawable defaultSettingIcon = getResources().getDrawable(R.drawable.ic_qr_setting);
        titleRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultSettingIcon, null); //绘制左、上、右、下
        // The right title item shows only the settings icon, with its text cleared.
        titleRightText.setText("");
        titleRightText.setOnClickListener(clickListener);
        titleRightText.setVisibility(View.VISIBLE);
        adContainer= (ViewGroup) UiHelper.findView(rootView,R.id.entrance_only_ad);
        qrCodeView= (EntranceQRView) UiHelper.findView(rootView,R.id.entrance_qrcode);
        adImage= (ImageView) UiHelper.findView(rootView,R.id.entrance_only_ad_img);
        giveAcodeButton= (TextView) UiHelper.findView(rootView,R.id.give_acode);
        normalPage= (RelativeLayout) UiHelper.findView(rootView,R.id.nomal_page);
        defaultPage= (LinearLayout) UiHelper.findView(rootView,R.id.default_page);
        qrCodeView.setOnClickListener(clickListener);
        giveAcodeButton.setOnClickListener(clickListener);
        titleLeftText.setOnClickListener(clickListener);
        // This check uses isLoggedIn, while loadQrCode separately checks for an empty access token
        // and opens the login page.
        if (!UserSession.getInstance().isLoggedIn()) {
            // 没有登录，关闭页面
            requireHostActivity().finish();
            return;
        }
        loadQrCode();
        subscribeAuthEvents();
        applyThemeColor();
    }

    /**
     * Renders only the first entry, so callers must pass a non-empty list; handleQrCodeResult
     * checks this. A community "Park" with first building "B2" gets the title "Park-B2". With no
     * usable first building the title is the community name alone and the saved building id is
     * left unchanged.
     */
    private void showQrCodeData(List<CommunityHomeQRCodeEntityWrapper.Data> data) {
        String buildingName = "";
        qrCodeView.showQrCode(data.get(0).getQrcode().isPic, data.get(0).getQrcode().getContent(), data.get(0).getQrcode().isBlack);
        titleText.setVisibility(View.VISIBLE);
        // Saving the id here lets the next loadQrCode without arguments request the same
        // community.
        SharedPrefs.getInstance().putInt(KEY_COMMUNITY_ID_LOCAL, data.get(0).getCommunityId());
        List<QRCommunityListEntityWrapper.Loudongs> loudongs = data.get(0).getLoudongs();
        if (loudongs != null && loudongs.size() >= 1 && loudongs.get(0) != null) {
            SharedPrefs.getInstance().putInt(KEY_COMMUNITY_LOUDONGS_ID_LOCAL, loudongs.get(0).getId());
            buildingName = "-" + loudongs.get(0).getName();
        }
        titleText.setText(data.get(0).getCommunityName()+buildingName);
        showAd(data.get(0).getQrcode().getAd(),data.get(0).getQrcode().ad2);
    }

    /**
     * The message follows a priority: location off beats an empty message, which beats the given
     * message, and being offline overrides all three. For example, offline with location off shows
     * the network message. lastOpenTime is reset to 0, undoing what onSaved records.
     */
    @Override
    public void showError(String message) {
        DoorOpenState.lastOpenTime = 0;
        hideLoading();
        String toastMessage = null;
        if (!DoorOpenState.isLocationEnabled(App.getInstance())) {
            toastMessage = "开门失败，请尝试打开定位后重试";
        } else if (TextUtils.isEmpty(message)) {
            toastMessage = "开门失败，请尝试关闭蓝牙再启用重连";
        } else {
            toastMessage = message;
        }
        if (!NetworkUtils.isConnected(App.getInstance())) {
            toastMessage = "网络不稳定，无法使用蓝牙开门";
        }
        ToastUtils.toast(App.getInstance(), toastMessage);
        // Vibrates for 500 ms as a failure cue alongside the toast.
        ShakeDetector.vibrate(500L);
    }

    private void showQrDialog(CommunityHomeQRCodeEntityWrapper communityHomeQRCodeEntityWrapper) {
        // Hands the whole result and the host activity to the FlagPopup singleton.
        FlagPopup.getInstance().prepare(requireHostActivity(), communityHomeQRCodeEntityWrapper);
    }

    /**
     * A value that matches no case leaves both pages as they are. STATE_NO_COMMUNITY and
     * stateEmptyWifi share the default page and differ only in its image and text.
     */
    void switchState(int state) {
        switch (state) {
            case STATE_NORMAL:
                defaultPage.setVisibility(View.GONE);
                normalPage.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_COMMUNITY:
                defaultPage.setVisibility(View.VISIBLE);
                normalPage.setVisibility(View.GONE);
                defaultImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_code_default));
                defaultTxt.setText(getResources().getText(R.string.community_code_no_community));
                break;
            // stateEmptyWifi is not static, but it is a final int with a constant initialiser, so
            // it is a constant expression and valid as a case label.
            case stateEmptyWifi:
                defaultPage.setVisibility(View.VISIBLE);
                normalPage.setVisibility(View.GONE);
                defaultImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_wifi));
                defaultTxt.setText(getResources().getText(R.string.community_tips_empty_wifi));
                break;
        }
    }

    /**
     * Sends the same request as loadQrCode's network path, but with ids supplied by the caller and
     * a CommunityHomeQrCallback.
     */
    public void fetchQrCodeByIds(String accessToken, String communityId, String buildingId) {
        CommunityApi.getInstance().buildHomeQrCode(accessToken, communityId, buildingId,
                new CommunityHomeQrCallback(this),
                "");
    }

    /**
     * The parameter named screenWidth receives the ad height from init. The space left for the
     * code is the screen height minus that height, the status bar, 48 dp, 20 dp and 156 dp. That
     * value becomes the side of the square QR view and Bluetooth icon when it is at most 250 dp;
     * otherwise the side is fixed at 250 dp.
     */
    private void adjustLayoutSize(float screenWidth) {
        int stataBarHeight = UiHelper.getStatusBarHeightReflect(requireHostActivity());
        float contentCodeHeight = SystemUtil.getScreenHeight() - screenWidth - stataBarHeight
                - DisplayUtils.dp2px(48)
                - DisplayUtils.dp2px(20)
                - DisplayUtils.dp2px(156);
        // Small screens: both squares shrink to the remaining space and the content block gets a
        // fixed 15 dp top margin.
        if (contentCodeHeight <= DisplayUtils.dp2px(250)) {

            float width1 = SystemUtil.getScreenWidth() - contentCodeHeight;
            float width2 = (width1 / 3) * 2;
            // width = screen width - 2/3 × (screen width - side), which is one third of the screen
            // plus two thirds of the side.
            float width = SystemUtil.getScreenWidth() - width2;
            //按钮高度是宽度的0.14
            double buttonHeight = (width - DisplayUtils.dp2px(30)) * 0.14;
            RelativeLayout.LayoutParams giveAcodeButtonLayoutParams = (RelativeLayout.LayoutParams) giveAcodeButton.getLayoutParams();
            giveAcodeButtonLayoutParams.width = (int) width - DisplayUtils.dp2px(30);
            giveAcodeButtonLayoutParams.height = (int) buttonHeight;
            giveAcodeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            giveAcodeButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            giveAcodeButtonLayoutParams.setMargins(0, 0, 0, DisplayUtils.dp2px(15));
            giveAcodeButton.setLayoutParams(giveAcodeButtonLayoutParams);

            RelativeLayout.LayoutParams contentCodeLLayoutParams = (RelativeLayout.LayoutParams) contentCodeLayout.getLayoutParams();
            contentCodeLLayoutParams.width = (int) width;

            // Block height = side + 156 dp + (button height - 48 dp). The last term is cast to int
            // after the subtraction, so 107.8 - 144 = -36.2 adds -36.
            contentCodeLLayoutParams.height = (int) contentCodeHeight + DisplayUtils.dp2px(156) + (int) (buttonHeight - DisplayUtils.dp2px(48));
            contentCodeLLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentCodeLLayoutParams.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
            contentCodeLayout.setLayoutParams(contentCodeLLayoutParams);


            LinearLayout.LayoutParams qrCodeViewLayoutParams = (LinearLayout.LayoutParams) qrCodeView.getLayoutParams();
            qrCodeViewLayoutParams.width = (int) contentCodeHeight;
            qrCodeViewLayoutParams.height = (int) contentCodeHeight;
            qrCodeView.setLayoutParams(qrCodeViewLayoutParams);

            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) blueIcon.getLayoutParams();
            iconParams.width = (int) contentCodeHeight;
            iconParams.height = (int) contentCodeHeight;
            blueIcon.setLayoutParams(iconParams);
        } else {
            // Large screens: the same formulas with the side fixed at 250 dp. In the 1080 px
            // example the width is 860 and the content height is 750 + 468 - 36 = 1182 px.
            float width1 = SystemUtil.getScreenWidth() - DisplayUtils.dp2px(250);
            float width2 = (width1 / 3) * 2;
            float width = SystemUtil.getScreenWidth() - width2;
            //按钮高度是宽度的0.14
            double buttonHeight = (width - DisplayUtils.dp2px(30)) * 0.14;
            RelativeLayout.LayoutParams giveAcodeButtonLayoutParams = (RelativeLayout.LayoutParams) giveAcodeButton.getLayoutParams();
            giveAcodeButtonLayoutParams.width = (int) width - DisplayUtils.dp2px(30);
            giveAcodeButtonLayoutParams.height = (int) buttonHeight;
            giveAcodeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            giveAcodeButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            giveAcodeButtonLayoutParams.setMargins(0, 0, 0, DisplayUtils.dp2px(15));
            giveAcodeButton.setLayoutParams(giveAcodeButtonLayoutParams);

            RelativeLayout.LayoutParams contentCodeLLayoutParams = (RelativeLayout.LayoutParams) contentCodeLayout.getLayoutParams();
            contentCodeLLayoutParams.width = (int) width;
            contentCodeLLayoutParams.height = DisplayUtils.dp2px(250) + DisplayUtils.dp2px(156) + (int) (buttonHeight - DisplayUtils.dp2px(48));
            contentCodeLLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The top margin is a third of the vertical slack: screen height minus ad height,
            // status bar, 48 dp and the 406 dp block; the +20 dp and -20 dp cancel. With a 2340 px
            // height, a 518.4 px ad and a 72 px status bar: (2340 - 518.4 - 72 - 144 - 1218) / 3 =
            // 129 px.
            contentCodeLLayoutParams.setMargins(0, (int) ((SystemUtil.getScreenHeight() - screenWidth - stataBarHeight - DisplayUtils.dp2px(48) - DisplayUtils.dp2px(20) + DisplayUtils.dp2px(20) - (DisplayUtils.dp2px(250) + DisplayUtils.dp2px(156))) / 3), 0, 0);
            contentCodeLayout.setLayoutParams(contentCodeLLayoutParams);

            LinearLayout.LayoutParams qrCodeViewLayoutParams = (LinearLayout.LayoutParams) qrCodeView.getLayoutParams();
            qrCodeViewLayoutParams.width = DisplayUtils.dp2px(250);
            qrCodeViewLayoutParams.height = DisplayUtils.dp2px(250);
            qrCodeView.setLayoutParams(qrCodeViewLayoutParams);


            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) blueIcon.getLayoutParams();
            iconParams.width = DisplayUtils.dp2px(250);
            iconParams.height = DisplayUtils.dp2px(250);
            blueIcon.setLayoutParams(iconParams);
        }
    }

    /**
     * true selects the QR tab and false the Bluetooth tab. Each branch swaps the text colour, the
     * bold style and the two rounded-corner backgrounds, and shows only the matching content
     * layout.
     */
    void switchBlueQrTab(boolean selected) {
        if (selected) {
            qrBtn.setTextColor(getResources().getColor(R.color.color_black));
            blueBtn.setTextColor(getResources().getColor(R.color.color_gray_text_title));
            blueBtnLayout.setBackgroundResource(R.drawable.bg_cir_10dp_right_top_fa);
            qrBtn.setBackgroundResource(R.drawable.bg_cir_10dp_left_top_ff);
            qrContentLayout.setVisibility(View.VISIBLE);
            blueContentLayout.setVisibility(View.GONE);
            qrBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            blueBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            qrBtn.setTextColor(getResources().getColor(R.color.color_gray_text_title));
            qrBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            blueBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            blueBtnLayout.setBackgroundResource(R.drawable.bg_cir_10dp_right_top_ff);
            qrBtn.setBackgroundResource(R.drawable.bg_cir_10dp_left_top_fa);
            blueBtn.setTextColor(getResources().getColor(R.color.color_black));
            qrContentLayout.setVisibility(View.GONE);
            blueContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always resets to the QR tab. The no-Bluetooth tip is hidden only when the code is not a
     * default code and Bluetooth is available; handleQrCodeResult passes the code's isBlack flag
     * as isDefaultCode.
     */
    void updateBlueTipVisibility(boolean hasBlueTooth, boolean isDefaultCode) {
        qrBtn.setTextColor(getResources().getColor(R.color.color_black));
        blueBtn.setTextColor(getResources().getColor(R.color.color_gray_text_title));
        qrContentLayout.setVisibility(View.VISIBLE);
        blueContentLayout.setVisibility(View.GONE);
        if (isDefaultCode) {
            blueNoFlag.setVisibility(View.VISIBLE);
        } else if (!hasBlueTooth) {
            blueNoFlag.setVisibility(View.VISIBLE);
        } else {
            blueNoFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the initial tab. Unlike switchBlueQrTab, it changes only colours and visibility, so
     * fonts and backgrounds stay as the layout defines them.
     */
    private void showQrTab() {
        qrBtn.setTextColor(getResources().getColor(R.color.color_black));
        blueBtn.setTextColor(getResources().getColor(R.color.color_gray_text_title));
        qrContentLayout.setVisibility(View.VISIBLE);
        blueContentLayout.setVisibility(View.GONE);
        qrBtn.setOnClickListener(new ExpandPanelClickListener(this));
        blueBtn.setOnClickListener(new HidePanelClickListener(this));
    }

    /**
     * The ad banner is 0.48 of the screen width high and pinned to the bottom, so a 1080 px screen
     * gives (int) 518.4 = 518 px; the same height feeds adjustLayoutSize. The shake detector is
     * created here and must exist before onResume starts it.
     */
    private void init() {
        adContainer.setBackgroundColor(getResources().getColor(R.color.color_gray_bg));
        float rate = 0.48f;
        float screenWidth = SystemUtil.getScreenWidth();
        float height = screenWidth * rate;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adjustLayoutSize(height);
        adImage.setLayoutParams(layoutParams);

        bluetoothHelper = new ShakeDetector(getActivity());
        bluetoothHelper.setOnShakeListener(new ShakeOpenListener(this));
    }

    // 设置屏幕亮度，value 取 0~255
   void setScreenBrightness(Activity context, int value) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(value) * (1f / 255f);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Uses only the first AD entry and the first AD2 entry. With no ads the click data is cleared
     * and the image hidden. When the first ad has no image URL or the activity is gone, nothing
     * changes, so the earlier click data and listeners remain.
     */
    void showAd(List<CommunityHomeQRCodeEntityWrapper.AD> adList,
                        List<CommunityHomeQRCodeEntityWrapper.AD2> adList2) {
        if (adList == null || adList.size() == 0) {
            adUrl = "";
            adActId = "";
            adImage.setVisibility(View.GONE);
            adContainer.setBackgroundColor(getResources().getColor(R.color.color_gray_bg));
            return;
        }
        if (adList.size() >= 1) {
            CommunityHomeQRCodeEntityWrapper.AD data = adList.get(0);
            if (!TextUtils.isEmpty(data.getImgUrl()) && getActivity() != null && !getActivity().isFinishing()) {
                // Decodes as ARGB_8888 and shows the door background drawable while loading and on
                // failure; BackgroundImageListener is passed the load result.
                Glide.with(getActivity()).asBitmap().load(data.getImgUrl()).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.drawable.ic_bluetooth_door_bg).error(R.drawable.ic_bluetooth_door_bg)).listener(new BackgroundImageListener(this)).into(adImage);
                adUrl = data.getActUrl();
                if (adList2 != null && adList2.size() > 0 && adList2.get(0) != null) {
                    // When AD2 is empty, adActId keeps its previous value.
                    adActId = String.valueOf(adList2.get(0).id);
                    LogUtil.logDebugWithTag("cy---uuu", ":" + adActId);
                }
                adImage.setOnClickListener(clickListener);
                adContainer.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * There are three outcomes. A null wrapper shows the no-certified-community toast and the
     * empty page. An empty data list shows the empty page without a toast. Otherwise the first
     * entry is rendered. Full brightness is set only when the wrapper is non-null, and the
     * countdown restarts in all three cases.
     */
    void handleQrCodeResult(CommunityHomeQRCodeEntityWrapper communityHomeQRCodeEntityWrapper) {
        if (communityHomeQRCodeEntityWrapper != null) {
            if (communityHomeQRCodeEntityWrapper.getData() != null && communityHomeQRCodeEntityWrapper.getData().size() > 0) {
                // communityName and communityId come from the first entry, so these fields follow
                // the displayed community.
                communityList = communityHomeQRCodeEntityWrapper.getData();
                communityName = communityHomeQRCodeEntityWrapper.getData().get(0).getCommunityName();
                communityId = communityHomeQRCodeEntityWrapper.getData().get(0).getCommunityId();
                showQrCodeData(communityList);
                showQrDialog(communityHomeQRCodeEntityWrapper);

                updateBlueTipVisibility(communityHomeQRCodeEntityWrapper.getData().get(0).getQrcode().hasBlueTooth, communityHomeQRCodeEntityWrapper.getData().get(0).getQrcode().isBlack);
                normalPage.setVisibility(View.VISIBLE);
                switchState(STATE_NORMAL);
                titleText.setVisibility(View.VISIBLE);
            } else {
                switchState(STATE_NO_COMMUNITY);
                titleText.setVisibility(View.GONE);
            }
           setScreenBrightness(requireHostActivity(), 255);
        } else {
            ToastUtil.showToast("暂无认证社区");
            switchState(STATE_NO_COMMUNITY);
            titleText.setVisibility(View.GONE);
        }
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }



    // 网络请求
    public void openDoorRemote(int communityId, int buildingId, String communityName, int source) {
        // A buildingId of -1 becomes an empty string and any other value its decimal form, so 12
        // gives "12". This calls buildCommunityQrCode, not buildHomeQrCode, and QrCodeCallback
        // receives the source and both forms of the building id.
        String access_token = UserSession.getInstance().getAccessToken();
        String building_id = "";
        if (buildingId != -1) {
            building_id += buildingId;
        }
        CommunityApi.getInstance().buildCommunityQrCode(access_token, String.valueOf(communityId),
                building_id, new QrCodeCallback(this,source,communityId,building_id,buildingId,communityName),
                "");
    }

    // 按服务配置打开当前社区的服务
    void startDoorService(String code,int from){
        // Returns early until a result has filled communityList. The service entity uses fixed id,
        // type, provide type and page type values, and the community id comes from the local
        // preference, sent as "-1" when none is saved.
        if(communityList == null ){
            return ;
        }
        CommunityServiceEntityWrapper.DataBean.ListBean entity = new CommunityServiceEntityWrapper.DataBean.ListBean();
        entity.setId(4);
        entity.setType(2);
        entity.setProvideType(1);
        entity.setPageType(1);

        if (requireHostActivity() == null)
            return;
        if (requireHostActivity() instanceof Activity) {
            Activity activity = requireHostActivity();
            BluetoothDoorOpener opener = new BluetoothDoorOpener(activity);
            opener.launchService(entity, String.valueOf(SharedPrefs.getInstance().getInt(KEY_COMMUNITY_ID_LOCAL, -1)));
        }
    }

}
