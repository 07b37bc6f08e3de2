/*
 * Steers WebActivity's WebView: it runs a one-time injection hook after the first finished page,
 * refuses pages with certificate errors, hands tel: links to the dialer helper and records page
 * URLs as the login source while verifyFlag is 0.
 */
package com.obdavex.app.supercommunity.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.UrlUtil;

class WebJsViewClient extends WebViewClient {

    final WebActivity activity;
    final WebActivity.JavaScriptinterface jsInterface;

    WebJsViewClient(WebActivity activity, WebActivity.JavaScriptinterface jsInterface) {
        this.activity = activity;
        this.jsInterface = jsInterface;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The default returns null, so every request loads normally.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // titleVisible works as a one-shot flag: it is cleared before onFinishInject, so later
        // page loads skip the call.
        if (activity.titleVisible) {
            activity.titleVisible = false;
            jsInterface.onFinishInject();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书无效时拒绝加载
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the tel: URL itself; every other URL loads
        // in place.
        if (url.startsWith("tel:")) {
            UrlUtil.dialPhone(view.getContext(), url);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.verifyFlag == 0) {
            LoginHelper.setLoginSource(url);
        }
    }
}
