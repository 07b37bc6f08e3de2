/*
 * Wraps an optional IDownloadCallback listener. Each event method first logs, then forwards its
 * url and progress unchanged to the listener if one was supplied. An instance built with the
 * no-argument constructor only logs.
 */
package com.obdavex.app.model;

import android.util.Log;

public class DownloadCallback {

    private String TAG = "DownloadCallback";
    private IDownloadCallback mIDownloadCallback = null;

    private int downloadState = -1;     //下载状态，默认-1

    public DownloadCallback() {
    }

    public DownloadCallback(IDownloadCallback iDownloadCallback) {
        mIDownloadCallback = iDownloadCallback;
    }

    public void onSuccess(String url) {
        Log.i(TAG, "onSuccess");
        if (mIDownloadCallback != null) mIDownloadCallback.onSuccess(url);
    }

    public void onProgress(int total_progress, String url) {
        Log.i(TAG, "onProgress_progress:" + total_progress);
        if (mIDownloadCallback != null) mIDownloadCallback.onProgress(total_progress, url);
    }

    /**
     * Listener that callers implement; it receives the same arguments passed to onSuccess and
     * onProgress.
     */
    public interface IDownloadCallback {

        void onSuccess(String url);

        void onProgress(int total_progress, String url);
    }

}
