package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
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
 * unaccepted agreement send nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {

    private BackendServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        EnvHelper.pointAt(server.start(0));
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
        agree(activity.privacyPolicyLayout);

        StandInSession.tap(activity.findViewById(R.id.login_btn_layout));

        await(() -> UserSession.getInstance().getLoginBean() != null);
        assertTrue(UserSession.getInstance().getAccessToken().length() > 0);
        assertEquals("13800000001", LoginActivity.getSavedUserInfo().getPhone());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsNoSession() {
        activity.phoneInput.setText("13800000001");
        activity.passwordInput.setText("000000");
        agree(activity.privacyPolicyLayout);

        StandInSession.tap(activity.findViewById(R.id.login_btn_layout));

        await(() -> activity.errorText.getText().length() > 0);
        assertEquals("手机号或密码错误", activity.errorText.getText().toString());
        assertEquals(null, UserSession.getInstance().getLoginBean());
    }

    @Test
    public void blankPasswordOrUnacceptedAgreementSendsNothing() {
        activity.phoneInput.setText("13800000001");
        activity.passwordInput.setText("   ");
        agree(activity.privacyPolicyLayout);
        StandInSession.tap(activity.findViewById(R.id.login_btn_layout));
        assertEquals(activity.getString(R.string.community_login_login_tip_msg_warn), ShadowToast.getTextOfLatestToast());

        activity.passwordInput.setText("123456");
        ((CheckBox) ((ViewGroup) activity.privacyPolicyLayout).getChildAt(0)).setChecked(false);
        StandInSession.tap(activity.findViewById(R.id.login_btn_layout));
        assertEquals(activity.getString(R.string.community_agreement_privacy_policy_tips), ShadowToast.getTextOfLatestToast());

        idleFor(300);
        assertEquals(null, UserSession.getInstance().getLoginBean());
    }

    static void agree(ViewGroup privacyPolicyLayout) {
        ((CheckBox) privacyPolicyLayout.getChildAt(0)).setChecked(true);
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(10);
        }
        assertTrue("no answer from the backend", condition.getAsBoolean());
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
