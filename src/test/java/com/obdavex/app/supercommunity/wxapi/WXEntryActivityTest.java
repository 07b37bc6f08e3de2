/*
 * Drives WeChat login through the activities with a BackendServer answering the app's requests.
 * setUp points EnvHelper at the server, registers the WeChat API handler and resets the static
 * pendingUserInfo, which the first test polls. That test feeds WXEntryActivity a successful
 * authorisation and waits for the backend's answer to land in LoginWeChatActivity. The login page
 * then hands off to the SMS page and finishes. The second test only taps the page's two links.
 */
package com.obdavex.app.supercommunity.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.LoginActivity;
import com.obdavex.app.supercommunity.client.LoginSMSActivity;
import com.obdavex.app.supercommunity.client.LoginWeChatActivity;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.app.supercommunity.permission.WxApiProvider;
import com.obdavex.stub.server.BackendServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * WeChat login: the code WeChat hands back after authorisation is sent to the backend, and a
 * WeChat account bound to no phone goes on to the SMS page with that WeChat user; the page's
 * password and SMS links open those logins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WXEntryActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        EnvHelper.pointAt(server.start(0));
        WxApiProvider.WXApiHandler(RuntimeEnvironment.getApplication());
        // pendingUserInfo is static and outlives each test, so it is reset here; otherwise the
        // polling loop could pass on a value left by an earlier run.
        LoginWeChatActivity.pendingUserInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnboundAuthorisationGoesOnToSmsLoginWithTheWeChatUser() {
        // The login page is built first, so it is the activity that receives the answer and starts
        // the next page.
        LoginWeChatActivity login = Robolectric.buildActivity(LoginWeChatActivity.class).setup().get();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 is the WeChat SDK's success code, and the code string is what gets sent
        // to the backend.
        resp.errCode = 0;
        resp.code = "wx-code-1";
        entry.onResp(resp);

        // The answer arrives through main-looper callbacks, so the loop keeps idling the looper
        // until pendingUserInfo is set or 10 seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (LoginWeChatActivity.pendingUserInfo == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the backend", LoginWeChatActivity.pendingUserInfo != null);
        // The backend answers this code with the open id "open-" followed by the code, so
        // "wx-code-1" gives "open-wx-code-1".
        assertEquals("open-wx-code-1", LoginWeChatActivity.pendingUserInfo.getOpenId());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginSMSActivity.class.getName(), next.getComponent().getClassName());
        // After starting the SMS page, the login page must finish so that it does not stay in the
        // back stack.
        assertTrue(login.isFinishing());
    }

    @Test
    public void thePasswordAndSmsLinksOpenTheirLogins() {
        LoginWeChatActivity login = Robolectric.buildActivity(LoginWeChatActivity.class).setup().get();
        // Each tap is checked at once, because getNextStartedActivity consumes the recorded
        // intent.
        StandInSession.tap(login.findViewById(R.id.login_btn_paw));
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        StandInSession.tap(login.findViewById(R.id.login_btn_sms));
        assertEquals(LoginSMSActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
