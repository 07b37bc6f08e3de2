/*
 * Shows and edits the signed-in user's profile: name, phone, nickname, email, avatar, face-upload
 * status, password state, WeChat binding and an authorization state. Views are bound in
 * onCreateView and filled from the UserSession user. They are then refreshed by a ProfilePresenter
 * that calls back through the MeInfoView methods once attachView has run in onViewCreated. WeChat
 * binding goes through WxApiHelper, and onEvent turns string-keyed EventBus events into the
 * wechatBound and pendingWechatBind flags and the tip text. Leaving with edited nickname or email
 * first goes through confirmSaveChanges, which may show a save prompt instead.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.util.keyboard.KeyboardHelper;
import com.d.lib.common.widget.TitleLayout;
import com.d.lib.taskscheduler.TaskScheduler;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.presenter.me.ProfilePresenter;
import com.obdavex.app.supercommunity.mvp.view.me.MeInfoView;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.EventChangePhone;
import com.obdavex.app.supercommunity.model.entity.basis.MeSetInfoEntity;
import com.obdavex.app.supercommunity.model.entity.me.FaceHasPermWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FaceStatueWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wechat.LatestBindEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.me.activity.ApplyLogoutActivity;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.BottomDialog;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.dialog.PortraitSelectDialog;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

import java.util.List;

public class CommunityMeInformationFragment extends BaseFragment implements View.OnClickListener, MeInfoView {

    /**
     * Preferences key under which showPasswordTip stores the tag 0 or 1 for whether a password is
     * set.
     */
    public static final String RESET_PASSWORD_KEY = "resetPassword";

    private TextView faceStatusView;
    private EditText emailEdit;
    private TextView nameView;
    private TextView phoneView;
    private TitleLayout titleLayout;
    private ViewGroup authLayout;
    private TextView passwordNotSetView;
    /**
     * Created lazily by showImages; until it exists, an avatar tap asks the presenter for the
     * default images instead of showing a dialog.
     */
    private PortraitSelectDialog photoPickerDialog;

    //增加微信绑定信息
    TextView wechatTipView;
    private TextView authTipView;
    ConfirmDialog2 wechatUnbindDialog;
    WxApiHelper wechatHelper;

    ImageView avatarView;
    TextView avatarTextView;
    EditText nicknameEdit;
    ProfilePresenter presenter;
    private View fragmentView;
    /**
     * Overwritten with the session user's phone each time refreshUserInfo runs.
     */
    public String phone = "";
    /**
     * Set by the binding-status and unbinding events; decides whether a tap on the WeChat row
     * offers unbinding or starts a login.
     */
    private boolean wechatBound = false;
    /**
     * Set when a binding finishes so that the next binding-status reply also shows that account's
     * avatar and nickname; cleared once it has done so.
     */
    private boolean pendingWechatBind = false;
    /**
     * Id of the bound account from the latest binding-status reply that carried a DataBean, kept
     * as a string.
     */
    String wechatUserId = "";
    BottomDialog bottomDialog;

    /**
     * Fills the views from the session user and does nothing when there is none. An empty nickname
     * or email only gets a not-filled hint, so the field keeps whatever text it had; that text is
     * what confirmSaveChanges later compares.
     */
    private void refreshUserInfo() {
        UserBean user = UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        nameView.setText(user.getFullname());
        phoneView.setText(user.getPhone());
        phone = user.getPhone();
        String nickname = user.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            nicknameEdit.setHint(R.string.community_me_not_filled);
        } else {
            // The edit field holds the whole nickname, since its text is compared and saved.
            nicknameEdit.setText(nickname);
        }

        if (TextUtils.isEmpty(user.getEmail())) {
            emailEdit.setHint(R.string.community_me_not_filled);
        } else {
            emailEdit.setText(user.getEmail());
        }
        AvatarLoader.loadAvatar(getActivity(), user.getPic(), user.getNickname(), avatarView, avatarTextView);
    }

    /**
     * Resolves every view and registers this fragment as click listener on each tappable row; it
     * also runs when the cached root view is reused, re-resolving the same views.
     */
    private void bindView(View view) {
        titleLayout = ViewHelper.findViewById(view, R.id.tl_title);
        avatarView = ViewHelper.findViewById(view, R.id.community_me_information_head_portrait);
        avatarTextView = ViewHelper.findViewById(view, R.id.community_me_information_head_portrait_text);
        nameView = ViewHelper.findViewById(view, R.id.community_me_information_name);
        phoneView = ViewHelper.findViewById(view, R.id.community_me_information_phone);
        nicknameEdit = ViewHelper.findViewById(view, R.id.community_me_information_nickname);
        emailEdit = ViewHelper.findViewById(view, R.id.community_me_information_mail);
        authLayout = ViewHelper.findViewById(view, R.id.community_me_lv_mi_layout);
        faceStatusView = ViewHelper.findViewById(view, R.id.community_me_information_face_status);
        passwordNotSetView = ViewHelper.findViewById(view, R.id.passwordNoSet);
        wechatTipView = ViewHelper.findViewById(view, R.id.weixin_setting_tip);
        authTipView = ViewHelper.findViewById(view, R.id.lv_mi_setting_tip);
        ViewHelper.setOnClickListener(view, this, R.id.iv_title_left, R.id.community_me_information_head_portrait, R.id.community_me_information_head_portrait_text, R.id.community_me_information_face_status, R.id.community_me_reset_password_layout, R.id.community_me_reset_wechat_layout, R.id.community_me_lv_mi_layout, R.id.community_me_apply_logout_layout, R.id.community_me_information_exit, R.id.community_me_information_phone);
    }

    /**
     * Setup done only for the first inflation: status bar styling, the default unbound WeChat tip,
     * the first fill from the session, and a binding-status query whose result onEvent handles
     * under EVENT_STATE_WECHAT_ISBINDING.
     */
    private void init() {
        StatusBarCompat.translucentStatusBar(getActivity(), true);
        StatusBarCompat.changeToLightStatusBar(getActivity());
        StatusBarCompat.translucentStatusBarPadding(titleLayout);
        wechatTipView.setText(R.string.community_login_wechat_state_tip2);
        refreshUserInfo();
        wechatHelper = new WxApiHelper(getContext());
        wechatHelper.queryBindStatus(false, null);
        int appEnv = EnvHelper.getEnvType(App.getInstance());
        // The authorization row is shown only when the environment type equals 1 and hidden for
        // every other value.
        if (1 != appEnv) {
            authLayout.setVisibility(View.GONE);
        } else {
            authLayout.setVisibility(View.VISIBLE);
        }
        KeyboardHelper.hideKeyboard(getActivity());
    }

    /**
     * Returns true only when a save prompt was shown, so callers finish the screen themselves only
     * on false. Both fields are trimmed and compared with the stored values, a null stored value
     * counting as empty; e.g. a null stored nickname and an empty field compare equal, so no
     * prompt. With no session user it returns false at once.
     */
    public boolean confirmSaveChanges() {
        final UserBean info = UserSession.getInstance().getUser();
        if (info == null) {
            return false;
        }
        final String nicknameNew = nicknameEdit.getText().toString().trim();
        final String emailNew = emailEdit.getText().toString().trim();
        if (TextUtils.equals(nicknameNew, info.getNickname() == null ? "" : info.getNickname())
                && TextUtils.equals(emailNew, info.getEmail() == null ? "" : info.getEmail())) {
            return false;
        }

        // holder so the listeners can reach the dialog once it is created
        final ConfirmDialog[] dialog = new ConfirmDialog[1];
        dialog[0] = ConfirmDialog.createWithSubtitle(getActivity(), "", "个人资料已修改，是否保存？", "取消", "确定",
                new ProfileSaveClickListener(this, dialog, nicknameNew, emailNew, info),
                new ExitDialogClickListener(this, dialog));
        // Outside taps cannot dismiss the prompt, so it closes through its buttons.
        dialog[0].setCanceledOnTouchOutside(false);
        dialog[0].show();
        return true;
    }

    @Override
    public void dismissLoadingDialog() {
        // Both loading-dialog methods obtain the dialog through requireHostActivity and skip the
        // call when it yields null.
        if (requireHostActivity()!=null) {
            LoadingDialog2.obtain(requireHostActivity())
                    .dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered guard keeps a repeated onActivityCreated from registering twice;
        // onDestroy unregisters with the same guard.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picker helper, including while photoPickerDialog is
        // still null.
        PortraitSelectDialog.dispatchActivityResult(photoPickerDialog, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                // Back arrow: the activity finishes only if no save prompt was opened; otherwise
                // the prompt's listeners take over.
                if (!confirmSaveChanges()) {
                    getActivity().finish();
                }
                break;
            case R.id.community_me_information_head_portrait:
            case R.id.community_me_information_head_portrait_text:
                // A dialog that exists and is hidden is shown directly; if it does not exist yet,
                // or is already showing, the presenter reloads the default images and showImages
                // shows the dialog only when it is not on screen.
                if (photoPickerDialog != null && !photoPickerDialog.isShowing()) {
                    photoPickerDialog.show();
                } else {
                    presenter.loadDefaultHeadImages();
                }
                break;
            case R.id.community_me_information_face_status:
                presenter.loadFacePermission();
                break;
            case R.id.community_me_information_exit:
                presenter.logout();
                break;
            case R.id.community_me_information_phone:
                // The sheet opened from the phone row gets two listeners that both hold this
                // fragment, and is kept in bottomDialog.
                bottomDialog = BottomDialog.create
                        (
                                requireHostActivity(), new ThirdPartyLaunchListener(this),
                                new DialogDismissClickListener(this)
                        );
                bottomDialog.show();
                break;
            case R.id.community_me_reset_password_layout:
                // An enabled ItemData is passed along when opening the reset-password screen.
                ItemData itemData = new ItemData();
                itemData.setEnabled(true);
                CommonFragmentActivity.startWithData(requireHostActivity(), CommonFragmentActivity.TYPE_ME_RESET_PASSWORD, itemData);
                break;
            case R.id.community_me_reset_wechat_layout:
                //微信解绑/绑定
                if (this.wechatBound) {
                    //已授权-解绑处理
                    wechatUnbindDialog = ConfirmDialog2.createWithSubtitle(requireHostActivity(), "",
                            "确定解除微信绑定吗？", "取消", "确定", new InfoDialogCancelListener(this));
                    wechatUnbindDialog.show();
                } else {
                    //未授权-发起授权绑定流程
                    showLoadingDialog();
                    // The loading dialog shown just before is dismissed in onEvent on
                    // EVENT_STATE_WECHAT_BINDING_FAILURE or EVENT_STATE_WECHAT_INFO_UPDATE.
                    wechatHelper.loginByWeChat();
                }
                break;
            case R.id.community_me_apply_logout_layout:
                getActivity().startActivity(new Intent(getActivity(), ApplyLogoutActivity.class));
                break;
            case R.id.community_me_lv_mi_layout:
                // When the tip already reads the authorized label written by updateMeInfo, the tap
                // is ignored; otherwise the authorization page opens in a web activity.
                if(TextUtils.equals("已授权",authTipView.getText())){
                    return;
                }
                ServiceWebActivity.launch(requireHostActivity(), "https://aiot-oauth2.aqara.cn/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=http://auth.community-app.example/h5/multiple-h5/%23/authorize");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the soft keyboard hidden on entry even though the screen holds edit fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The root view is cached in fragmentView. Only the first call creates the presenter,
        // inflates the layout and runs init. A later call detaches the cached view from its old
        // parent and rebinds it, skipping the first fill and the binding query.
        if (fragmentView == null) {
            presenter = new ProfilePresenter(getActivity().getApplicationContext());
            fragmentView = getActivity().getLayoutInflater().inflate(R.layout.card_community_me_information_layout, null);
            bindView(fragmentView);
            init();
        } else {
            // reuse the cached view: detach it from its old parent first
            if (fragmentView.getParent() != null) {
                ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
            }
            bindView(this.fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter and unregisters from EventBus, undoing onViewCreated and
        // onActivityCreated.
        if (presenter != null) {
            presenter.detachView(false);
        }
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //eventbus监听
    public void onEvent(EventBusObject event) {
        // Events are dispatched by string key and unknown keys are ignored. For the binding-status
        // key, a non-null object means bound and a null object means unbound.
        if ("EVENT_STATE_USER_INFO_CHANGE".equals(event.getKey())) {
            refreshUserInfo();
        } else if ("EVENT_STATE_WECHAT_ISBINDING".equals(event.getKey())) {
            if (event.getObject() != null) {
                // Only a DataBean payload updates wechatUserId and, right after a finished
                // binding, shows that account's avatar and nickname; any non-null payload still
                // marks the account as bound.
                if (event.getObject() instanceof LatestBindEntityWrapper.DataBean) {
                    LatestBindEntityWrapper.DataBean bean = (LatestBindEntityWrapper.DataBean) event.getObject();
                    wechatUserId = String.valueOf(bean.getId());
                    if (pendingWechatBind) {
                        pendingWechatBind = false;
                        showWechatInfo(bean.getHeadImgUrl(), bean.getNickName());
                    }
                }
                wechatBound = true;
                showWechatTip(R.string.community_login_wechat_state_tip1);
            } else {
                wechatBound = false;
                showWechatTip(R.string.community_login_wechat_state_tip2);
            }
        } else if ("EVENT_STATE_WECHAT_BINDING_REPETITION".equals(event.getKey())) {
            ToastUtil.showToastRes(R.string.community_login_wechat_tip5);
        } else if ("EVENT_STATE_WECHAT_ACCREDIT_FINISH".equals(event.getKey())) {
            if (event.getObject() != null && event.getObject() instanceof UserFromCodeEntityWrapper.DataBean.UserInfoBean) {
                UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo = (UserFromCodeEntityWrapper.DataBean.UserInfoBean) event.getObject();
                if (wechatHelper != null) {
                    wechatHelper.handleUserLogin(userInfo, null);
                }
            }
        } else if ("EVENT_STATE_WECHAT_UNBINDING_FINISH".equals(event.getKey())) {
            showWechatTip(R.string.community_login_wechat_state_tip2);
            wechatBound = false;
        } else if ("EVENT_STATE_WECHAT_UNBINDING_FAILURE".equals(event.getKey())) {
            // nothing to do on a failed unbinding
        } else if ("EVENT_STATE_WECHAT_BINDING_FINISH".equals(event.getKey())) {
            // A finished binding is not shown directly: the flag is set and the status is queried
            // again, and the binding-status reply then shows the account.
            pendingWechatBind = true;
            if (wechatHelper != null) {
                wechatHelper.queryBindStatus(false, null);
            }
        } else if ("EVENT_STATE_WECHAT_BINDING_FAILURE".equals(event.getKey())) {
            dismissLoadingDialog();
        } else if ("EVENT_STATE_WECHAT_INFO_UPDATE".equals(event.getKey())) {
            dismissLoadingDialog();
        } else if ("EVENT_STATE_APPLY_LOGOUT_SUCCESS".equals(event.getKey())) {
            // On the apply-logout success event the screen closes unless its activity is missing
            // or already finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    //eventbus监听
    public void onEventMainThread(EventChangePhone event) {
        // A phone-change event with isChange set closes the host activity.
        if (event != null) {
            if (event.isChange && requireHostActivity() != null) {
                requireHostActivity().finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Face status and user info are reloaded on every resume, so changes made in screens
        // opened from here show on return.
        presenter.loadFaceStatus();
        presenter.loadUserInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created in onCreateView before this runs; attachView comes before
        // loadSetInfo so that showSetInfo can be called back on this view.
        if (presenter != null) {
            presenter.attachView(this);
        }
        presenter.loadSetInfo();
    }

    @Override
    public void showLoadingDialog() {
        if (requireHostActivity()!=null) {
            LoadingDialog2.obtain(requireHostActivity())
                    .show();
        }
    }

    @Override
    public void showEmpty() {
        // An empty result is shown as a password not set, storing tag 0.
        showPasswordTip(R.string.me_information_not_set, 0);
    }

    public void showEmptyView() {

    }

    private void showWechatInfo(String headUrl, String nickname) {
        // Both WeChat view updates run on the main thread through TaskScheduler.executeMain.
        TaskScheduler.executeMain(new LoadAvatarRunnable(this, headUrl, nickname));
    }

    public void setState(int state) {

    }

    private void showWechatTip(int id) {
        TaskScheduler.executeMain(new SetTextIntRunnable(this, id));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError() {

    }

    @Override
    public void showFacePermission(FaceHasPermWrapper wrapper) {
        // A true data flag opens face recognition; otherwise a toast says the community has no
        // face access service.
        if (wrapper.isData()){
            WxApiHelper.openFaceRecognition();
        }else {
            ToastUtil.showToast("您的社区还没有开通人脸出入凭证服务。");
        }

    }

    @Override
    public void dismissLoading() {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void updateMeInfo(MeEntityWrapper wrapper) {
        // The flag stays 0 when the response or its data is missing, which shows the
        // not-authorized label; 1 shows authorized, 2 expired, and any other value clears the tip.
        // onClick compares the tip with the authorized label, so the two strings must stay
        // identical.
        int aqaraAuth = 0;
        if (wrapper != null && wrapper.getData() != null) {
            aqaraAuth = wrapper.getData().aqaraAuth;
        }
        String authStr = "";
        if (0 == aqaraAuth) {
            authStr = "未授权";
        } else if (1 == aqaraAuth) {
            authStr = "已授权";
        } else if (2 == aqaraAuth) {
            authStr = "已过期";
        }
        authTipView.setText(authStr);
    }

    @Override
    public void showImages(List<String> images) {
        // The dialog, its callback and its image list are set up only once; later calls ignore the
        // passed images and only show the existing dialog if it is hidden.
        if (photoPickerDialog == null) {
            photoPickerDialog = new PortraitSelectDialog(this);
            photoPickerDialog.setCallback(new ProfileEditListener(this));
            photoPickerDialog.setImages(images);
        }
        if (!photoPickerDialog.isShowing()) {
            photoPickerDialog.show();
        }
    }

    @Override
    public void showFaceStatus(FaceStatueWrapper wrapper) {
        faceStatusView.setVisibility(View.VISIBLE);
        // Any non-null data counts as uploaded, shown in black; null data is shown as not uploaded
        // in red.
        if (wrapper.getData() != null) {
            faceStatusView.setText("已上传");
            faceStatusView.setTextColor(getResources().getColor(R.color.color_black));
        } else {
            faceStatusView.setText("未上传");
            faceStatusView.setTextColor(getResources().getColor(R.color.color_red));
        }
    }

    @Override
    public void showMeInfo(MeEntityWrapper mi) {
        getActivity().finish();
    }

    @Override
    public void showSetInfo(MeSetInfoEntity entity) {
        //0:未设置   1:已设置
        int isSetPassword = entity.getData().getHasPasswd();
        LogUtil.logDebugWithTag("TAG", isSetPassword + "");
        switch (isSetPassword) {
            case 0:
                showPasswordTip(R.string.me_information_not_set, 0);
                break;
            case 1:
                showPasswordTip(R.string.me_information_already_set, 1);
                break;
            default:
                break;
        }

    }

    /**
     * Makes the tip visible, sets its text and saves the tag, 0 or 1 from the callers, under
     * RESET_PASSWORD_KEY in SharedPrefs.
     */
    private void showPasswordTip(int id, int tag) {
        if (passwordNotSetView.getVisibility() != View.VISIBLE) {
            passwordNotSetView.setVisibility(View.VISIBLE);
        }
        passwordNotSetView.setText(getString(id));
        SharedPrefs.getInstance().putInt(RESET_PASSWORD_KEY, tag);
    }
}
