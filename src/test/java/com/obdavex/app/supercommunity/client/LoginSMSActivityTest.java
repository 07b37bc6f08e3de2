/*
 * Runs the SMS login screen against a BackendServer. One test asks for a code, types the code the
 * server stored for the phone, and logs in. The other checks that a blank code, or a missing
 * verify key, makes login() show a toast and send nothing. It reuses agree, await and idleFor from
 * LoginActivityTest, so the same ten-second wait and looper idling apply. setUp clears any saved
 * login, so a null login bean means this test logged no one in.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static com.obdavex.app.supercommunity.client.LoginActivityTest.agree;
import static com.obdavex.app.supercommunity.client.LoginActivityTest.await;
import static com.obdavex.app.supercommunity.client.LoginActivityTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * SMS-code login: the code the backend stand-in sent to the phone logs that phone in; a blank
 * phone or code, or a code asked for by no one, sends no login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginSMSActivityTest {

    /**
     * The same phone is used for the code request and for looking up the stored code.
     */
    private static final String PHONE = "13900000042";
    private BackendServer server;
    private LoginSMSActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        EnvHelper.pointAt(server.start(0));
        UserSession.getInstance().setLoginBean(null);
        activity = Robolectric.buildActivity(LoginSMSActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCodeSentToThePhoneLogsItIn() {
        activity.phoneInput.setText(PHONE);
        // Tapping this view asks the backend for a code for the typed phone.
        StandInSession.tap(activity.findViewById(R.id.community_verify_code_reciprocal));
        await(() -> server.store().lastCode(PHONE) != null
                && !SharedPrefs.getInstance().getStringWithDefault("key_verifycode", "").isEmpty());
        // The code request carries the token the Netease stand-in made, not its message "success".
        assertTrue(server.store().lastCheckToken(PHONE).matches("[0-9a-f]{32}"));

        EditText codeInput = activity.findViewById(R.id.community_verify_code);
        // Types the code the server recorded for this phone.
        codeInput.setText(server.store().lastCode(PHONE));
        agree(activity.privacyPolicyLayout);
        StandInSession.tap(activity.findViewById(R.id.login_btn_layout));

        await(() -> UserSession.getInstance().getLoginBean() != null);
        assertNotNull(UserSession.getInstance().getAccessToken());
        // Here getSavedUserInfo is called through the instance, and it returns the phone just
        // logged in.
        assertEquals(PHONE, activity.getSavedUserInfo().getPhone());
    }

    @Test
    public void blankPhoneOrCodeAndAMissingVerifyKeySendNoLogin() {
        // With a blank phone the code button is not shown, so no code can be asked for.
        assertFalse(activity.verifyCodeButton.isShown());

        EditText codeInput = activity.findViewById(R.id.community_verify_code);
        activity.phoneInput.setText(PHONE);
        codeInput.setText("");
        // Calling login() directly checks its own validation, independent of the button.
        activity.login();
        // An empty code is caught before the verify key is checked.
        assertEquals(activity.getString(R.string.community_login_verity_tip_msg_warn), ShadowToast.getTextOfLatestToast());

        codeInput.setText("123456");
        // With key_verifycode empty, login() shows its own toast even though a code is typed.
        SharedPrefs.getInstance().putString("key_verifycode", "");
        activity.login();
        assertEquals("验证码异常", ShadowToast.getTextOfLatestToast());

        // After both refused attempts, a 300 ms wait shows that no request logged anyone in.
        idleFor(300);
        assertNull(UserSession.getInstance().getLoginBean());
    }
}
