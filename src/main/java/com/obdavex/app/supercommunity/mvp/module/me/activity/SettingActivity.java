/*
 * Settings screen that binds its rows in bindView, fills them in init, and routes clicks through
 * one onClick switch. Several rows check the login session first and send guests to login instead.
 * The push toggle, cache clearing and push-switch reply are handled by package-private helper
 * classes. These reach back into this activity's messageSettingRow, cacheRow, mActivity and
 * updatePushSetting, which is why those members are not private.
 */
package com.obdavex.app.supercommunity.mvp.module.me.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.BaseActivity;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.RowLayout;
import com.d.lib.common.widget.TitleLayout;
import com.d.lib.taskscheduler.TaskScheduler;
import com.d.lib.taskscheduler.schedule.Schedulers;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.client.UserFeedbackActivity;
import com.obdavex.app.supercommunity.client.WebActivity;
import com.obdavex.app.supercommunity.util.AppInfo;
import com.obdavex.app.supercommunity.util.CacheUtils;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.UpgradeManager;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.activity.CommunityTabActivity;

/**
 * 描述：
 * 设置页
 */
public class SettingActivity extends BaseActivity<MvpBasePresenter> implements View.OnClickListener {
    private TitleLayout titleLayout;
    /**
     * Package-private so the toggle listener can reset it for guests; its open state is driven by
     * the cached user's push value.
     */
    RowLayout messageSettingRow;
    /**
     * Package-private so the clear-cache observer can set its hint after clearing.
     */
    RowLayout cacheRow;
    private RowLayout versionRow;
    private RowLayout piListRow;//用户数据管理清单
    private String testUserInfoUrl = "https://weixin.test.community.example/app/act/withapp/#/userInfo";
    /**
     * Page opened by the personal-information list row, only for logged-in users.
     */
    private String userInfoUrl = "https://weixin.community.example/app/act/withapp/#/userInfo";

    private void setupMessageToggle() {
        messageSettingRow.setOnToggleListener(new MessageToggleListener(this));
    }

    /**
     * Guests keep whatever state the row has; for a logged-in user, push value 1 opens the row, 2
     * closes it, and any other value leaves it unchanged.
     */
    private void refreshPushState() {
        if (!UserSession.getInstance().isLoggedIn()) return;
        UserBean userBean = UserSession.getInstance().getUserBean();
        if (userBean != null) {
            switch (userBean.getPush()) {
                case 2:
                    messageSettingRow.setOpen(false);
                    break;
                case 1:
                    messageSettingRow.setOpen(true);
                    break;
            }
        }
    }

    /**
     * With a non-empty version name, the hint is the version alone for the main package and the
     * version followed by the app name for any other package; an empty name leaves the hint unset.
     */
    private void showVersionHint() {
        String version = AppInfo.getVersionName();
        if(!TextUtils.isEmpty(version)) {
            if("com.obdavex.app.supercommunity".equals(App.getInstance().getPackageName())) {
                versionRow.setHint(version, 0);
            } else {
                versionRow.setHint(version + AppInfo.getAppName(), 0);
            }
        }
    }

    private void hideTitleRightText() {
        TextView tvTitle = ViewHelper.findViewById(titleLayout, R.id.tv_title_right);
        tvTitle.setVisibility(View.GONE);
    }

