/*
 * Runs ServiceWebActivity under Robolectric and calls the object it registers as "RFBridge"
 * directly, the way a page would. Each test then checks the result through Robolectric shadows:
 * the web view's last loaded URL, the activity started for a result, whether the activity is
 * finishing, or the title bar's views. Most tests build the activity with open() and get the
 * bridge with bridge(). Where the bridge's effect is expected later on the main thread, the test
 * idles the main looper before asserting.
 */
package com.obdavex.app.supercommunity.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.model.entity.service.ServiceBeanEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.permission.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/**
 * The service web page registers its JS bridge as "RFBridge", and the page's calls come
 * back to the named JS callback through the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceWebActivityBridgeTest {

    /**
     * Builds the activity with only a "url" extra and runs it through setup(), so it is created,
     * started and resumed before any bridge call.
     */
    private ServiceWebActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceWebActivity.class)
                .putExtra("url", "http://127.0.0.1/service/page.html");
        return Robolectric.buildActivity(ServiceWebActivity.class, intent).setup().get();
    }

    /**
     * Reads back whatever object was added to the web view under "RFBridge". The result is null
     * when no bridge was registered, which the off-domain test relies on.
     */
    private static ServiceWebActivity.JavaScriptinterface bridge(WebView webView) {
        return (ServiceWebActivity.JavaScriptinterface) shadowOf(webView).getJavascriptInterface("RFBridge");
    }

    @Test
    public void userInfoAskedWhileLoggedOutAnswersTheCallbackWithTheNotLoggedInMessage() {
        // The session outlives a test; another test may have logged in.
        UserSession.getInstance().logout();
        ServiceWebActivity activity = open();
        // The callback name "onUser" is the only input; the bridge answers by loading a
        // javascript: URL that calls that name.
        bridge(activity.webView).RFN_GetUserInfoWithCallbackFunctionName("onUser");
        // Runs any work the bridge posted to the main thread, so the callback URL has been loaded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected call wraps the string resource in single quotes, for example
        // javascript:onUser('<user_unlogin text>').
        String expected = "javascript:onUser('" + activity.getString(com.obdavex.app.supercommunity.R.string.user_unlogin) + "')";
        assertEquals(expected, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void aScannedCodeReachesTheQrCallbackAsOneString() {
        // Grants the camera and storage permissions up front, so the scanner can be expected to
        // start without a permission result first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.cameraStorage);
        ServiceWebActivity activity = open();
        bridge(activity.webView).RFN_GetQRCodeWithCallbackFunctionName("onQr");
        // Waits until the scanner has been started for a result, so the get on the next line does
        // not return null.
        StandInSession.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        // Answers the scanner with RESULT_OK and the scanned text in the "result" extra. The text
        // holds an apostrophe and a percent sign.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", "Tom's 5% door"));

        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals("onQr(null,\"Tom's 5\\u0025 door\")", url.substring(url.indexOf("onQr")));
    }

    @Test
    public void aServiceFileFromAHostOffItsDomainListOpensWithoutTheBridge() {
        ServiceBeanEntityWrapper.ServiceBeanEntity service = new ServiceBeanEntityWrapper.ServiceBeanEntity();
        service.setDomain(Collections.singletonList("127.0.0.1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceWebActivity.class)
                .putExtra("url", "http://127.0.0.2/guide.pdf").putExtra("source", ServiceWebActivity.SOURCE_SERVICE)
                .putExtra("serviceBeanEntity", service);
        ServiceWebActivity activity = Robolectric.buildActivity(ServiceWebActivity.class, intent).setup().get();

        assertEquals("http://127.0.0.2/guide.pdf", shadowOf(activity.webView).getLastLoadedUrl());
        // No "RFBridge" object is registered for this page, even though its URL was loaded as
        // given.
        assertNull(bridge(activity.webView));
    }

    @Test
    public void aPictureThatFailsToLoadStillLetsThePageGetItsPictures() {
        ServiceWebActivity activity = open();
        // Seeds the callback cache under the camera key, so loadImages has a JS function name to
        // call back.
        activity.callbackCache.getCallbacks().put("KEY_JSFUNCNAME_CAMERA", "onPhotos");
        activity.loadImages("KEY_JSFUNCNAME_CAMERA", Collections.singletonList("/no/such/photo.jpg"));
        // A path that does not exist must still end in a javascript:onPhotos call. String.valueOf
        // turns a not-yet-loaded null URL into "null", so polling does not throw.
        StandInSession.await(() -> String.valueOf(shadowOf(activity.webView).getLastLoadedUrl()).startsWith("javascript:onPhotos"));
    }

    @Test
    public void closeCallFinishesThePage() {
        ServiceWebActivity activity = open();
        // Called on the test thread without idling, so the finish must happen within the call
        // itself.
        bridge(activity.webView).RFN_CloseWebView();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aServicePageThatEnablesShareShowsTheShareIconRightOfItsMoreIcon() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceWebActivity.class)
                .putExtra("url", "http://127.0.0.1/service/page.html").putExtra("source", ServiceWebActivity.SOURCE_SERVICE);
        ServiceWebActivity activity = Robolectric.buildActivity(ServiceWebActivity.class, intent).setup().get();
        bridge(activity.webView).RFN_enableShareWithTitleDescThumbnailLinkWechatTitle("报修", "上门维修", "", "http://127.0.0.1/s", "报修");
        shadowOf(Looper.getMainLooper()).idle();

        android.view.View share = activity.titleLayout.getTitle_bar_right_icon_2();
        assertEquals(android.view.View.VISIBLE, share.getVisibility());
        // The share icon's left edge must sit at or past the more icon's right edge, that is, to
        // its right.
        assertTrue(share.getLeft() >= activity.rightIcon.getRight());
    }

    @Test
    public void navigationBarHiddenCallHidesTheTitleBar() {
        ServiceWebActivity activity = open();
        bridge(activity.webView).RFN_setNavigationBarHidden(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, activity.titleLayout.getVisibility());
    }
}
