/*
 * Hosts a WebView that loads the page named by the "url" extra and gives it a JavaScript bridge,
 * "RFBridge", for native features such as login state, community id, GPS, QR scanning, photo
 * picking, payment, sharing, map navigation and title-bar control. Each bridge call names a
 * JavaScript function, and results are sent back by loading that name joined with an argument
 * list, an error first and then data, through runJavascript. Requests that leave for another
 * screen store the function name in callbackCache under a key constant and mark that key in
 * callbackKey. onActivityResult then answers the page and removes the entry; onPause clears the
 * stored results, and onResume reports a cancel for a marked request whose result never arrived.
 * For SOURCE_SERVICE launches, the URL must first pass the domain or file-suffix check built from
 * serviceBean.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.d.lib.album.Album;
import com.d.lib.album.activity.AlbumActivity;
import com.d.lib.album.activity.CaptureActivity;
import com.d.lib.album.compress.UriUtils;
import com.d.lib.common.event.bus.callback.CancelCallback;
import com.d.lib.taskscheduler.TaskScheduler;
import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.share.ShareMenu;
import com.example.umshare.share.ShareUtils;
import com.obdavex.app.utils.StringUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.UserAuthorizedEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.other.MapData;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceCommentEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ServiceBeanEntityWrapper;
import com.obdavex.app.supercommunity.payment.UnifyPay;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener;
import com.obdavex.app.supercommunity.webview.WebViewHelper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.event.bus.UnionPayBus;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.AppInfo;
import com.obdavex.app.supercommunity.util.BitmapUtils;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.LikeHelper;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.MapNavigator;
import com.obdavex.app.supercommunity.util.SuffixTable;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;
import com.obdavex.app.supercommunity.widget.dialog.AnchoredPopupWindow;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;
import com.obdavex.internet.pay.RfPay;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * web 容器页
 */
public class ServiceWebActivity extends BaseActivity {

    /**
     * Created only at the end of setupWebView, so it stays null when setupWebView returns early
     * for an empty or rejected URL.
     */
    private WebViewHelper webViewHelper;
    /**
     * Found by initViews in contentView; every answer to the page is loaded into it, and
     * runJavascript skips the call while it is null.
     */
    WebView webView;
    private Context baseContext;
    TitleCommonLayout titleLayout;
    private TextView titleText;
    /**
     * Same view as titleText: both come from getTitle_bar_title_txt.
     */
    TextView titleBarTitleText;
    /**
     * Set INVISIBLE by initViews when a "left_txt" label is supplied; INVISIBLE still keeps its
     * space in the bar.
     */
    private TextView closeButton;
    private ImageView shareIcon;
    private TextView leftTitleText;
    private TextView rightTitleText;
    private View contentView;
    private String lastUrl;
    /**
     * Read from EXTRA_TYPE_KEY, default 0; launchWithType is the launcher here that sets it.
     */
    int activityType;
    private String leftText;
    private boolean showTitle = true;
    private boolean showRightIcon = false;
    private boolean showRightShareIcon = false;

    /**
     * Serves as the "more" button in service mode and as the heart icon when isShowRightIcon is
     * set; it is also the view handed to LikeHelper.queryLikeState.
     */
    ImageView rightIcon;
    /**
     * Answered in onActivityResult for REQUEST_CODE_FILE_CHOOSER_21 and then set to null, so each
     * chooser result goes to the page once.
     */
    public ValueCallback<Uri[]> fileChooserCallback;

    /**
     * Must run after contentView, leftText, showTitle and source are set in onCreate, because it
     * reads all four; setupWebView runs after it because it needs webView.
     */
    private void initViews() {
        webView = (WebView) UiHelper.findView(contentView, R.id.community_webview);
        titleLayout = (TitleCommonLayout) UiHelper.findView(contentView, R.id.title_layout);
        // The left, title and right views all belong to the TitleCommonLayout; rightIcon and
        // shareIcon are its first and second right icons.
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightTitleText = titleLayout.getTitle_bar_right_txt();
        rightIcon = titleLayout.getTitle_bar_right_icon_1();
        shareIcon = titleLayout.getTitle_bar_right_icon_2();
        titleBarTitleText = titleLayout.getTitle_bar_title_txt();
        closeButton = (TextView) UiHelper.findView(contentView, R.id.closed_btn);
        closeButton.setOnClickListener(clickListener);
        // A supplied left label replaces the close button, which becomes INVISIBLE but keeps its
        // place.
        if (!TextUtils.isEmpty(leftText)) {
            leftTitleText.setText(leftText);
            closeButton.setVisibility(View.INVISIBLE);
        }
        leftTitleText.setOnClickListener(clickListener);

        // In service mode the first right icon becomes the blue "more" button; updateRightIcons in
        // onCreate then sets its visibility again.
        if (source == SOURCE_SERVICE) {
            rightIcon.setImageResource(R.drawable.ic_more_blue);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setOnClickListener(clickListener);
        }
        if (!showTitle) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }
    private final boolean isLegacy = false;

    public class JavaScriptinterface {
        final ServiceWebActivity activity = ServiceWebActivity.this;
        /**
         * Set to the activity by setupWebView; RFN_OpenBrowser and the WxApiHelper instances use
         * it.
         */
        Context context;

        public JavaScriptinterface(Context c) {
            this.context = c;
        }

        /**
         * Does nothing unless the user is logged in. An empty communityID builds a list entry from
         * the ids and hands it to BluetoothDoorOpener in mode "2"; otherwise UserServiceActivity
         * opens with the type and community. Example: serviceType "3" sets type 3 and provideType
         * 2; serviceType "1" sets only provideType 1.
         */
        @JavascriptInterface
        public void RFN_OpenServiceWithIdServiceTypeCommunity(String serviceID, String serviceType, String
                communityID) {
            Log.i("webA", "1424 serviceID:" + serviceID + " serviceType:" + serviceType + " communityID:" + communityID);
            if (UserSession.getInstance().isLogin()) {
                if (TextUtils.isEmpty(communityID)) {
                    CommunityServiceEntityWrapper.DataBean.ListBean data = new CommunityServiceEntityWrapper
                            .DataBean
                            .ListBean();
                    // An empty type returns before anything starts. A non-numeric serviceID or
                    // serviceType makes Integer.valueOf throw NumberFormatException.
                    if (TextUtils.isEmpty(serviceType)) {
                        return;
                    }
                    data.setId(Integer.valueOf(serviceID));
                    int type = Integer.valueOf(serviceType);
                    if(type == 3) {
                        data.setType(type);
                        data.setProvideType(2);
                    }else {
                        data.setProvideType(type);
                    }
                    BluetoothDoorOpener opener = new BluetoothDoorOpener(getSelf());
                    opener.startService("2", getSelf().getResources().getString(R.string.service_select_tip), data,
                            (short) 5);
                } else {
                    UserServiceActivity.startWithType(getSelf(), serviceType, communityID);
                }
            }
        }

