/*
 * Wraps an ExternalAppLauncher.openUrl call for the given activity and URL in a Runnable, so the
 * caller decides which thread or executor runs it.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.app.Activity;

import com.obdavex.app.supercommunity.support.launch.external.ExternalAppLauncher;

class OpenExternalUrlTask implements Runnable {
    final NativeHelperModule module;
    final Activity activity;
    final String url;

    OpenExternalUrlTask(NativeHelperModule module, Activity activity, String url) {
        this.module = module;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        ExternalAppLauncher.openUrl(activity, url);
    }

}
