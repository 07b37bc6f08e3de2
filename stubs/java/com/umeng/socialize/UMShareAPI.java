package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's entry point: tells whether a platform's app is installed on the
 * device.
 */
public class UMShareAPI {

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shares are handed over by intent and reported at once, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
