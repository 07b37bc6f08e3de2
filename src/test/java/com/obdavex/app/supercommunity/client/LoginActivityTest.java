/*
 * Runs the password login screen against a BackendServer started with port 0; EnvHelper.pointAt
 * receives the value start returns. Any saved login is cleared before the screen is built. Each
 * test fills the fields, taps views as a user would, then waits with await, which idles the main
 * looper until a condition holds or ten seconds pass. agree, await and idleFor are package-level
 * statics that LoginSMSActivityTest imports, so changing them changes both classes.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Password login from the login screen against the backend stand-in; blank fields and an
 * unaccepted agreement send nothing; the eye and the crosses act on the fields; a forgotten
 * password is reset with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {

    /**
     * One server per test: setUp starts it and tearDown stops it.
     */
    private BackendServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        EnvHelper.pointAt(server.start(0));
        // Clearing the login before building the activity keeps a session left by an earlier test
        // from satisfying the null checks.
        UserSession.getInstance().setLoginBean(null);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginKeepsTheSessionOfThePhone() {
        activity.phoneInput.setText("13800000001");
        activity.passwordInput.setText("123456");
        // With the agreement unchecked, the tap only shows a toast and sends nothing, as the
        // blank-field test shows.
        agree(activity.privacyPolicyLayout);

        StandInSession.tap(activity.findViewById(R.id.login_btn_layout));

        // The login reply arrives asynchronously, so the session is awaited instead of checked
        // right after the tap.
        await(() -> UserSession.getInstance().getLoginBean() != null);
        assertTrue(UserSession.getInstance().getAccessToken().length() > 0);
        // getSavedUserInfo is static and reads what the login stored for the phone.
        assertEquals("13800000001", LoginActivity.getSavedUserInfo().getPhone());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsNoSession() {
        activity.phoneInput.setText("13800000001");
        activity.passwordInput.setText("000000");
        agree(activity.privacyPolicyLayout);

        StandInSession.tap(activity.findViewById(R.id.login_btn_layout));

        // The error text stays empty until the failing reply arrives, and then it holds the
        // server's message.
        await(() -> activity.errorText.getText().length() > 0);
        assertEquals("手机号或密码错误", activity.errorText.getText().toString());
        // A refused login leaves the login bean null, as setUp left it.
        assertEquals(null, UserSession.getInstance().getLoginBean());
    }

    @Test
    public void blankPasswordOrUnacceptedAgreementSendsNothing() {
        activity.phoneInput.setText("13800000001");
        // A password of only spaces counts as blank.
        activity.passwordInput.setText("   ");
        agree(activity.privacyPolicyLayout);
        StandInSession.tap(activity.findViewById(R.id.login_btn_layout));
        // The toast is shown during the tap itself, so no wait is needed.
        assertEquals(activity.getString(R.string.community_login_login_tip_msg_warn), ShadowToast.getTextOfLatestToast());

        activity.passwordInput.setText("123456");
        ((CheckBox) ((ViewGroup) activity.privacyPolicyLayout).getChildAt(0)).setChecked(false);
        // The password is now valid and only the agreement is unchecked, so the agreement check
        // alone must stop this tap.
        StandInSession.tap(activity.findViewById(R.id.login_btn_layout));
        assertEquals(activity.getString(R.string.community_agreement_privacy_policy_tips), ShadowToast.getTextOfLatestToast());

        // Gives any request that was sent 300 ms and two looper idles to land before checking that
        // no one was logged in.
        idleFor(300);
        assertEquals(null, UserSession.getInstance().getLoginBean());
    }

    @Test
    public void theEyeShowsThePasswordAndTheCrossesClearTheFields() {
        activity.phoneInput.setText("13800000001");
        activity.passwordInput.setText("123456");
        StandInSession.tap(activity.findViewById(R.id.community_login_password_check));
        // The eye switches the field to HideReturnsTransformationMethod, which shows the
        // characters in plain text.
        assertTrue(activity.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        StandInSession.tap(activity.findViewById(R.id.community_login_password_closed));
        StandInSession.tap(activity.findViewById(R.id.community_login_phone_closed));
        // Each cross clears only its own field.
        assertEquals("", activity.passwordInput.getText().toString());
        assertEquals("", activity.phoneInput.getText().toString());

        StandInSession.tap(activity.findViewById(R.id.login_back));
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() {
        // Robolectric records a started activity instead of launching it, so the recorded intent
        // is built into a CommonFragmentActivity by hand.
        StandInSession.tap(activity.findViewById(R.id.community_login_forgot_pwd_txt));
        Activity reset = Robolectric.buildActivity(CommonFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        reset.<EditText>findViewById(R.id.community_login_reset_phone).setText("13800000001");
        StandInSession.tap(reset.findViewById(R.id.community_login_reset_get_verify_code));
        // Waits for both sides: the server must hold the code the test will type, and a non-empty
        // key_verifycode shows the app stored the reply.
        await(() -> server.store().lastCode("13800000001") != null
                && !SharedPrefs.getInstance().getStringWithDefault("key_verifycode", "").isEmpty());

        // The code is read from the server's store, so the test types exactly what was sent.
        reset.<EditText>findViewById(R.id.community_login_reset_input_verify_code).setText(server.store().lastCode("13800000001"));
        reset.<EditText>findViewById(R.id.community_login_reset_input_password).setText("654321");
        reset.<EditText>findViewById(R.id.community_login_reset_confirm_password).setText("654321");
        StandInSession.tap(reset.findViewById(R.id.title_bar_right_txt));
        // The reset screen finishes once the server accepts the new password.
        await(reset::isFinishing);

        // Logging in with the new password shows the reset took effect on the backend.
        activity.phoneInput.setText("13800000001");
        activity.passwordInput.setText("654321");
        agree(activity.privacyPolicyLayout);
        StandInSession.tap(activity.findViewById(R.id.login_btn_layout));
        await(() -> UserSession.getInstance().getLoginBean() != null);
    }

    /**
     * Checks the agreement box, which is the layout's first child.
     */
    static void agree(ViewGroup privacyPolicyLayout) {
        ((CheckBox) privacyPolicyLayout.getChildAt(0)).setChecked(true);
    }

    /**
     * Polls every 10 ms or so through idleFor for up to 10 seconds, and the final assert fails
     * with the message if the condition never held. For example, a reply after 250 ms ends the
     * loop after about 25 passes.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(10);
        }
        assertTrue("no answer from the backend", condition.getAsBoolean());
    }

    static void idleFor(long millis) {
        // Idling before the sleep runs queued main-thread work, such as sending a request. Idling
        // after it runs callbacks posted while the background reply came in.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
