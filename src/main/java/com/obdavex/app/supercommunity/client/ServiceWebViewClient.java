/*
 * Controls page loading for the service web view. It runs a one-time injection step after the
 * first finished page and records page urls as the login source when verify is 0. It also cancels
 * on SSL errors and intercepts close, dial and Alipay urls.
 */
package com.obdavex.app.supercommunity.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdavex.app.supercommunity.webview.UrlHelper;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.LoginHelper;

class ServiceWebViewClient extends WebViewClient {

    final ServiceWebActivity activity;
    final ServiceWebActivity.JavaScriptinterface jsInterface;

    ServiceWebViewClient(ServiceWebActivity activity, ServiceWebActivity.JavaScriptinterface jsInterface) {
        this.activity = activity;
        this.jsInterface = jsInterface;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // enabled acts as a one-shot flag, so clearing it before onFinishInject means every later
        // page load skips the injection.
        if (activity.enabled) {
            activity.enabled = false;
            jsInterface.onFinishInject();
        }

        LogUtil.logDebugWithTag("cy--144", "url:" + url);

        LogUtil.logDebugWithTag("cy", "onPageFinished:" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Every started page, not only the first, overwrites the login source while verify is 0.
        if (activity.verify == 0) {
            LoginHelper.setLoginSource(url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Reject pages whose certificate cannot be verified
        handler.cancel();
        LogUtil.logDebugWithTag("cy--1900", "error" + error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Checks run in order (close url, telephone, Alipay scheme), and the first match consumes
        // the url.
        if (UrlHelper.isCloseWebViewUrl(url)) {
            activity.finish();
            return true;
        }
        if (UrlHelper.dialTelephone(activity, url)) {
            return true;
        }

        if (UrlHelper.isAlipayScheme(url)) {
            if (UrlHelper.openExternalApp(activity, url)) {
                if (6001 == activity.activityType) {
                    activity.finish();
                }
            }
            // true is returned even when no app opens, so the WebView never loads the Alipay
            // scheme itself. The activity finishes only when an app opened and activityType is
            // 6001.
            return true;
        }

        // false lets the WebView load every other url in place.
        return false;
    }
}
