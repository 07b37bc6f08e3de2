/*
 * Runs the app-upgrade flow through one lazily created instance. init and checkUpgrade record the
 * context and installed version code, then request the latest version info. showUpgradeIfNeeded
 * compares the installed code with the force and latest codes held in package-private fields. From
 * that it picks a locked forced dialog, an optional dialog or a toast. The dialog listeners lead
 * to downloadApk, which downloads in the app from apkHost or opens the link externally.
 */
package com.obdavex.app.supercommunity.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.dialog.DialogConfig;
import app.dialog.UpgradeDialog;

import com.obdavex.app.download3.DownloadTask;
import com.obdavex.app.download2.DownloadManager;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.user.UpgradeInfoEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.ToastUtil;

public class UpgradeManager {
    private static final String TAG = "UpgradeUtil";
    /** The app's own download host: packages there download in the app (a setting, for the stand-in). */
    public static String apkHost = "http://dl.apk-host.example/";
    private static UpgradeManager instance;
    private Context context;
    /**
     * Stays -1 until a version lookup runs, and is also -1 when the lookup fails, so any positive
     * remote code then counts as newer.
     */
    private int currentVersionCode = -1;
    /**
     * This class reads these upgrade fields but never assigns them beyond their defaults. With the
     * defaults nothing is newer and downloadUrl is empty.
     */
    int forceVersionCode = 0;
    int latestVersionCode = 0;
    String updateDesc = "";
    String downloadUrl = "";
    UpgradeInfoEntityWrapper.DataBean upgradeInfo = null;
    private UpgradeDialog upgradeDialog;
    /**
     * Set by a manual checkUpgrade. When no update is found, showUpgradeIfNeeded then shows the
     * check-update tip once and clears the flag.
     */
    private boolean checkRequested = false;

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * Stores the context used later for dialog strings and external links, reads the installed
     * version, then sends the version request.
     */
    public void init(Context context) {
        this.context = context;
        this.currentVersionCode = getAppVersionCode();
        requestUpgradeInfo();
    }

    private int getAppVersionCode() {
        int vc = -1;
        try {
            String pn = context.getPackageName();
            PackageInfo p = context.getPackageManager().getPackageInfo(pn, 0);
            vc = p.versionCode;
            Log.d(TAG, "getAppVersion_vc:" + vc + " p:" + p);
        } catch (Exception e) {
            e.printStackTrace();
            vc = -1;
        }
        return vc;
    }

    private void requestUpgradeInfo() {
        CommunityApi.getInstance().getLastVersion("347285", new UpgradeInfoCallback(this), context);
    }

    public void checkUpgrade(Context context) {
        // Clearing the first-launch flag means a later forced update shows the optional dialog
        // instead of the locked one.
        CommunityState.getInstance().setFirstLaunch(false);
        this.context = context;
        this.currentVersionCode = getAppVersionCode();
        checkRequested = true;
        // Without cached info a new request is sent and the decision waits for its result.
        if (upgradeInfo == null) {
            requestUpgradeInfo();
        } else {
            boolean isAvailable = isUpdateAvailable(latestVersionCode, currentVersionCode);
            if (isAvailable)
                showOptionalDialog(updateDesc);
            else {
                ToastUtil.showToastRes(R.string.community_me_setting_check_update_tips);
            }
        }
    }

    final void showUpgradeIfNeeded() {
        // A force code above the installed one takes priority. The locked dialog appears only on
        // first launch; later calls show the optional one.
        boolean isForce = isForceUpdate(forceVersionCode, currentVersionCode);
        if (isForce) {
            boolean isFirstLaunch = CommunityState.getInstance().isFirstLaunch();
            if (isFirstLaunch)
                showForceDialog(updateDesc);
            else
                showOptionalDialog(updateDesc);
        } else {
            if (currentVersionCode < latestVersionCode) {
                //显示软件升级:用户打开软件时,免打扰一次
                int guideVC = SharedPrefs.getInstance().getInt("KEY_UPGRADE_GUIDE_VERSION", currentVersionCode);
                if (guideVC < latestVersionCode) {
                    showOptionalDialog(updateDesc);
                    SharedPrefs.getInstance().putInt("KEY_UPGRADE_GUIDE_VERSION", latestVersionCode);
                }
            } else {
                if (checkRequested) {
                    ToastUtil.showToastRes(R.string.community_me_setting_check_update_tips);
                    checkRequested = false;
                }
            }
        }
    }

