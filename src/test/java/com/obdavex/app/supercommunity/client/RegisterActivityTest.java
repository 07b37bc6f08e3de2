package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static com.obdavex.app.supercommunity.client.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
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

/**
 * Register with the code the backend stand-in sent; the form's rules (required fields, matching
 * passwords of 6 to 16 characters, accepted agreement) decide whether it may be sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RegisterActivityTest {

    /**
     * Both tests register this phone.
     */
    private static final String PHONE = "13700000007";
    private BackendServer server;
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // The server is started with 0, and the app's environment is pointed at what start
        // returns.
        EnvHelper.pointAt(server.start(0));
        // The preferences outlive a test: an earlier test's verify key would pass the wait below
        // before this test's code answer stores its own.
        SharedPrefs.getInstance().putString("key_verifycode", "");
        // The activity is built only after the old key has been cleared.
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registersThePhoneWithTheCodeItWasSent() throws Exception {
        activity.phoneEdit.setText(PHONE);
        StandInSession.tap(activity.findViewById(R.id.community_login_get_verify_code));
        await(() -> server.store().lastCode(PHONE) != null
                && !SharedPrefs.getInstance().getStringWithDefault("key_verifycode", "").isEmpty());

        activity.<android.widget.EditText>findViewById(R.id.community_login_name).setText("小林");
        fill(server.store().lastCode(PHONE), "abc123", "abc123", true);
        StandInSession.tap(activity.findViewById(R.id.community_login_register_txt));

        await(activity::isFinishing);
        // Registration ends the activity with result code 200.
        assertEquals(200, shadowOf(activity).getResultCode());
        // The phone is kept in the saved user info, read back through LoginActivity.
        assertEquals(PHONE, LoginActivity.getSavedUserInfo().getPhone());
        // The backend got the name the user typed.
        String token = StandInSession.post(server, "/api/community/account/login", "phone", PHONE, "passwd", "abc123")
                .getJSONObject("data").getString("access_token");
        assertEquals("小林", StandInSession.post(server, "/api/community/user/getMyUserInfo", "access_token", token)
                .getJSONObject("data").getJSONObject("user").getString("nickname"));
    }

    @Test
    public void theFormIsSentOnlyWhenItsRulesHold() {
        activity.phoneEdit.setText(PHONE);
        // The code is empty.
        fill("", "abc123", "abc123", true);
        assertFalse(activity.validateInput(false));
        // The confirmation differs from the password in its last character.
        fill("123456", "abc123", "abc124", true);
        assertFalse(activity.validateInput(false));
        // "abc12" has 5 characters, one under the minimum of 6.
        fill("123456", "abc12", "abc12", true);
        assertFalse(activity.validateInput(false));
        // This password has 17 characters, one over the maximum of 16.
        fill("123456", "abcdefgh12345678x", "abcdefgh12345678x", true);
        assertFalse(activity.validateInput(false));
        // The agreement is not accepted.
        fill("123456", "abc123", "abc123", false);
        assertFalse(activity.validateInput(false));
        // Exactly 6 characters is accepted.
        fill("123456", "abcdef", "abcdef", true);
        assertTrue(activity.validateInput(false));
        // Exactly 16 characters is accepted.
        fill("123456", "abcdefgh12345678", "abcdefgh12345678", true);
        assertTrue(activity.validateInput(false));
    }

    private void fill(String code, String password, String confirm, boolean agreed) {
        activity.<android.widget.EditText>findViewById(R.id.community_login_input_verify_code).setText(code);
        activity.passwordEdit.setText(password);
        activity.confirmPasswordEdit.setText(confirm);
        activity.<CheckBox>findViewById(R.id.community_login_agreement_checkbox).setChecked(agreed);
    }
}
