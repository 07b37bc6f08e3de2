/*
 * Relays download events to an optional DownloadListener. Each of the four event methods logs
 * under the class tag and then passes its arguments unchanged to the listener if one is set. With
 * no listener, events are only logged, so callers can fire them without null checks. The listener
 * can be swapped at any time through setListener, and later events go to the new one.
 */
package com.obdavex.app.download2;

import android.util.Log;

public class DownloadCallback {

    private String TAG = "DownloadCallback";

    private DownloadListener listener = null;

    /**
     * Starts at -1 and is only stored and returned; no method in this class reads it.
     */
    private int state = -1;

    public DownloadCallback() {
    }

    public interface DownloadListener {
        void onSuccess(DownloadResult result);
        void onError(String error);
        void onPause(int progress,String message);
        void onProgress(int progress,String message);
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public DownloadCallback(DownloadListener listener) {
        this.listener = listener;
    }

    public void onProgress(int progress,String message) {
        Log.i(TAG, "onProgress_progress:" + progress);
        if (listener != null) {
            listener.onProgress(progress,message);
        }
    }

    public void onSuccess(DownloadResult result) {
        Log.i(TAG, "onSuccess");
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    public void onPause(int progress, String message) {
        Log.i(TAG, "onPause_progress:" + progress);
        if (listener != null) {
            listener.onPause(progress,message);
        }
    }

    public void onError(String message) {
        Log.i(TAG, "onError_message:" + message);
        if (listener != null) {
            listener.onError(message);
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