        /**
         * Same flow as RFN_OpenServiceWithIdServiceTypeCommunity, except that filter chooses the
         * mode passed to BluetoothDoorOpener: true gives "1" and false gives "2".
         */
        @JavascriptInterface
        public void RFN_OpenServiceWithIdServiceTypeCommunityAndFilter(String serviceID, String serviceType, String
                communityID, boolean filter) {
            Log.i("webA", "1378 serviceID:" + serviceID + " serviceType:" + serviceType + " communityID:" + communityID);
            if (UserSession.getInstance().isLogin()) {
                if (TextUtils.isEmpty(communityID)) {
                    CommunityServiceEntityWrapper.DataBean.ListBean data = new CommunityServiceEntityWrapper
                            .DataBean
                            .ListBean();
                    if (TextUtils.isEmpty(serviceType)) {
                        return;
                    }
                    data.setId(Integer.valueOf(serviceID));
                    int type = Integer.valueOf(serviceType);
                    if(type == 3) {
                        data.setType(type);
                        data.setProvideType(2);
                    }else {
                        data.setProvideType(type);
                    }
                    String mode = filter ? "1" : "2";
                    BluetoothDoorOpener opener = new BluetoothDoorOpener(getSelf());
                    opener.startService(mode, getSelf().getResources().getString(R.string.service_select_tip), data,
                            (short) 5);
                } else {
                    UserServiceActivity.startWithType(getSelf(), serviceType, communityID);
                }
            }
        }

        /**
         * Only for logged-in users; the community id is passed as an empty string.
         */
        @JavascriptInterface
        public void RFN_OpenReactNativeServiceWithType(String serviceType) {
            Log.i("webA", "1279 serviceType:" + serviceType);
            if (UserSession.getInstance().isLogin()) {
                UserServiceActivity.startWithType(getSelf(), serviceType, "");
            }
        }

        /**
         * WebView关闭
         */
        @JavascriptInterface
        public void RFN_CloseWebView() {
            closePage();
        }

        @JavascriptInterface
        public void closeWebView() {
            closePage();
        }

        @JavascriptInterface
        public void RFN_GetCommunityIDWithCallbackFunctionName(String jsFuncName) {
            Log.i("webA", "1323 jsFuncName:" + jsFuncName);
            sendCommunityId(jsFuncName);
        }

        @JavascriptInterface
        public void RFN_GetUserPhotoFromCameraCallbackFunctionName(String jsFuncName) {
            Log.i("webA", "1334 jsFuncName:" + jsFuncName);
            callbackCache.getCallbacks().put(takePictureCallbackKey, jsFuncName);
            callbackKey = takePictureCallbackKey;
            openPhotoPicker();
        }

        /**
         * 图片选择器
         */
        @JavascriptInterface
        public void RFN_GetUserPhotoMaxCallbackFunctionName(int max, String jsFuncName) {
            Log.i("webA", "1333 jsFuncName:" + jsFuncName);
            TaskScheduler.executeMain(new ServiceWebCameraRunnable(this, jsFuncName, max));
        }

        @JavascriptInterface
        public void RFN_payUnionOrderIdProgramIdPathTokenTypeAndCallbackFunctionName(String com_id, String user_name, String path, String full_path, String type, String callback) {
            if (WxApiHelper.isWeChatInstalled()) {
                TaskScheduler.executeMain(new ServiceWebUnionPayRunnable(this, com_id, full_path, user_name, path,
                        type, callback));
            } else {
                runJsOnUiThread(callback, "");
            }
        }

        @JavascriptInterface
        public void RFN_payWithMiniProgramIDPathTypeCallbackFunctionName(String id, String path, String type, String callback) {
            WxApiHelper helper = new WxApiHelper(context);
            if (WxApiHelper.isWeChatInstalled()) {
                helper.launchMiniProgramWithType(id, path, Integer.valueOf(type));
                pageAppearCallback = callback;
            } else {
                runJsOnUiThread(callback, "");
            }
        }

        /**
         * 微信小程式
         */
        @JavascriptInterface
        public void RFN_launchWeixinMiniProgramWithIdAndPathAndCallbackFunctionName(String id, String
                path, String callback) {
            // Both branches call the page back at once with empty argument text; the callback does
            // not wait for the mini program to finish.
            Log.i("ccaa", "RFN_launchWeixinMiniProgramWithIdAndPathAndCallbackFunctionName_wechatID:" + id + " path" +
                    ":" + path + " callbackFunc:" + callback);
            WxApiHelper helper = new WxApiHelper(context);
            if (WxApiHelper.isWeChatInstalled()) {
                helper.launchMiniProgram(id, path);
                runJsOnUiThread(callback, "");
            } else {
                runJsOnUiThread(callback, "");
            }
        }

        /**
         * 获取用户token:空为未获取到，有值为获取到token
         */
        @JavascriptInterface
        public void RFN_GetUserInfoWithCallbackFunctionName(String jsFuncName) {
            Log.i("webA", "1179 javascript:" + jsFuncName);
            // In service mode the token is never read, so the page is always told the user is not
            // logged in. Example: token "abc" gives "(null,{\"accessToken\":'abc'})"; an empty
            // token gives the user_unlogin text as the error.
            String token = "";
            if (source != SOURCE_SERVICE) {
                token = UserSession.getInstance().getToken();
            }
            String result = TextUtils.isEmpty(token) ? "('" + getString(R.string.user_unlogin) + "')" :
                    "(null,{\"accessToken\":'" + token + "'})";
            runJsOnUiThread(jsFuncName, result);
        }

        @JavascriptInterface
        public void RFN_GetOpenUIDWithTicketCallbackFunctionName(String companyID, String jsFuncName) {
            Log.i("webA", "1295 jsFuncName:" + jsFuncName);
            // Login, token and companyID are checked in fetchOpenUid, not here.
            fetchOpenUid(companyID, jsFuncName);
        }

        /**
         * 打开第三方地图
         */
        @JavascriptInterface
        public void RFN_OpenMapWithNameAddressCoordinates(String name, String address, String
                coordinates) {
            // Finds the installed map apps first. When there are none, a toast is shown and the
            // coordinates are never parsed. Otherwise fastjson parses the coordinates into MapData
            // items for the chooser dialog.
            List apps = MapNavigator.getInstance().getInstalledMapApps();
            if (apps != null && apps.size() > 0) {
                List extraData = JSON.parseArray(coordinates, MapData.class);
                TaskScheduler.executeMain(new ServiceWebDialogRunnable(this, apps, extraData, address));
            } else {
                ToastUtil.showToast("您未安装地图应用");
            }
        }

        @JavascriptInterface
        public void RFN_DirectSocialShareWithTitleDescThumbnailLinkWechatTitleChannelCallbackFunctionName(String title, String desc, String logo, String url,
                                                                                                          String wechatTitle, String channel, String callback) {
            // The share goes straight to the single channel that
            // ShareUtils.convertSingleShareChannel maps from channel; directShare gets the menu
            // that showPopwindow returns.
            final ShareWebBean info = ShareUtils.getShareInfoBean(title, desc, logo, url, wechatTitle, 2);
            ShareMenu instance = ShareMenu.getInstance();
            instance.directShare(instance.showPopwindow(getSelf(), info, new ServiceWebShareUnavailableListener(this),
                    new ServiceWebShareH5Callback(this, callback)), ShareUtils.convertSingleShareChannel(channel), info);
        }

