/*
 * A WebViewClient for the ServiceWebIntegration page. After a load finishes while an injection is
 * pending, it signals the JavaScript bridge once. It hands tel: links to an external activity and
 * cancels loads that hit an SSL error.
 */
package com.obdavex.app.supercommunity.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
    final ServiceWebIntegration owner;
    final ServiceWebIntegration.JsBridge bridge;

    PageWebViewClient(ServiceWebIntegration owner, ServiceWebIntegration.JsBridge bridge) {
        this.owner = owner;
        this.bridge = bridge;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (owner.injectPending) {
            // The flag is cleared before the callback, so onFinishInject runs once each time
            // injectPending is set, not on every later page finish.
            owner.injectPending = false;
            bridge.onFinishInject();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            owner.activity.startActivity(intent);
            return true;
        }
        // Any other URL returns false, which leaves the WebView to load it itself.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }
}
