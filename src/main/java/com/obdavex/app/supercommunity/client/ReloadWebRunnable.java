/*
 * Runs a JavaScript call in the activity's WebView by joining callback and data into a javascript:
 * URL, and does nothing when the WebView is null.
 */
package com.obdavex.app.supercommunity.client;

import android.util.Log;

class ReloadWebRunnable implements Runnable {
    final ServiceWebActivity activity;
    final String callback;
    final String jsonData;

    ReloadWebRunnable(ServiceWebActivity activity, String callback, String jsonData) {
        this.activity = activity;
        this.callback = callback;
        this.jsonData = jsonData;
    }

    @Override
    public void run() {
        if (activity.webView != null) {
            // jsonData must carry its own parentheses, as in cb plus (null,'x').
            String url = "javascript:" + callback + jsonData;
            Log.i("onReStartWebOnUiTread", "data:" + url);
            activity.webView.loadUrl(url);
        }
    }
}