        @JavascriptInterface
        public void RFN_SocialShareWithTitleDescThumbnailLinkWechatTitleCallbackFunctionName(String title, String
                desc, String logo, String url, String wechatTitle, String callback) {
            // Only opens the share menu; JsShareCallback reports the outcome to callback.
            final ShareWebBean info = ShareUtils.getShareInfoBean(title, desc, logo, url, wechatTitle, 2);
            ShareMenu.getInstance().showPopwindow(getSelf(), info, new ServiceWebShareUnavailableAltListener(this),
                    new JsShareCallback(this, callback));
        }

        /**
         * 打开 APP 内页面
         */
        @JavascriptInterface
        public void RFN_OpenNativePageWithName(String name) {
            TaskScheduler.executeMain(new ServiceWebOpenRunnable(this, name));
        }

        @JavascriptInterface
        public void RFN_GetAppVersionWithCallbackFunctionName(String jsFuncName) {
            Log.i("webA", "1355 jsFuncName:" + jsFuncName);
            sendAppVersion(jsFuncName);
        }

        @JavascriptInterface
        public void RFN_OpenBrowser(String url) {
            // A null context makes the call do nothing.
            Context context = this.context;
            if (context != null)
                SystemUtil.openUrl(context, url);
        }

        /**
         * 前往认证物业
         */
        @JavascriptInterface
        public void RFN_goToPropertyIdentifyCityIDCommunityID(String cityId, String communityId) {
            TaskScheduler.executeMain(new ServiceWebUserServiceRunnable(this, cityId, communityId));
        }

        /**
         * 获取地理位置
         */
        @JavascriptInterface
        public void RFN_GetGPSWithCallbackFunctionName(String callbackFunctionName) {
            Log.i("webA", "1345 jsFuncName:" + callbackFunctionName);
            sendGpsLocation(callbackFunctionName);
        }

        @JavascriptInterface
        public void onFinishInject() {
            // Calls the page function "__onFinishInject" with empty argument text.
            runJsOnUiThread("__onFinishInject", "");

        }

        @JavascriptInterface
        public void RFN_setNavigationBarHidden(boolean isHidden) {
            // Hiding or showing the bar touches views, so ServiceWebVisibilityRunnable runs on the
            // UI thread.
            runOnUiThread(new ServiceWebVisibilityRunnable(this, isHidden));
        }

        @JavascriptInterface
        public void RFN_enableShareWithTitleDescThumbnailLinkWechatTitle(String title, String desc, String thumbnail, String link, String wechatTitle) {
            runOnUiThread(new ShareRunnable(this, title, desc, thumbnail, link, wechatTitle));
        }

        @JavascriptInterface
        public void RFN_SetWebViewTitle(String title) {
            TaskScheduler.executeMain(new ServiceWebTitleRunnable(this, title));
        }

        @JavascriptInterface
        public void RFN_enablePageAppearNotificationWithCallbackFunctionName(String callback) {
            // The stored name is called with pendingResult on the next onResume that follows
            // RFN_pageWillDisappear, and also from onEvent.
            pageAppearCallback = callback;
        }

        @JavascriptInterface
        public void RFN_pageWillDisappear() {
            // onResume reads this flag once and clears it, so one disappearance produces one
            // appear callback.
            pageDisappeared = true;
        }

        @JavascriptInterface
        public void RFN_GetQRCodeWithCallbackFunctionName(String jsFuncName) {
            Log.i("webA", "1239 javascript:" + jsFuncName);
            // Stores and marks the QR key before the scan starts. A successful scan sets qrResult
            // in onActivityResult; without one, the onResume flush sends a cancel.
            callbackCache.getCallbacks().put(qrCallbackKey, jsFuncName);
            callbackKey = qrCallbackKey;
            startQrScan();
        }

        @JavascriptInterface
        public void RFN_LoginWithCallbackFunctionName(String jsFuncName) {
            Log.i("webA", "1205 javascript:" + jsFuncName);
            // Stores the login callback but leaves callbackKey unchanged, unlike the QR, photo and
            // pay calls. onActivityResult for REQUEST_CODE_LOGIN answers it.
            callbackCache.getCallbacks().put(loginCallbackKey, jsFuncName);
            runOnUiThread(new ServiceWebLoginRunnable(this, jsFuncName));
        }

        /**
         * 启动摇一摇
         */
        @JavascriptInterface
        public void RFN_ShakeDevice() {
            TaskScheduler.executeMain(new ServiceWebDelayRunnable(this));
        }

        @JavascriptInterface
        public void RFN_enableFavorWithIdAndCategory(String id, String category) {
            // ShowPaddedViewTask is posted to the UI thread, while the like-state query starts
            // from this bridge thread and targets rightIcon.
            runOnUiThread(new ShowPaddedViewTask(this));
            LikeHelper.queryLikeState(UserSession.getInstance().getToken(), category, null, id, rightIcon);
        }

        @JavascriptInterface
        public void RFN_PayOrderWithOpenIDOutTradeNOCommunityTradeNOCallbackFunctionName(String
                                                                                                 openId, String outTradeNO, String
                                                                                                 communityTradeNO, String
                                                                                                 jsFuncName2) {
            Log.i("webA", "1305 jsFuncName:" + jsFuncName2);
            String token1 = UserSession.getInstance().getToken();
            // Without login or a token, the page gets the error at once and nothing is stored.
            if (!UserSession.getInstance().isLogin() || TextUtils.isEmpty(token1)) {
                sendFailure(jsFuncName2, getString(R.string.user_unlogin_get_data_error));
                return;
            }
            // The name is stored before requestPay, so later results sent under payCallbackKey can
            // find it.
            callbackCache.getCallbacks().put(payCallbackKey, jsFuncName2);
            callbackKey = payCallbackKey;
            requestPay(openId, outTradeNO, communityTradeNO, jsFuncName2);
        }

        @JavascriptInterface
        public void RFN_payOrderWithJSONStringAndCallbackFunctionName(String json, String callback) {
            Log.i("webA", "1305 jsFuncName:" + callback);
            String token1 = UserSession.getInstance().getToken();
            if (!UserSession.getInstance().isLogin() || TextUtils.isEmpty(token1)) {
                sendFailure(callback, getString(R.string.user_unlogin_get_data_error));
                return;
            }
            callbackCache.getCallbacks().put(payCallbackKey, callback);
            callbackKey = payCallbackKey;
            // Request code 2777 returns through onActivityResult to handlePayResult, which answers
            // under payCallbackKey.
            RfPay.startPay(ServiceWebActivity.this, 2777, json);
        }

