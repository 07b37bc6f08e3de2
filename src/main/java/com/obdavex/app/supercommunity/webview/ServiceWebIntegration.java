/*
 * Sets up a WebView for a service page and registers a JavaScript bridge named RFBridge, through
 * which the page can ask for the app version, ask to close the view, or open a map-app chooser.
 * Page loads and JavaScript calls both go through loadUrl, which records the last URL loaded.
 * Bridge callbacks never touch the WebView directly; they hand JavaScript execution and the map
 * dialog to TaskScheduler.executeMain. Back-key handling walks the WebView history before letting
 * the activity act.
 */
package com.obdavex.app.supercommunity.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.d.lib.common.util.AppUtils;
import com.d.lib.taskscheduler.TaskScheduler;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.other.MapData;
import com.obdavex.app.supercommunity.util.MapNavigator;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class ServiceWebIntegration {
    private final ParamStore paramStore;
    final WebView webView;
    /**
     * Starts true; package-private, so other classes of this package can read or change it.
     */
    boolean injectPending;
    final Activity activity;

    public final String TAG = "ServiceWebIntegration";
    /**
     * Starts as "" and is overwritten by every loadUrl call, including the javascript: URLs built
     * by evaluateJs.
     */
    private String currentUrl;

    public ServiceWebIntegration(Activity activity, WebView webView) {
        this.paramStore = new ParamStore();
        this.injectPending = true;
        this.currentUrl = "";
        this.activity = activity;
        this.webView = webView;
        this.setupWebView();
    }

    private void setupWebView() {
        // One bridge instance is shared by the WebViewClient and the RFBridge registration below.
        JsBridge bridge = new JsBridge(this.activity);
        this.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        this.webView.setWebViewClient(new PageWebViewClient(this, bridge));
        this.webView.setWebChromeClient(new TitleWebChromeClient(this));
        WebSettings settings = this.webView.getSettings();
        settings.setCacheMode(2);
        this.webView.clearHistory();
        this.webView.clearFormData();
        // Needed for RFBridge calls and for the javascript: URLs loaded by evaluateJs to run.
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(8388608L);
        String cacheDirPath = this.activity.getCacheDir().getAbsolutePath();
        settings.setAppCachePath(cacheDirPath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip it; NEVER_ALLOW
        // blocks http resources on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Only methods annotated @JavascriptInterface are callable from page script, as
        // RFBridge.methodName(...).
        this.webView.addJavascriptInterface(bridge, "RFBridge");
    }

    public String getCurrentUrl() {
        return this.currentUrl;
    }

    /**
     * A version code of 42 gives the args "(null,'42')", so the page runs jsFuncName(null,'42'); a
     * lookup result of -1 sends '0'.
     */
    private final void invokeJsWithAppVersion(String jsFuncName) {
        int appVerCode = AppUtils.getAppVersionCode(App.getInstance());
        String appVersionCode = appVerCode != -1 ? String.valueOf(appVerCode) : "0";
        String jsArgs = "(null,'" + appVersionCode + "')";
        this.executeJsOnMain(jsFuncName, jsArgs);
    }

    public void loadUrl(String url) {
        this.currentUrl = url;
        this.webView.loadUrl(url);
    }

    /**
     * Prefixes the call with "javascript:" so loadUrl runs it in the current page, e.g.
     * "__onFinishInject" plus "" becomes "javascript:__onFinishInject".
     */
    private final void evaluateJs(String function, String args) {
        if (this.webView != null) {
            String html = "javascript:" + function + args;
            Log.i("onReStartWeb", "data:" + html);
            this.loadUrl(html);
        }
    }

    private final void executeJsOnMain(String function, String args) {
        TaskScheduler.executeMain(new ExecuteJsRunnable(this, function, args));
    }

    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Consumes the key only when the WebView has history to go back to; otherwise returns
        // false so the activity handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(this.TAG, "onActivityResult_resultCode:" + resultCode + " requestCode:" + requestCode);
    }

    /**
     * Both close methods of the bridge end here; with this empty body a close request from the
     * page has no effect.
     */
    public void onCloseWebView() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    class ParamStore {
        private final HashMap<String, String> params = new HashMap<>();

        public ParamStore() {
        }

        /**
         * Returns the live map itself, so changes made by a caller are seen by every holder of
         * this store.
         */
        public final HashMap<String, String> getParams() {
            return this.params;
        }
    }

    /**
     * WebView invokes these methods on its own background thread, not the UI thread, which is why
     * WebView and UI work is posted through TaskScheduler.executeMain.
     */
    public class JsBridge {
        Context context;

        @JavascriptInterface
        public void onFinishInject() {
            // Calls the page's __onFinishInject function with no arguments.
            ServiceWebIntegration.this.executeJsOnMain("__onFinishInject", "");
        }

        @JavascriptInterface
        public void closeWebView() {
            ServiceWebIntegration.this.onCloseWebView();
        }

        @JavascriptInterface
        public void RFN_CloseWebView() {
            ServiceWebIntegration.this.onCloseWebView();
        }

        @JavascriptInterface
        public void RFN_GetAppVersionWithCallbackFunctionName(String jsFuncName) {
            Log.i("webA","1355 jsFuncName:"+jsFuncName);
            ServiceWebIntegration.this.invokeJsWithAppVersion(jsFuncName);
        }

        @JavascriptInterface
        public void RFN_OpenMapWithNameAddressCoordinates(String title, String addr,String mapDataStr) {
            MapNavigator navigator = MapNavigator.getInstance();
            List  installedMapApps= navigator.getInstalledMapApps();
            // A null or empty list of installed map apps shows a toast instead of the dialog.
            if (installedMapApps != null && installedMapApps.size()>0) {
                // fastjson maps the JSON array string to MapData objects; malformed JSON throws
                // inside this bridge call.
                List mapDataList = com.alibaba.fastjson.JSON.parseArray(mapDataStr, MapData.class);
                TaskScheduler.executeMain(new ShowMapDialogRunnable(this, installedMapApps, mapDataList, addr));
            } else {
                ToastUtil.showToast("您未安装地图应用");
            }

        }



        public JsBridge(Context context) {
            this.context = context;
        }
    }
}
