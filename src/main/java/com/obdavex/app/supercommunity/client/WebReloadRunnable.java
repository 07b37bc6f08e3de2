/*
 * Runs a JavaScript call in WebActivity's WebView by loading a javascript: URL.
 */
package com.obdavex.app.supercommunity.client;

import android.util.Log;

class WebReloadRunnable implements Runnable {

    final WebActivity activity;
    final String functionName;
    final String arguments;

    WebReloadRunnable(WebActivity activity, String functionName, String arguments) {
        this.activity = activity;
        this.functionName = functionName;
        this.arguments = arguments;
    }

    @Override
    public void run() {
        if (activity.webView != null) {
            // arguments is appended as is and must include the parentheses: functionName refresh
            // with arguments (1) gives javascript:refresh(1). Nothing runs when webView is null.
            String data = "javascript:" + functionName + arguments;
            Log.i("onReStartWebOnUiTread", "data:" + data);
            activity.webView.loadUrl(data);
        }
    }
}