        @JavascriptInterface
        public void RFN_payWithUnionStringCallbackFunctionName(String result, String callback) {
            // Result and callback are passed to ServiceWebEvaluateRunnable on the main thread.
            TaskScheduler.executeMain(new ServiceWebEvaluateRunnable(this, callback, result));
        }

    }

    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE";
    /**
     * Compared with the "source" extra. SOURCE_SERVICE turns on the whitelist check, the "more"
     * menu, the comment request, and the empty token in RFN_GetUserInfoWithCallbackFunctionName.
     */
    public static final short SOURCE_SERVICE = 1;
    public static final short SOURCE_WEB = 2;

    public static final short VERIFY_MODE_200 = 200;
    public static final short VERIFY_MODE_201 = 201;
    public static final short VERIFY_MODE_202 = 202;

    /**
     * onActivityResult treats result code 2100 as a successful login and 2101 as a cancelled one.
     */
    private static final int REQUEST_CODE_LOGIN = 1201;
    /**
     * Code 2 answers singleFileCallback with one Uri; code 100 answers fileChooserCallback with a
     * Uri array on Lollipop and later.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 2;
    private static final int REQUEST_CODE_FILE_CHOOSER_21 = 100;

    public static final int REQUEST_CODE_EXTRA = 6001;
    /**
     * Album results are loaded under cameraCallbackKey and capture results under
     * takePictureCallbackKey.
     */
    private static final int REQUEST_CODE_ALBUM = 10;
    private static final int REQUEST_CODE_CAPTURE = 11;
    /**
     * A RESULT_OK result carries the scanned text in the "result" extra.
     */
    private static final int REQUEST_CODE_QR_SCAN = 1001;
    private final int reservedZero = 0;


    /**
     * Answered once for REQUEST_CODE_FILE_CHOOSER, then set to null.
     */
    ValueCallback<Uri> singleFileCallback;

    /**
     * Maps each key constant to the page function waiting for that result. A second request under
     * the same key replaces the first name, so only the latest caller is answered.
     * sendCallbackResult and sendImageList remove the entry once they deliver.
     */
    final CallbackCache callbackCache = new CallbackCache();
    /**
     * Rebuilt from scratch by each setupShareMenu call.
     */
    final ArrayList<ActionSheetHelper.ActionSheetItem> shareMenuItems = new ArrayList<ActionSheetHelper.ActionSheetItem>();
    /**
     * Paths of the images picked in the last album or capture result. resetPending empties it in
     * onPause, so when onResume runs, a non-empty list means images arrived while the page was
     * away.
     */
    final ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * One Base64 JPEG per bitmap given to addBitmap; loadImages empties it before a new batch.
     */
    final ArrayList<String> imageBase64List = new ArrayList<String>();
    /**
     * Reset to 0 each time loadImages starts a batch.
     */
    int failedImageCount = 0;


    /**
     * 二维码回执 func_name
     */
    private final String qrCallbackKey = "KEY_JSFUNCNAME_QR";
    /**
     * 支付回执 func_name
     */
    private final String payCallbackKey = "KEY_JSFUNCNAME_RFPAY";
    /**
     * 登录授权返回 func_name
     */
    private final String loginCallbackKey = "KEY_JSFUNCNAME_LOGIN";
    /**
     * 选择图片回执 func_name
     */
    private final String cameraCallbackKey = "KEY_JSFUNCNAME_CAMERA";
    /**
     * 拍照回执 func_name
     */
    private final String takePictureCallbackKey = "KEY_JSFUNCNAME_TAKE_A_PICTURE";

    /**
     * Service Id
     */
    public String serviceId = "";
    /**
     * Read from the "serviceBeanEntity" extra. Its domain list decides whether a service URL may
     * load; when it is null, setupWebView skips the check.
     */
    public ServiceBeanEntityWrapper.ServiceBeanEntity serviceBean = null;
    /**
     * Set by onEvent and sent again to pageAppearCallback by onResume after the page reports it
     * disappeared.
     */
    public String pendingResult = "";

    /**
     * From the "communityId" extra, or from CommunityState when the extra is empty.
     */
    String communityId = "";
    /**
     * 1=来源于服务，0默认
     */
    short source = 0;
    boolean enabled = true;
    /**
     * Key of the last marked request. It is replaced by the next mark but never cleared, so later
     * resumes still check it. By then the cache entry has been removed, so sendCallbackResult
     * finds no name and sends nothing.
     */
    String callbackKey = "";
    /**
     * Set by a successful QR result and emptied by resetPending in onPause.
     */
    private String qrResult = "";
    /**
     * Refreshed from the session in each onResume before the flush; an empty value makes the flush
     * report a login cancel when the login key is marked.
     */
    private String accessToken = "";


    AnchoredPopupWindow popupWindow = null;

    AdapterView.OnItemClickListener itemClickListener = new ServiceMenuItemClickListener(this);
    View.OnClickListener clickListener = new ServiceWebClickListener(this);
    /**
     * Read from the "verify" extra in onCreate; the only use shown is the debug log.
     */
    short verify = 0;

    /**
     * Destroys the web view before finishing. onDestroy skips the destroy when isFinishing is
     * true, so a finished page is destroyed only here.
     */
    @Override
    public void finish() {
        WebViewHelper.destroyWebView(webView);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEventEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_webview_layout);
        baseContext = getBaseContext();
        // Registered so onEvent receives bus events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String link = intent.getStringExtra("url");
        activityType = intent.getIntExtra(EXTRA_TYPE_KEY, 0);
        leftText = intent.getStringExtra("left_txt");
        showTitle = intent.getBooleanExtra("isShowTitle", true);
        source = intent.getShortExtra("source", (short) 0);
        verify = intent.getShortExtra("verify", (short) 0);
        LogUtil.logDebugWithTag("cy--web", "154:" + verify);
        showRightIcon = intent.getBooleanExtra("isShowRightIcon", false);
        showRightShareIcon = intent.getBooleanExtra("isShowRightShareIcon", false);
        // Every launcher here puts "url", so getExtras is non-null for them; serviceId,
        // communityId and serviceBean may still be null.
        Bundle bundle = intent.getExtras();
        serviceId = bundle.getString("serviceId");
        communityId = bundle.getString("communityId");
        if (TextUtils.isEmpty(communityId)) {
            communityId = CommunityState.getInstance().getCommunityId();
        }
        serviceBean = (ServiceBeanEntityWrapper.ServiceBeanEntity) bundle.getSerializable("serviceBeanEntity");
        // initViews searches the decor view for the web view and title layout.
        contentView = getDecorView();
        initViews();
        setupWebView(link);

        // Runs after initViews, so it overrides the visibility that initViews gave rightIcon in
        // service mode.
        updateRightIcons(showRightIcon);

