package com.obdavex.app.supercommunity.support.launch.external;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Opens what a page names outside the app: a link (any scheme) in the app that handles it, or an
 * installed app by its package name.
 */
public class ExternalAppLauncher {

    public static void launch(Activity activity, String target) {
        if (activity == null || TextUtils.isEmpty(target)) {
            return;
        }
        // Any colon marks a link, such as http: or tel:; a package name has none, so everything
        // else is taken as a package.
        if (target.contains(":")) {
            openUrl(activity, target);
            return;
        }
        // Null when the package is not installed or has no launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(target);
        if (intent == null) {
            ToastUtil.showToast("未安装该应用");
            return;
        }
        activity.startActivity(intent);
    }

    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // With no app to handle the link the intent throws, which shows the same toast as a
        // missing package.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("未安装该应用");
        }
    }
}
