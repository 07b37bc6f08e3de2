/*
 * Starts WebActivity through its start helper, builds it from the Intent that helper sent, and
 * checks that the page URL loads. It then exercises the "RFBridge" object: closing the page from
 * the test thread and from a separate thread, and a long press on an image whose download fails.
 */
package com.obdavex.app.supercommunity.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void theWebPageLoadsTheUrlItIsGivenAndItsBridgeClosesIt() {
        String url = "file:///android_asset/qa.html";
        // The helper only sends an Intent; the test captures it from the application's started
        // activities and builds the activity from it.
        WebActivity.start(RuntimeEnvironment.getApplication(), url);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        WebActivity web = Robolectric.buildActivity(WebActivity.class, sent).setup().get();
        ShadowWebView page = shadowOf(web.webView);
        assertEquals(url, page.getLastLoadedUrl());

        ((WebActivity.JavaScriptinterface) page.getJavascriptInterface("RFBridge")).closeWebView();
        assertTrue(web.isFinishing());
    }

    /** The page calls the bridge on a thread of its own; closing from there still destroys the web view. */
    @Test
    public void theBridgesCloseFromThePagesThreadDestroysTheWebView() throws InterruptedException {
        WebActivity.start(RuntimeEnvironment.getApplication(), "file:///android_asset/qa.html");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, sent).setup().get();
        WebActivity.JavaScriptinterface bridge =
                (WebActivity.JavaScriptinterface) shadowOf(web.webView).getJavascriptInterface("RFBridge");

        // The page's thread is imitated with a plain Thread. Joining it and then idling the main
        // looper lets any work the bridge posted back run before the assertions.
        Thread page = new Thread(bridge::RFN_CloseWebView);
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        assertTrue(shadowOf(web.webView).wasDestroyCalled());
    }

    /** Saving a page's picture that cannot be downloaded says that it failed. */
    @Test
    public void aPictureThatCannotBeDownloadedIsReportedAsNotSaved() {
        WebActivity.start(RuntimeEnvironment.getApplication(), "file:///android_asset/qa.html");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, sent).setup().get();
        // Makes the next long press look like it landed on an image at port 1 of the loopback
        // address, where the download is expected to fail.
        shadowOf(web.webView).setHitTestResult(ShadowWebView.createHitTestResult(
                WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1:1/picture.jpg"));

        // The long-click listener must consume the press (return true) and open a dialog.
        assertTrue(shadowOf(web.webView).getOnLongClickListener().onLongClick(web.webView));
        // Taps the dialog's second button, which starts the save.
        StandInSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_btn2));
        // The test passes only once the latest toast shows the failure text.
        StandInSession.await(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