    /**
     * An empty size string is shown as the cleared text; any exception while measuring is printed
     * and leaves the hint as it was.
     */
    private void showCacheSize() {
        try {
            String cache = CacheUtils.getTotalCacheSize();
            if (!TextUtils.isEmpty(cache)) {
                cacheRow.setHint(cache, 0);
            }else {
                cacheRow.setHint("已清空", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.card_community_me_setting_layout;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    /**
     * Each listed id is routed to this activity's onClick switch, so a newly added row needs both
     * an entry here and a case there.
     */
    @Override
    protected void bindView() {
        titleLayout = ViewHelper.findViewById(this, R.id.tl_title);
        messageSettingRow = ViewHelper.findViewById(this, R.id.rl_message_setting);
        cacheRow = ViewHelper.findViewById(this, R.id.rl_cache);
        versionRow = ViewHelper.findViewById(this, R.id.rl_version);
        piListRow = ViewHelper.findViewById(this, R.id.rl_pi_list);
        ViewHelper.setOnClickListener(this,
                this,
                R.id.iv_title_left,
                R.id.rl_widget_setting,
                R.id.rl_cache,
                R.id.rl_qa,
                R.id.rl_permission_setting,
                R.id.rl_feedback,
                R.id.rl_privacy,
                R.id.tv_user_service_agreement,
                R.id.rl_version,
                R.id.rl_pi_list
        );
    }

    @Override
    public MvpBasePresenter getPresenter() {
        // Builds a new presenter on each call, bound to the application context rather than the
        // activity.
        return new MvpBasePresenter(mActivity.getApplicationContext());
    }

    /**
     * Each step below uses the rows found in bindView, so those must be bound before this runs.
     */
    @Override
    protected void init() {
        cacheRow.hintGoto();
        versionRow.hintGoto();
        setupMessageToggle();
        refreshPushState();
        showCacheSize();
        showVersionHint();
        hideTitleRightText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                mActivity.finish();
                break;
            case R.id.rl_cache:
                // Clearing runs on an IO thread and the hint update on the main thread, since only
                // the main thread may touch views.
                TaskScheduler.create(new ClearCacheTask(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.mainThread())
                        .subscribe(new ClearCacheObserver(this));
                break;
            case R.id.rl_permission_setting:
                PermissionSettingActivity.start(mActivity, PermissionSettingActivity.TYPE_DEFAULT);
                break;
            case R.id.rl_qa:
                WebActivity.start(mActivity, "file:///android_asset/qa.html");
                break;
            case R.id.rl_feedback:
                // Guests are sent to login with the current source name, and the feedback screen
                // is not opened.
                if(!UserSession.getInstance().isLoggedIn()) {
                    LoginHelper.requireLoginWithSource(mActivity, LoginHelper.getSourceName());
                    return;
                }
                UserFeedbackActivity.start(mActivity);
                break;
            case R.id.rl_privacy:
                //隐私政策
                WebActivity.start(mActivity, "https://api.community.example/multiple-h5/legal/app_user_privacy_policy.html");
                break;
            case R.id.tv_user_service_agreement:
                //用户协议
                WebActivity.start(mActivity, "http://api.community.example/multiple-h5/legal/app_terms.html");
                break;
            case R.id.rl_version:
                //版本信息检查
                UpgradeManager.getInstance().checkUpgrade(mActivity);
                break;
            case R.id.rl_widget_setting:
                //组件设置
                if(!UserSession.getInstance().isLoggedIn()) {
                    LoginHelper.requireLoginWithSource(mActivity, LoginHelper.getSourceName());
                    return;
                }
                mActivity.startActivity(new Intent(mActivity, CommunityTabActivity.class));
                break;
            case R.id.rl_pi_list:
                // Unlike the other gated rows, this one relies on the helper's return value: when
                // it returns true, the web page is not opened.
                if (LoginHelper.requireLoginWithSource(mActivity, LoginHelper.getSourceName())) {
                    return;
                }
                ServiceWebActivity.launch(this, userInfoUrl);
                break;
        }
    }

    /**
     * Sends the switch as 2 when disabling and 1 when enabling, matching the values
     * refreshPushState reads back. With no access token, nothing is sent and no preference is
     * written.
     */
    final void updatePushSetting(boolean enablePush) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        int pushValue = enablePush ? 1 : 2;
        CommunityApi.getInstance().setPushSwitch(
                token,
                String.valueOf(pushValue),
                new PushSettingCallback(this, enablePush),
                ""
        );
    }
}