    private boolean isForceUpdate(int forceVersionCode, int currentVersionCode) {
        return forceVersionCode > currentVersionCode;
    }

    private boolean isUpdateAvailable(int latestVersionCode, int currentVersionCode) {
        return latestVersionCode > currentVersionCode;
    }

    private void showForceDialog(String description) {
        if (TextUtils.isEmpty(description))
            description = "";
        // The previous dialog is dismissed first. The locked, touch-uncancelable config leaves the
        // upgrade button as the only way out.
        if (upgradeDialog != null)
            upgradeDialog.dismiss();
        DialogConfig config = new DialogConfig();
        config.setTitle(context.getString(R.string.download_tips));
        config.setTitleColor(R.color.color_black);
        config.setContent(description);
        config.setContentColor(R.color.color_gray_33);
        config.setLocked(true);
        config.setCancelableOnTouch(false);
        config.setSubTitleColor(R.color.color_gray_33);
        config.setIconRes(R.drawable.ic_img_download);
        UpgradeInstallListener listener = new UpgradeInstallListener(this);
        DialogConfig.ButtonConfig btnConfig = new DialogConfig.ButtonConfig();
        btnConfig.setText(context.getString(R.string.download_btn_upgrade));
        btnConfig.setTextColor(R.color.color_white);
        btnConfig.setBackgroundRes(R.drawable.bg_circular_rect_blue_angle_2dp);
        btnConfig.setDialogListener(listener);
        config.setLeftButton(btnConfig);
        // The dialog is attached to the current activity from ActivityStack; context only supplies
        // strings.
        upgradeDialog = UpgradeDialog.create(ActivityStack.getInstance().getCurrentActivity(), config);
        upgradeDialog.showDialog();
    }

    private void showOptionalDialog(String description) {
        if (TextUtils.isEmpty(description))
            description = "";
        upgradeDialog = null;
        DialogConfig config = new DialogConfig();
        config.setTitle(context.getString(R.string.download_tips));
        config.setTitleColor(R.color.color_black);
        config.setContent(description);
        config.setContentColor(R.color.color_gray_33);
        config.setLocked(false);
        config.setCancelableOnTouch(true);
        config.setSubTitleColor(R.color.color_gray_33);
        config.setIconRes(R.drawable.ic_img_download);
        UpgradeInstallRetryListener listener = new UpgradeInstallRetryListener(this);
        DialogConfig.ButtonConfig btnConfig = new DialogConfig.ButtonConfig();
        btnConfig.setText(context.getString(R.string.download_btn_upgrade));
        btnConfig.setTextColor(R.color.color_white);
        btnConfig.setBackgroundRes(R.drawable.bg_circular_rect_blue_angle_2dp);
        btnConfig.setDialogListener(listener);
        config.setLeftButton(btnConfig);
        upgradeDialog = UpgradeDialog.create(ActivityStack.getInstance().getCurrentActivity(), config);
        upgradeDialog.showDialog();
    }

    final void downloadApk() {
        // APKs on the own download host are fetched in-app, other links open externally
        if (downloadUrl.contains(apkHost)) {
            int state = DownloadManager.getInstance().getDownloadState(downloadUrl);
            // No new request is started while the download manager reports state 2 for this URL.
            // The download title is the app name followed by forceVersionCode.
            if (state != 2) {
                DownloadTask request = DownloadManager.getInstance()
                        .createDownloadRequest(downloadUrl,
                                SystemUtil.getStringById(R.string.app_name) + forceVersionCode,
                                "",
                                true,
                                true,
                                true,
                                null);
                DownloadManager.getInstance().startDownload(App.getInstance(), request);
            }
        } else {
            openUrl(context, downloadUrl);
        }
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the stored context must be one that can start
     * activities directly, such as an Activity.
     */
    private void openUrl(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }
}
