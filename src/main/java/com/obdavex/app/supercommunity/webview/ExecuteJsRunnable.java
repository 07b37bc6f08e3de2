/*
 * A Runnable that calls a JavaScript function in the owner's WebView by loading a javascript: URL.
 * The URL is built from a function name and an argument string, and nothing runs while the WebView
 * is null.
 */
package com.obdavex.app.supercommunity.webview;

import android.util.Log;

class ExecuteJsRunnable implements Runnable {
    final ServiceWebIntegration owner;
    final String function;
    final String args;

    ExecuteJsRunnable(ServiceWebIntegration owner, String function, String args) {
        this.owner = owner;
        this.function = function;
        this.args = args;
    }

    @Override
    public void run() {
        ServiceWebIntegration this_ = owner;
        if (this_.webView != null) {
            // This is plain concatenation, so args carries its own parentheses. For example,
            // function "show" with args "(1)" yields "javascript:show(1)".
            String html = "javascript:" + function + args;
            Log.i("onReStartWebOnUiTread", "data:" + html);
            this_.loadUrl(html);
        }
    }
}
