/*
 * Receives the result of the background image save on the main thread. It hides the loading dialog
 * and toasts success or failure.
 */
package com.obdavex.app.supercommunity.webview;

import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;

import com.d.lib.common.util.ToastUtils;
import com.d.lib.taskscheduler.callback.Observer;
import com.obdavex.app.supercommunity.App;

import java.io.File;

class SaveImageObserver implements Observer<File> {
    final WebViewHelper helper;

    SaveImageObserver(WebViewHelper helper) {
        this.helper = helper;
    }

    public void onNext(@NonNull File f) {
        helper.hideLoading();
        // Only an existing regular file is passed to the media scanner for indexing. The success
        // toast still appears when this check fails.
        if (f.exists() && f.isFile()) {
            MediaScannerConnection.scanFile(App.getInstance(), new String[] { f.getAbsolutePath() }, null, null);
        }
        ToastUtils.toast(App.getInstance(), "图片已保存");
    }

    public void onError(Throwable e) {
        helper.hideLoading();
        ToastUtils.toast(App.getInstance(), "图片保存失败");
    }
}
