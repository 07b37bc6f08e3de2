/*
 * An Activity-bound helper for WebView image saving and teardown. bindImageLongClick installs the
 * long-press listener, whose dialog leads to showLoading and saveImage. saveImage runs
 * SaveImageTask on the IO scheduler and delivers the File to SaveImageObserver on the main thread,
 * which calls hideLoading. destroyWebView is a static teardown that does nothing for null, and
 * copyFile copies a file byte for byte.
 */
package com.obdavex.app.supercommunity.webview;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.d.lib.taskscheduler.TaskScheduler;
import com.d.lib.taskscheduler.schedule.Schedulers;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class WebViewHelper {
    final Activity activity;

    public WebViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void bindImageLongClick(WebView webView) {
        // Each bound WebView gets a fresh one-element holder, so that view's dialog and its
        // buttons share one slot.
        ConfirmDialog[] dialogHolder = new ConfirmDialog[1];
        webView.setOnLongClickListener(new ImageLongClickListener(this, dialogHolder));
    }

    public static void destroyWebView(@Nullable WebView webView) {
        if (webView == null) return;
        try {
            // Detaches the view from its parent first. It then stops loading, disables JavaScript,
            // blanks the page, and clears history and children before destroy. Any exception is
            // only printed.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    final void showLoading() {
        // Skips when the activity is finishing. hideLoading checks only for null, so a dismiss can
        // still run on a finishing activity.
        if ((activity != null) && !activity.isFinishing()) {
            LoadingDialog2.obtain(this.activity).show();
        }
    }

    void saveImage(final String url) {
        TaskScheduler.create(new SaveImageTask(this, url))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new SaveImageObserver(this));
    }

    final void copyFile(File src, File desc) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(desc);
            int read;
            byte[] bytes = new byte[4096];
            // Copies in 4096-byte chunks until read returns no data. For example, a 10000-byte
            // file takes reads of 4096, 4096 and 1808 bytes, then -1.
            while ((read = input.read(bytes)) > 0) {
                output.write(bytes, 0, read);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    final void hideLoading() {
        if (activity != null) {
            LoadingDialog2.obtain(this.activity).dismiss();
        }
    }

}
