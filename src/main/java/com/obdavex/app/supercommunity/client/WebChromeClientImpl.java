/*
 * WebChromeClient for WebActivity whose title callback defers entirely to the default handling.
 */
package com.obdavex.app.supercommunity.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeClientImpl extends WebChromeClient {

    final WebActivity activity;

    WebChromeClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The received title is not applied anywhere here.
        super.onReceivedTitle(view, title);
    }
}
