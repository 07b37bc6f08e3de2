/*
 * Decides whether the installed app must or may be upgraded and offers the download.
 * checkForceUpdate and checkUpgrade store the context and the installed versionCode, then fetch
 * upgrade info from the request provider. The response fills the shared version fields, and
 * checkForceUpgrade then chooses a forced dialog, a normal dialog, a once-per-version prompt or an
 * up-to-date toast. The dialog button calls startDownload, which uses the in-app download manager
 * for URLs on the known host and an external browser for any other URL. All state lives in one
 * lazily created instance.
 */
package com.obdavex.app.supercommunity.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.download2.DownloadManager;
import com.obdavex.app.download3.DownloadTask;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.user.UpgradeInfoEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.UpgradeDialog;

public class UpgradeUtil {
    private Context mContext;
    /**
     * -1 until getAppVersion runs, and again whenever the package lookup fails.
     */
    private int appVersion = -1;
    /**
     * The minimum and newest versions from the last response; both stay 0 until a response
     * arrives.
     */
    private int minVersion = 0;
    private int newVersion = 0;
    private String tip = "";
    private String download_url = "";

    private static String TAG = "UpgradeUtil";
    private static UpgradeUtil mUpdateUtil = null;
    /**
     * Non-null once a response has been received; checkUpgrade then reuses the stored versions
     * instead of requesting again.
     */
    private UpgradeInfoEntityWrapper.DataBean dataBean = null;
    /**
     * Marks a check the user started, so the up-to-date toast appears only for such checks and is
     * then switched off.
     */
    private boolean isInitiativeUpgrade = false;

    private UpgradeUtil() {
    }

    public static UpgradeUtil getInstance() {
        if (mUpdateUtil == null) {
            mUpdateUtil = new UpgradeUtil();
        }
        return mUpdateUtil;
    }

    public void checkForceUpdate(Context context) {
        // The context must be stored first, because getAppVersion reads the package name from it.
        mContext = context;
        appVersion = getAppVersion();
        requestForceUpgradeData();
    }

    public void checkUpgrade(Context context) {
        // Clearing the first-launch flag makes a forced upgrade found by a user check show the
        // normal dialog instead of the one that cannot be dismissed.
        CommunityState.getInstance().setFirstLaunch(false);
        mContext = context;
        appVersion = getAppVersion();
        isInitiativeUpgrade = true;
        if (dataBean == null) {
            requestForceUpgradeData();
        } else {
            // On the cached path only the newest version is compared; the minimum version and the
            // stored prompt version are not consulted.
            if (isNeedUpgrade(newVersion, appVersion)) {
                showUpgradeDialog(tip);
            } else {
                ToastUtil.showToastRes(R.string.community_me_setting_check_update_tips);
            }
        }
    }

    /**
     * 通过PackageManager获取版本号， int 型
     */
    private int getAppVersion() {
        int versionCode = -1;
        try {
            String pkName = mContext.getPackageName();// 包名
            PackageInfo mPackageInfo = mContext.getPackageManager().getPackageInfo(pkName, 0);
            versionCode = mPackageInfo.versionCode;
            Log.d(TAG, "getAppVersion_vc:" + versionCode + " p:" + mPackageInfo);
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = -1;
        }
        return versionCode;
    }

    private void requestForceUpgradeData() {
        String appid = "YOUR_APP_ID";
        ModelManager.getInstance().getRequestProvider().getUpgradeInfo(appid, new OnResponseListener<UpgradeInfoEntityWrapper>() {
            @Override
            public void onResponse(UpgradeInfoEntityWrapper response) {

                dataBean = response.getData();

                tip = response.getData().getLowest().getContent();
                // Versions arrive as strings and are compared as integers, so "12" becomes 12.
                minVersion = Integer.valueOf(response.getData().getLowest().getVersion());
                newVersion = Integer.valueOf(response.getData().getNewest().getVersion());
                download_url = (String) response.getData().getNewest().getDown_url();

                Log.d(TAG, "onResponse_MinVersion:" + minVersion + " Tip:" + tip + " newVersion:" + newVersion + " download_url:" + download_url);

                checkForceUpgrade();
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                Log.d(TAG, "onErrorResponse_content:" + content + " errorStr:" + errorStr);
                // On failure the earlier or default versions are used. With both still 0 and a
                // positive versionCode, no dialog appears and only a user check shows the toast.
                checkForceUpgrade();
            }
        }, mContext);
    }

