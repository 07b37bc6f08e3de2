package com.obdavex.app.supercommunity.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void theWebPageLoadsTheUrlItIsGivenAndItsBridgeClosesIt() {
        String url = "file:///android_asset/qa.html";
        // The intent WebActivity.start sends is taken back and used to build the page, so its
        // extras are the ones under test.
        WebActivity.start(RuntimeEnvironment.getApplication(), url);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        WebActivity web = Robolectric.buildActivity(WebActivity.class, sent).setup().get();
        ShadowWebView page = shadowOf(web.webView);
        assertEquals(url, page.getLastLoadedUrl());

        ((WebActivity.JavaScriptinterface) page.getJavascriptInterface("RFBridge")).closeWebView();
        // The bridge's close finishes the page without idling the looper.
        assertTrue(web.isFinishing());
    }
}
