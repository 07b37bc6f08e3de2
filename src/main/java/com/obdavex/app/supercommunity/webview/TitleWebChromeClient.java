/*
 * A WebChromeClient for ServiceWebIntegration. Its only override, the received-title callback,
 * defers to the default implementation.
 */
package com.obdavex.app.supercommunity.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleWebChromeClient extends WebChromeClient {
    final ServiceWebIntegration owner;

    TitleWebChromeClient(ServiceWebIntegration owner) {
        this.owner = owner;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
