/*
 * Shows the page named by the "url" extra in a WebView under a title bar, and registers a
 * JavaScript object as "RFBridge". The title's left text, the close button and two bridge methods
 * all end in closeActivity, which posts finish to the UI thread. finish destroys the WebView
 * before the activity finishes. onDestroy destroys it only when the activity is going away without
 * finish having run.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.webview.WebViewHelper;
import com.obdavex.app.supercommunity.model.entity.service.ServiceBeanEntityWrapper;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

public class WebActivity extends BaseActivity {
    WebView webView;
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleCenterText;
    private TextView titleRightText;
    private TextView closeButton;
    private WebViewHelper bridge;
    private final boolean enabledFlag = true;
    private final String placeholderText = "";
    private final short defaultVerify = 0;
    public String url = "";
    public String extraText = "";
    public ServiceBeanEntityWrapper.ServiceBeanEntity serviceEntity = null;
    /**
     * Shared by the left title text and the close button; both ids lead to closeActivity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_left_txt:
                    closeActivity();
                    break;
                case R.id.closed_btn:
                    closeActivity();
                    break;
            }
        }
    };
    public static final short VERIFY_FLAG_ON = 1;
    /**
     * Read from the "verify" short extra, and 0 when the extra is absent; VERIFY_FLAG_ON is 1.
     */
    short verifyFlag = 0;

    boolean titleVisible = true;
    private String pendingUrl;
    private View rootView;
    private String titleText;

    /**
     * Needs the layout already set and rootView assigned, as onCreate does, because every view is
     * looked up under rootView. The left title text shows titleText only when titleText is
     * non-empty.
     */
    private void initViews() {
        webView = UiHelper.findView(rootView, R.id.community_webview);
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleCenterText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        closeButton = UiHelper.findView(rootView, R.id.closed_btn);
        closeButton.setOnClickListener(clickListener);
        if (!TextUtils.isEmpty(titleText)) {
            titleLeftText.setText(titleText);
        }
        titleLeftText.setOnClickListener(clickListener);
        titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty url leaves the WebView untouched: no clients, no settings and no bridge
     * object.
     */
    private void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            JavaScriptinterface jsInterface = new JavaScriptinterface(this);
            webView.loadUrl(url);
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            webView.setWebViewClient(new WebJsViewClient(this, jsInterface));
            webView.setWebChromeClient(new WebChromeClientImpl(this));
            webView.getSettings().setDomStorageEnabled(true);
            // App cache limit of 1024 * 1024 * 8 = 8,388,608 bytes, stored under the app's cache
            // directory.
            webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            WebSettings webSettings = webView.getSettings();
            // LOAD_NO_CACHE fetches each load from the network instead of from cached responses.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);
            // 允许加载网络图片
            webSettings.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21, HTTPS pages may not load HTTP subresources.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // Pages call the interface as RFBridge.closeWebView() and so on. Only methods
            // annotated with @JavascriptInterface are exposed to the page.
            webView.addJavascriptInterface(jsInterface, "RFBridge");
            // 设置Web视图
            bridge = new WebViewHelper(this);
            bridge.bindImageLongClick(webView);


        }
    }

    public void closeActivity() {
        // The page's bridge calls this off the UI thread; finish destroys the web view, so it runs on the UI thread.
        runOnUiThread(this::finish);
    }

    @Override
    public void finish() {
        // Destroying here, before super.finish, means the later onDestroy sees isFinishing() as
        // true and skips a second destroy.
        WebViewHelper.destroyWebView(webView);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEventEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_webview_layout);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        verifyFlag = intent.getShortExtra("verify",(short)0);
        LogUtil.logDebugWithTag("cy--web","68:"+verifyFlag);
        rootView = getDecorView();
        initViews();
        loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (!isFinishing()) {
            WebViewHelper.destroyWebView(webView);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is none does the default handling
        // run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDark(true);
    }

    /**
     * NEW_TASK allows starting from a non-Activity context.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context,WebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public static void startWithVerify(Context context, String url,short verify) {
        Intent intent = new Intent(context,WebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url",url);
        // verify is stored as a short, matching the getShortExtra read in onCreate.
        intent.putExtra("verify",verify);
        context.startActivity(intent);
    }

    /**
     * RFN_CloseWebView and closeWebView close the screen the same way. onFinishInject passes the
     * "__onFinishInject" name with empty html to runJsCallback.
     */
    public class JavaScriptinterface {

        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void RFN_CloseWebView() {
            closeActivity();
        }

        @JavascriptInterface
        public void closeWebView() {
            closeActivity();
        }

        @JavascriptInterface
        public void onFinishInject() {
            runJsCallback("__onFinishInject", "");
        }
    }

    /**
     * Posts a WebReloadRunnable carrying the callback name and html to the UI thread, where
     * WebView calls are allowed.
     */
    private void runJsCallback(String callback, String html) {
        runOnUiThread(new WebReloadRunnable(this, callback, html));
    }

}