        if (source == SOURCE_SERVICE) {
            // The default like, dislike and comment items are in place before the comment request
            // answers.
            setupShareMenu(null);
            // 获取服务评论信息
            fetchServiceComment(this.serviceId);
        }
        // Pages whose link contains "activityDetail?" ask for camera and storage permission up
        // front, with no callback.
        if (!TextUtils.isEmpty(link) && link.contains("activityDetail?")) {
            PermissionHelper.requestCameraStorage(ServiceWebActivity.this, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Covers destruction that does not go through finish, where the web view was not yet
        // destroyed.
        if (!isFinishing()) {
            WebViewHelper.destroyWebView(webView);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(EventBusObject busObj) {
        if ("EVENT_STATE_WECHAT_MINIAPP_FINISH".equals(busObj.getKey())) {
            pendingResult = "(null,'" + busObj.getValue() + "')";
            runJavascript(pageAppearCallback, pendingResult);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first; only when there is none does the key close
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears results so that the next onResume judges only results delivered while the page
        // was hidden.
        resetPending();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDark(true);
        // Must come before flushPendingCallback, whose login branch checks accessToken.
        accessToken = UserSession.getInstance().getToken();
        flushPendingCallback();
        if (pageDisappeared) {
            pageDisappeared = false;
            runJavascript(pageAppearCallback, pendingResult);
        }
    }


    /**
     * Looks up the function stored under key, runs it with result, then removes it. With no stored
     * name, nothing is sent.
     */
    private void sendCallbackResult(String result, String key) {
        String jsFuncName = callbackCache.getCallbacks().get(key);
        Log.d("tmp", "1141 jsFuncName:" + jsFuncName + "info:" + result + " key:" + key);
        if (jsFuncName != null) {
            runJavascript(jsFuncName, result);
            callbackCache.getCallbacks().remove(key);
        }
    }

    /**
     * Only the marked key is checked, and a cancel is built only when that key's result is
     * missing. Example: after RFN_GetQRCodeWithCallbackFunctionName the user leaves the scanner.
     * onPause cleared qrResult and no RESULT_OK arrived, so on resume the page gets the
     * user_cancel text.
     */
    private void flushPendingCallback() {
        String result = "";
        if (TextUtils.isEmpty(qrResult) && qrCallbackKey.equals(callbackKey)) {
            result += getString(R.string.user_cancel) + "')";
        } else if ((imageUrls == null || imageUrls.size() == 0) && cameraCallbackKey.equals(callbackKey)) {
            result += getString(R.string.user_cancel) + "')";
        } else if ((imageUrls == null || imageUrls.size() == 0) && takePictureCallbackKey.equals(callbackKey)) {
            result += getString(R.string.user_cancel) + "')";
        } else if (TextUtils.isEmpty(accessToken) && loginCallbackKey.equals(callbackKey)) {
            result += getString(R.string.user_cancel) + "')";
        }
        Log.d("tmp", "675 callback_record:" + callbackKey + "info:" + result + " KEY_JSFUNCNAME_LOGIN:" +
                loginCallbackKey);
        // Sends only when a key is marked and a cancel was built; an arrived result leaves result
        // empty.
        if (!TextUtils.isEmpty(callbackKey) && !TextUtils.isEmpty(result)) {
            sendCallbackResult(result, callbackKey);
        }
    }

    private void resetPending() {
        qrResult = "";
        accessToken = "";
        if (imageUrls != null) {
            imageUrls.clear();
        }
    }

    /**
     * Safe to call before any popup exists; a null window is skipped.
     */
    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void openPhotoPicker() {
        // The picker starts from CapturePermissionCallback once permission is handled.
        PermissionHelper.requestCameraStorage(this, new CapturePermissionCallback(this));
    }

    private void cancelPhotoSelection() {
        // Sets UnifyPay's cancel callback to null; onActivityResult calls this after forwarding
        // request code 2001.
        UnifyPay.getInstance().setCancelCallback((CancelCallback) null);
    }

    final void sendFailure(String jsFname, String msg) {
        // Sends msg as the only argument, the error position. Example: "x" gives "('x')".
        runJavascript(jsFname, "('" + msg + "')");
    }

    /**
     * The comment item always comes last. With no comment data, the like and dislike titles come
     * first, giving three items. Type 0 uses the counts when present and falls back to the titles.
     * Types 1 and 2 use the counts and colour the like or dislike icon. Any other type leaves only
     * the comment item.
     */
    void setupShareMenu(CommunityServiceCommentEntityWrapper comment) {
        final String title_like = getString(R.string.home_btn_like);
        final String title_dislike = getString(R.string.dot_trample);
        final String title_comment = getString(R.string.home_btn_comments);
        shareMenuItems.clear();
        if (comment == null || comment.getData() == null) {
            ActionSheetHelper.addItemWithData(shareMenuItems, title_like, "", R.drawable.ic_like_gray_small, null);
            ActionSheetHelper.addItemWithData(shareMenuItems, title_dislike, "", R.drawable.ic_dislike_gray_small, null);
        } else {
            if (comment.getData().getType() == 0) {
                String likeCount = comment.getData().getLikeCount();
                String unlikeCount = comment.getData().getUnlikeCount();
                if (!TextUtils.isEmpty(likeCount)) {
                    ActionSheetHelper.addItemWithData(shareMenuItems, likeCount, "", R.drawable.ic_like_gray_small, null);
                } else {
                    ActionSheetHelper.addItemWithData(shareMenuItems, title_like, "", R.drawable.ic_like_gray_small, null);
                }
                if (!TextUtils.isEmpty(unlikeCount)) {
                    ActionSheetHelper.addItemWithData(shareMenuItems, unlikeCount, "", R.drawable.ic_dislike_gray_small, null);
                } else {
                    ActionSheetHelper.addItemWithData(shareMenuItems, title_dislike, "", R.drawable.ic_dislike_gray_small, null);
                }
            } else if (comment.getData().getType() == 1) {
                ActionSheetHelper.addItemWithData(shareMenuItems, String.valueOf(comment.getData().getLikeCount()), "", R
                        .drawable.ic_like_colour_small, null);
                ActionSheetHelper.addItemWithData(shareMenuItems, String.valueOf(comment.getData().getUnlikeCount()), "", R
                        .drawable.ic_dislike_gray_small, null);
            } else if (comment.getData().getType() == 2) {
                ActionSheetHelper.addItemWithData(shareMenuItems, String.valueOf(comment.getData().getLikeCount()), "", R
                        .drawable.ic_like_gray_small, null);
                ActionSheetHelper.addItemWithData(shareMenuItems, String.valueOf(comment.getData().getUnlikeCount()), "", R
                        .drawable.ic_dislike_colour_small, null);
            }
        }
        ActionSheetHelper.addItemWithData(shareMenuItems, title_comment, "", R.drawable.ic_comment_gray_small, null);
    }

    private boolean isWhiteUrl(String url) {
        // Returns true when the URL's extension, lowercased, equals the first column of any
        // SuffixTable row. Example: if getExtension returns "PDF", it is compared as "pdf". The
        // loop has no break, but the result is the same.
        String suffixes = "";
        if (!TextUtils.isEmpty(url)) {
            suffixes = StringUtils.getExtension(url);
        }
        boolean whiteSuffixes = false;
        if (!TextUtils.isEmpty(suffixes)) {
            suffixes = StringUtils.toLowerCase(suffixes);
            for (int i = 0; i < SuffixTable.entries.length; i++) {
                if (suffixes.equals(SuffixTable.entries[i][0])) {
                    whiteSuffixes = true;
                }
            }
        }
        Log.i("substring:", "suffixes:" + suffixes + " url:" + url);
        return whiteSuffixes;
    }

    /**
     * A null list or empty URL is rejected before the suffix check. A suffix match is accepted
     * whatever the host; otherwise the URL's host must equal one listed domain.
     */
    private boolean isWhiteList(List<String> domainList, String url) {
        if (domainList != null && (!TextUtils.isEmpty(url))) {
            if (isWhiteUrl(url)) {
                return true;
            }
            Uri uri = Uri.parse(url);
            if (uri == null)
                return false;
            String host = uri.getHost();
            Log.i("URI", "isWhite_url:" + url + " host:" + host);
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            for (int i = 0; i < domainList.size(); i++) {
                if (isSameHost(domainList.get(i), host)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isSameHost(String domain, String host) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String entry = domain.trim();
        String domainHost = Uri.parse(entry).getHost();
        if (TextUtils.isEmpty(domainHost)) {
            domainHost = Uri.parse("//" + entry).getHost();
        }
        return !TextUtils.isEmpty(domainHost) && host.equalsIgnoreCase(domainHost);
    }

    public void startQrScan() {
        // The scanner is opened from ServiceCameraPermissionCallback once camera and storage
        // permission are handled.
        PermissionHelper.requestCameraStorage(this, new ServiceCameraPermissionCallback(this, this));
    }

    private void setupWebView(String url) {
        // An empty URL, or a service URL that fails the whitelist, leaves the page blank: no
        // clients, settings or bridge are set.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (source == SOURCE_SERVICE && serviceBean != null && !isWhiteList(serviceBean
                .getDomain(), url)) {
            return;
        }

        JavaScriptinterface javaScriptinterface = new JavaScriptinterface(this);
        webView.loadUrl(url);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.setWebViewClient(new ServiceWebViewClient(this, javaScriptinterface));
        webView.setWebChromeClient(new ServiceWebChromeClient(this));
        WebSettings webSettings = webView.getSettings();
        // Both branches turn off the cache; service pages also clear history and form data.
        if (source == SOURCE_SERVICE) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.clearHistory();
            webView.clearFormData();
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8388608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);//缓存空间大小
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);//缓存文件路径
        //用于设置webview访问文件数据
        webSettings.setAllowFileAccess(true);
        //用于设置是否开启应用程序缓存功能
        webSettings.setAppCacheEnabled(true);
        //set the MIXED_CONTENT_NEVER_ALLOW mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTP content inside an HTTPS page is blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // A service link let in by its file suffix (isWhiteUrl), whatever its host, is a file, not a
        // page of the service's domains: it opens without the bridge.
        if (source != SOURCE_SERVICE || serviceBean == null || !isWhiteUrl(url)) {
            // Non-service launches, and service launches without serviceBean, always get the
            // bridge.
            webView.addJavascriptInterface(javaScriptinterface, "RFBridge");
        }
        webViewHelper = new WebViewHelper(this);
        // Long-clicks on images in the page are handled by WebViewHelper.
        webViewHelper.bindImageLongClick(webView);
    }

    public void requestOpenPage(String param, String jsFuncName) {
        // When the user is not logged in, the login screen starts with the source name plus
        // jsFuncName, and the page gets the not-logged-in error at once.
        if (!UserSession.getInstance().isLogin()) {
            LoginHelper.requireLoginWithSource(this, LoginHelper.getSourceName() + jsFuncName);
            sendFailure(jsFuncName, getString(R.string.user_unlogin));
            return;
        }
        // An empty param is answered with the parameter error and no request is made.
        if (TextUtils.isEmpty(param)) {
            sendFailure(jsFuncName, getString(R.string.get_parameter_error));
            return;
        }
        CommunityApi.getInstance().userAuthorized(param, new ServiceWebAuthCallback
                (ServiceWebActivity.this, jsFuncName), ServiceWebActivity.this);
    }

    private void requestPay(String openId1, String outTradeNo1, String tradeNo1, String jsFuncName) {
        String token1 = UserSession.getInstance().getToken();
        // Checks login and token again; if either fails here, the page gets no answer.
        if (UserSession.getInstance().isLogin() && !TextUtils.isEmpty(token1)) {
            CommunityApi.getInstance().openOrderInfo(token1, openId1, outTradeNo1, tradeNo1, new
                    ServiceWebPayCallback(ServiceWebActivity.this, jsFuncName), ServiceWebActivity.this);
        }
    }

    private void sendAppVersion(String jsFuncName) {
        String version = AppInfo.getVersionName();
        // The version string goes out as the argument text through runJsOnUiThread.
        String message = "" + version + "')";
        Log.i("webA", "1355 message:" + message);
        runJsOnUiThread(jsFuncName, message);
    }

    final void fetchServiceComment(String id) {
        // Without login and a token no request is made, and the share menu keeps its defaults.
        String token = UserSession.getInstance().getToken();
        if (UserSession.getInstance().isLogin() && !TextUtils.isEmpty(token)) {
            CommunityApi.getInstance().getServiceEvaluate(token, id, new ServiceCommentCallback
                    (this), ServiceWebActivity.this);
        }
    }

    final void submitEvaluation(String targetId, String evaluation) {
        // ServiceOperationCallback receives the targetId the result belongs to.
        String token = UserSession.getInstance().getToken();
        if (UserSession.getInstance().isLogin() && !TextUtils.isEmpty(token)) {
            CommunityApi.getInstance().submitServiceEvaluate(token, targetId, evaluation,
                    new ServiceOperationCallback(this, targetId), ServiceWebActivity.this);
        }
    }

    /**
     * 启用右边标题栏
     */
    private void updateRightIcons(boolean isShowRightIcon) {
        // With the default false, both the right icon and the title text are hidden. With true,
        // the heart is set but stays INVISIBLE, holding its space, and the title text is shown
        // empty.
        if (!isShowRightIcon) {
            rightIcon.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        } else {
            rightIcon.setImageResource(R.drawable.ic_heart_gray);
            rightIcon.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("");
        }
    }

    /**
     * getCallbacks returns the live map itself, so callers add and remove entries on it directly.
     */
    class CallbackCache {
        private final HashMap<String, String> callbacks = new HashMap<String, String>();

        public CallbackCache() {
        }

        /**
         * @return the callbacks
         */
        public HashMap<String, String> getCallbacks() {
            return callbacks;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult_resultCode:" + resultCode + " requestCode:" + requestCode);
        // Login success re-reads the token from the session and sends it as data; request code
        // 1201 with 2101 sends the user_cancel text.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == 2100) {

            accessToken = UserSession.getInstance().getToken();
            String result = "(null,{\"accessToken\":'" + accessToken + "'})";
            sendCallbackResult(result, loginCallbackKey);
        } else if (requestCode == REQUEST_CODE_LOGIN && resultCode == 2101) {
            String result = "('" + getString(R.string.user_cancel) + "')";
            sendCallbackResult(result, loginCallbackKey);
        } else if (requestCode == REQUEST_CODE_QR_SCAN && resultCode == RESULT_OK) {
            // Setting qrResult here keeps the onResume flush, which runs after this method, from
            // also sending a cancel.
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            qrResult = result;
            // Quoted as a JSON string, each % as its JS escape since the loaded URL is percent-decoded
            // before it runs: the page gets the scanned text as it is and never runs it as script.
            result = "(null," + JSON.toJSONString(result).replace("%", "\\u0025") + ")";
            sendCallbackResult(result, qrCallbackKey);
        } else if (requestCode == 2777) {
            // A non-OK pay result sends nothing to the page.
            if (resultCode == RESULT_OK) {
                handlePayResult(data);
            }
        } else if ((requestCode == REQUEST_CODE_ALBUM ||
                requestCode == REQUEST_CODE_CAPTURE) && resultCode == RESULT_OK) {
            // Old paths are dropped first. Each album Uri becomes a file path; a capture adds one
            // path only when a photo Uri came back. An empty capture leaves imageUrls empty, so
            // the onResume flush sends a cancel under takePictureCallbackKey.
            imageUrls.clear();
            List<String> paths = null;
            if (requestCode == REQUEST_CODE_ALBUM) {
                List<Uri> uris = AlbumActivity.getExtras(data);
                paths = new ArrayList<String>(uris.size());
                for (Uri uri : uris) {
                    paths.add(UriUtils.getPath(App.getInstance(), uri));
                }
                Log.d(TAG, "list:" + paths.size());
                loadImages(cameraCallbackKey, paths);
            } else if (requestCode == REQUEST_CODE_CAPTURE) {
                paths = new ArrayList<String>();
                Uri photoUri = CaptureActivity.getExtra(data);
                if (photoUri != null) {
                    paths.add(UriUtils.getPath(App.getInstance(), photoUri));
                }
                Log.d(TAG, "list2:" + paths.size());
                loadImages(takePictureCallbackKey, paths);
            }
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER_21) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null == fileChooserCallback) return;
                // parseResult turns the result code and data into the Uri array the page's file
                // input expects; the callback is then cleared.
                fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileChooserCallback = null;
            }
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (null == singleFileCallback) return;
            // A cancelled or empty result answers the page with null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            singleFileCallback.onReceiveValue(result);
            singleFileCallback = null;
        } else if (requestCode == 2001) {
            // Request code 2001 is forwarded to UnifyPay before its cancel callback is cleared.
            UnifyPay.getInstance().handleResult(requestCode, resultCode, data);
            cancelPhotoSelection();
        }
    }

