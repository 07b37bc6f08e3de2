/*
 * Checks PaymentActivity as the React pages reach it: RfPay.startPay from a host activity yields
 * an intent, that intent builds the payment screen, and the outcome is read from the "error_msg"
 * extra of its result. The Alipay tests control PayTask's reported status, and tearDown resets it.
 * The WeChat tests install a fake WeChat package so the app finds WeChat present. The two
 * service-page tests call the page's RFBridge JavaScript interface directly and follow what the
 * page starts or loads next.
 */
package com.obdavex.internet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.module.square.activity.UnionPayWaitingActivity;
import com.obdavex.app.supercommunity.permission.WxApiProvider;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A payment started the way the React pages start it (RfPay.startPay) opens PaymentActivity, which
 * pays through the channel the order names and hands the outcome back as its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PaymentActivityTest {

    private Activity host;

    @Before
    public void setUp() {
        // App does not initialise the pay module (MainApplication did); the pay caller needs it.
        RfPay.init(RuntimeEnvironment.getApplication());
        // A plain activity serves as the host, so the intent that startPay launches for a result
        // can be read back from its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // PayTask's status is static, so it is reset to UNPAID here; otherwise the "9000" set in
        // one test would make later Alipay payments succeed.
        PayTask.setResultStatus(PayTask.UNPAID);
    }

    @Test
    public void alipayOrderReportsWhatAlipayAnswered() {
        // While PayTask reports UNPAID, the payment ends as a cancel. Once it reports "9000",
        // Alipay's success status, the same flow ends as success.
        assertEquals(RfPay.RESULT_CANCEL, pay("{\"pay_channel\":\"AliPay\",\"sign\":\"order-1\"}"));

        PayTask.setResultStatus("9000");
        assertEquals(RfPay.RESULT_SUCCESS, pay("{\"pay_channel\":\"AliPay\",\"sign\":\"order-2\"}"));
    }

    @Test
    public void weChatPayResultReachesThePaymentScreen() {
        // Without an installed WeChat package, the WeChat channel could not be taken.
        installWeChat();
        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class,
                startedPayment("{\"pay_channel\":\"WeiXin\",\"app_id\":\"wx1\",\"partner_id\":\"p\","
                        + "\"prepay_id\":\"pp\",\"package_str\":\"Sign=WXPay\",\"noncestr\":\"n\","
                        + "\"timestamp\":\"1\",\"sign\":\"s\"}")).setup();
        // The screen stays open after sending the order to WeChat, waiting for WeChat's reply.
        assertFalse(payment.get().isFinishing());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        // WXPayEntryActivity forwards the reply by starting an intent. Delivering that intent as a
        // new intent to the running payment screen is what finishes it.
        payment.newIntent(shadowOf(entry).getNextStartedActivity());

        assertTrue(payment.get().isFinishing());
        assertEquals(RfPay.RESULT_SUCCESS, shadowOf(payment.get()).getResultIntent().getStringExtra("error_msg"));
    }

    @Test
    public void aServicePagesOrderMadeByTheBackendIsPaidThroughAlipayAndStaysUnpaid() throws Exception {
        // The session owns its own server and login, and stopping it in finally shuts the server
        // down even when an assertion fails.
        StandInSession session = new StandInSession();
        try {
            session.logIn();
            Intent sent = new Intent(RuntimeEnvironment.getApplication(), ServiceWebActivity.class).putExtra("url", session.server.url() + "/h5/good?id=400");
            ServiceWebActivity page = Robolectric.buildActivity(ServiceWebActivity.class, sent).setup().get();
            // The object registered on the WebView as "RFBridge" is called directly, the way the
            // page's script would call it, with open id, trade numbers and callback name.
            WebView web = page.findViewById(R.id.community_webview);
            ((ServiceWebActivity.JavaScriptinterface) shadowOf(web).getJavascriptInterface("RFBridge"))
                    .RFN_PayOrderWithOpenIDOutTradeNOCommunityTradeNOCallbackFunctionName("open-1", "T100", "C100", "onPay");
            // The bridge creates the order through the backend asynchronously, so the test waits
            // until the page has started the payment screen for a result.
            StandInSession.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
            // PayTask is still UNPAID here, so paying that order through Alipay ends as a cancel.
            assertEquals(RfPay.RESULT_CANCEL, result(shadowOf(page).getNextStartedActivityForResult().intent));
        } finally {
            session.stop();
        }
    }

    @Test
    public void aServicePagesUnionPayWaitsForWeChatAndACancelReachesThePage() {
        installWeChat();
        // Registered when the privacy consent is given.
        WxApiProvider.WXApiHandler(RuntimeEnvironment.getApplication());
        // This page reaches the union-pay flow without any request to a backend server; the test
        // starts none.
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), ServiceWebActivity.class).putExtra("url", "http://127.0.0.1/h5/bill");
        ServiceWebActivity page = Robolectric.buildActivity(ServiceWebActivity.class, sent).setup().get();
        WebView web = page.findViewById(R.id.community_webview);
        // The page names its arguments in the order of the call: order id, program id, path, token, type.
        ((ServiceWebActivity.JavaScriptinterface) shadowOf(web).getJavascriptInterface("RFBridge"))
                .RFN_payUnionOrderIdProgramIdPathTokenTypeAndCallbackFunctionName("7", "gh_1", "pages/pay", "tok", "0", "onUnion");
        // Idling runs the work the bridge call posted to the main looper, which starts the waiting
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent waiting = shadowOf(page).getNextStartedActivity();
        assertEquals(UnionPayWaitingActivity.class.getName(), waiting.getComponent().getClassName());

        // Tapping cancel on the waiting screen must call the page's callback back with the cancel
        // text.
        StandInSession.tap(Robolectric.buildActivity(UnionPayWaitingActivity.class, waiting).setup().get().findViewById(R.id.tv_cancel));
        shadowOf(Looper.getMainLooper()).idle();
        // The page learns of the cancel through the named callback being loaded into the WebView,
        // with the message as its one argument.
        assertEquals("onUnion('取消支付')", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The package entry carries an ApplicationInfo and a single signature, so the package manager
     * can return a complete record when the app looks WeChat up.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private String pay(String order) {
        return result(startedPayment(order));
    }

    /**
     * Builds the payment screen from the started intent and idles the main looper for up to 10
     * seconds until it finishes. It then returns the "error_msg" extra of the result it set.
     */
    private String result(Intent started) {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (!payment.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the pay channel", payment.isFinishing());
        return shadowOf(payment).getResultIntent().getStringExtra("error_msg");
    }

    /**
     * Checks that startPay targets PaymentActivity, and returns the recorded intent so the caller
     * can build that screen from it.
     */
    private Intent startedPayment(String order) {
        RfPay.startPay(host, RfPay.REQUEST_CODE, order);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