    private void checkForceUpgrade() {
        // Forced when the installed version is below the minimum, e.g. minimum 10 and installed 8.
        if (isNeedForceUpgrade(minVersion, appVersion)) {
            if (CommunityState.getInstance().isFirstLaunch()) {
                showForceUpgradeDialog(tip);
            } else {
                showUpgradeDialog(tip);
            }
        } else {
            if (appVersion < newVersion) {
                // The stored key holds the newest version already offered and defaults to the
                // installed one. For installed 5, newest 7 and nothing stored, 5 < 7 shows the
                // dialog and saves 7. On the next launch 7 < 7 is false, so there is no prompt
                // until a newer version appears.
                int UpgradeTipVersion = SharedPreferencesUserUtil.getInstance().get("KEY_UPGRADE_GUIDE_VERSION", appVersion);
                if (UpgradeTipVersion < newVersion) {
                    showUpgradeDialog(tip);
                    SharedPreferencesUserUtil.getInstance().put("KEY_UPGRADE_GUIDE_VERSION", newVersion);
                }
            } else {
                if (isInitiativeUpgrade) {
                    ToastUtil.showToastRes(R.string.community_me_setting_check_update_tips);
                    isInitiativeUpgrade = false;
                }
            }
        }
    }

    private boolean isNeedForceUpgrade(int minvVersion, int currentVersion) {
        return (minvVersion > currentVersion);
    }

    private boolean isNeedUpgrade(int newVersion, int currentVersion) {
        return (newVersion > currentVersion);
    }

    private void showForceUpgradeDialog(String tip) {
        String text = Util.getString(R.string.download_tips);
        if (!TextUtils.isEmpty(tip)) {
            text = tip;
        }
        final UpgradeDialog normalDialog = UpgradeDialog.getInstanceOneButton(mContext, text, Util.getString(R.string.download_btn_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (download_url != null) {
                    startDownload();
                }
            }
        });
        // Both the back key and outside touches are blocked, so the download button is the only
        // way out.
        normalDialog.setCancelable(false);
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.show();
        // Any later upgrade dialog in this process is then the dismissible one.
        CommunityState.getInstance().setFirstLaunch(false);
    }

    private void showUpgradeDialog(String tip) {
        String text = Util.getString(R.string.download_tips);
        if (!TextUtils.isEmpty(tip)) {
            text = tip;
        }
        final UpgradeDialog normalDialog = UpgradeDialog.getInstanceOneButton(mContext, text, Util.getString(R.string.download_btn_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (download_url != null) {
                    startDownload();
                }
            }
        });
        // Only outside touches are blocked here; cancelability is left at the dialog's own
        // setting.
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.show();
        CommunityState.getInstance().setFirstLaunch(false);
    }

    private void startDownload() {
        String include = "http://dl.download-host.example/";
        // URLs on this host go through the in-app download manager; any other URL is handed to a
        // browser.
        if (download_url.contains(include)) {
            int state = DownloadManager.getInstance().getDownloadState(download_url);
            // Does not start a second download while the same URL reports the platform
            // STATUS_RUNNING state.
            if(state != android.app.DownloadManager.STATUS_RUNNING) {
                // The download title is the app name followed by the minimum version, so a minimum
                // of 12 ends it with "12".
                DownloadTask mDownloadParam = DownloadManager.getInstance().createDownloadRequest(download_url, Util.getString(R.string.app_name) + minVersion, "", true, true, true, null);
                DownloadManager.getInstance().startDownload(ModelManager.getInstance().getAppContext(), mDownloadParam);
            }
        } else {
            showDownloadWebView(mContext, download_url);
        }
    }

    /**
     * 用外部浏览器打开下载地址
     */
    private void showDownloadWebView(Context mContext, String download_url) {
        // Does nothing without a context or a URL.
        if (mContext == null || TextUtils.isEmpty(download_url)) return;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri url = Uri.parse(download_url);
        intent.setData(url);
        mContext.startActivity(intent);
    }
}