    final void runJsOnUiThread(String callback, String message) {
        // Bridge methods run off the UI thread, while the web view must be driven from it, so
        // ReloadWebRunnable carries the call there.
        runOnUiThread(new ReloadWebRunnable(this, callback, message));
    }

    public void fetchOpenUid(String companyID, String jsFuncName) {
        // Failures are checked in order: not logged in, empty token, then a null companyID. An
        // empty but non-null companyID still reaches the request.
        if (!UserSession.getInstance().isLogin()) {
            sendFailure(jsFuncName, getString(R.string.user_unlogin_get_data_error));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            sendFailure(jsFuncName, getString(R.string.user_unlogin_get_data_error));
            return;
        }
        if (companyID == null) {
            sendFailure(jsFuncName, getString(R.string.temporary_authorization_token_null));
            return;
        }
        CommunityApi.getInstance().getOpenUid(token, companyID, new ServiceAuthorizedCallback(this, jsFuncName),
                ServiceWebActivity.this);
    }

    public void sendGpsLocation(String callback) {
        final String longitude = CommunityState.getInstance().getLongitude();
        final String latitude = CommunityState.getInstance().getLatitude();
        String message;

        // Both coordinates must be present. Example: lat "31.2" and lng "121.5" give a JSON object
        // string with keys lat and lng as the data argument. Otherwise the gps_get_abnormal text
        // is the error and data is null.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("lat", latitude);
            map.put("lng", longitude);
            message = "(null,'" + JSON.toJSONString(map) + "')";
        } else {
            message = "('" + getString(R.string.gps_get_abnormal) + "',null)";
        }
        Log.i("iiii", "request:" + message);
        runJsOnUiThread(callback, message);
    }

    public static void launch(Context context, String url) {
        // Every launcher sets FLAG_ACTIVITY_NEW_TASK, so a context that is not an activity can
        // start it.
        Intent jsIntent = new Intent(context, ServiceWebActivity.class);
        jsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jsIntent.putExtra("url", url);
        context.startActivity(jsIntent);
    }

    public static void launchWithRightIcon(Context context, boolean isShowRightIcon, String url) {
        Intent jsIntent = new Intent(context, ServiceWebActivity.class);
        jsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jsIntent.putExtra("url", url);
        jsIntent.putExtra("isShowRightIcon", isShowRightIcon);
        context.startActivity(jsIntent);
    }

    public static void launchWithShare(Context context, boolean isShowRightShareIcon, String url) {
        Intent jsIntent = new Intent(context, ServiceWebActivity.class);
        jsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jsIntent.putExtra("url", url);
        jsIntent.putExtra("isShowRightShareIcon", isShowRightShareIcon);
        context.startActivity(jsIntent);
    }

    public static void launchWithTitle(Context context, String url, boolean showTitle) {
        Intent jsIntent = new Intent(context, ServiceWebActivity.class);
        jsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jsIntent.putExtra("url", url);
        jsIntent.putExtra("isShowTitle", showTitle);
        context.startActivity(jsIntent);
    }

    public static void launchWithSource(Context context, String url, Bundle bundle, short source) {
        Intent jsIntent = new Intent(context, ServiceWebActivity.class);
        jsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jsIntent.putExtra("url", url);
        // putExtras runs after "url" is put, so a "url" key in bundle replaces it. The bundle
        // carries the serviceId, communityId and serviceBeanEntity extras that onCreate reads.
        jsIntent.putExtras(bundle);
        jsIntent.putExtra("source", source);
        context.startActivity(jsIntent);
    }

    public static void launchWithVerify(Context context, String url, short verify) {
        // Starts WebActivity, not this class.
        Intent jsIntent = new Intent(context, WebActivity.class);
        jsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jsIntent.putExtra("url", url);
        jsIntent.putExtra("verify", verify);
        context.startActivity(jsIntent);
    }

    public static void launchWithBundle(Context context, String url, Bundle bundle) {
        Intent jsIntent = new Intent(context, ServiceWebActivity.class);
        jsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jsIntent.putExtra("url", url);
        jsIntent.putExtras(bundle);
        context.startActivity(jsIntent);
    }

    public static void launchWithType(Context context, String url, int type) {
        Intent jsIntent = new Intent(context, ServiceWebActivity.class);
        jsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jsIntent.putExtra("url", url);
        jsIntent.putExtra(EXTRA_TYPE_KEY, type);
        context.startActivity(jsIntent);
    }

    void setShareIcon(boolean show, View.OnClickListener listener) {
        if (shareIcon == null) {
            return;
        }
        if (!show) {
            shareIcon.setVisibility(View.GONE);
        } else {
            // Moves the share icon to the right edge with 15dp right padding; a rule anchor of 0
            // removes that rule.
            RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) shareIcon.getLayoutParams();
            p2.addRule(RelativeLayout.LEFT_OF, 0);
            p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            shareIcon.setPadding(0, 0, DisplayUtils.dp2px(15.0F), 0);
            shareIcon.setLayoutParams(p2);

            // The first right icon is then placed left of the share icon, with its right-edge
            // rules removed.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rightIcon.getLayoutParams();
            p.addRule(RelativeLayout.LEFT_OF, R.id.title_bar_right_icon_2);
            p.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            p.addRule(RelativeLayout.RIGHT_OF, 0);
            rightIcon.setLayoutParams(p);

            shareIcon.setImageResource(R.drawable.ic_share_blue);
            shareIcon.setVisibility(View.VISIBLE);
            shareIcon.setOnClickListener(listener);
        }
    }

    private void handlePayResult(Intent data1) {
        // No data or no web view sends nothing. The "error_msg" status maps success, fail, cancel
        // and invalid to cases 0 to 3; any other status leaves -1 and sends nothing.
        if (data1 == null) {
            return;
        }
        String pay_result11 = data1.getStringExtra("error_msg");
        String extra1 = data1.getStringExtra("extra_msg");
        Log.d("tmp", "onActivityResult," + pay_result11);
        if (webView == null) {
            return;
        }
        int result = -1;
        switch (pay_result11) {
            case "success":
                result = 0;
                break;
            case "fail":
                result = 1;
                break;
            case "cancel":
                result = 2;
                break;
            case "invalid":
                result = 3;
                break;
        }
        // Success puts the message in the data position; the other cases put it in the error
        // position. Example: "cancel" with no "extra_msg" sends the cancel_payment text as the
        // error.
        switch (result) {
            case 0:
                if (TextUtils.isEmpty(extra1)) {
                    extra1 = getString(R.string.payment_success);
                }
                sendCallbackResult("(null,'" + extra1 + "')", payCallbackKey);
                break;
            case 1:
                if (TextUtils.isEmpty(extra1)) {
                    extra1 = getString(R.string.payment_fail);
                }
                sendCallbackResult("('" + extra1 + "')", payCallbackKey);
                break;
            case 2:
                if (TextUtils.isEmpty(extra1)) {
                    extra1 = getString(R.string.cancel_payment);
                }
                sendCallbackResult("('" + extra1 + "')", payCallbackKey);
                break;
            case 3:
                if (TextUtils.isEmpty(extra1)) {
                    extra1 = "";
                }
                sendCallbackResult("('" + extra1 + "')", payCallbackKey);
                break;
        }
        Log.i("tmp", "1063 errorMsg:" + pay_result11 + "," + extra1);
    }


    void addBitmap(Bitmap bitmap) {
        Log.i(TAG, "1000 bitmap:" + bitmap);
        // Null bitmaps are skipped, so the list can end up shorter than imageUrls.
        if (bitmap != null) {
            String string = BitmapUtils.toBase64Jpeg(bitmap);
            imageBase64List.add(string);

            Log.i(TAG, "1004 imageList:" + imageBase64List.size() + "/n string:" + string);
        }
    }

    public void sendCommunityId(String jsFuncName) {
        if (webView == null) {
            return;
        }
        Log.i("caca", "661 mCommunityId:" + communityId + "" + CommunityState.getInstance().getCommunityId());
        // An empty communityId makes the un_get_community_id text the error; otherwise the id is
        // the data.
        String message = TextUtils.isEmpty(communityId) ? "('" + getString(R.string.un_get_community_id) +
                "')" : "(null,'" + communityId + "')";
        runJsOnUiThread(jsFuncName, message);
    }


    public void pickImages(int count) {
        startAlbum(count);
    }

    public void loadImages(String callback, List<String> images) {
        // Replaces the paths, empties the Base64 list and resets the failure count, then starts
        // one Glide bitmap load per path. Glide loads asynchronously, so bitmaps reach the target
        // as each finishes; each target carries the callback key.
        if (imageUrls != null && imageUrls.size() > 0) {
            imageUrls.clear();
        }
        imageUrls.addAll(images);
        imageBase64List.clear();
        failedImageCount = 0;
        for (String url : imageUrls) {
            Log.i(TAG, "957 url:" + url);
            Glide.with(baseContext).asBitmap().load(url).into(new ServiceWebBitmapTarget(this, callback));
        }
    }

    /**
     * Here callback is a key into callbackCache, not a function name. Example: two encoded images
     * go out as a two-element JSON array, and the entry is then removed.
     */
    final void sendImageList(String callback) {
        Log.i(TAG, "986 imageList:" + imageBase64List.size());
        String message = "" + JsonUtils.toJsonArray(imageBase64List) + "')";
        String jsFname = callbackCache.getCallbacks().get(callback);
        if (jsFname != null) {
            runJsOnUiThread(jsFname, message);
            callbackCache.getCallbacks().remove(callback);
        }
    }


    /**
     * Loads callback and message joined as one URL; it must run on the UI thread and does nothing
     * without a web view.
     */
    final void runJavascript(String callback, String message) {
        if (webView != null) {
            webView.loadUrl("" + callback + message);
        }
    }

    void sendAuthorized(UserAuthorizedEntityWrapper user, String jsFuncName) {
        // A null wrapper sends the get_data_abnormal error; otherwise its data, turned into JSON,
        // is the second argument.
        if (user == null) {
            sendFailure(jsFuncName, getString(R.string.get_data_abnormal));
            return;
        }
        String data = JSON.toJSONString(user.getData());
        runJavascript(jsFuncName, "(null," + data + ")");
    }

    void sendToUiThread(Object user, String jsFuncName) {
        // Carries an authorization result from a network callback to the UI thread.
        runOnUiThread(new ServiceWebAuthRunnable(ServiceWebActivity.this, user,
                jsFuncName));
    }

    private void startAlbum(int count) {
        // Album with camera capture allowed, count as the most selectable and the original option
        // off; the result returns under REQUEST_CODE_ALBUM.
        Album.with(this)
                .capture(true)
                .maxSelectable(count)
                .originEnable(false)
                .startActivityForResult(REQUEST_CODE_ALBUM);
    }

    final void registerPayCallback(String callback, String unused) {
        // The second parameter is not read; ServicePayCallback is given only the callback name.
        UnifyPay.getInstance().setPayCallback(new ServicePayCallback(this, callback));
    }

    final void registerUnionPay(String callback) {
        // UnionPayCallback receives the page function name to answer.
        UnionPayBus.getInstance().register(new UnionPayCallback(this, callback));
    }

    /**
     * Set by RFN_pageWillDisappear and cleared by the onResume that sends the appear callback.
     */
    private boolean pageDisappeared = false;
    /**
     * Name of the page function told when the page appears again or a mini program finishes; empty
     * until the page sets it.
     */
    private String pageAppearCallback = "";

    public void closePage() {
        // The page's bridge calls this off the UI thread; finish destroys the web view, so it runs on the UI thread.
        runOnUiThread(this::finish);
    }
}
