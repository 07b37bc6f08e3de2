/*
 * Checks log out through ProfilePresenter and account cancel through DeviceBindPresenter against a
 * local BackendServer. Each test first logs in with the login helper, which sends
 * CommunityApi.login and stores the returned login in UserSession, and then calls the presenter.
 * await and idle run Robolectric's main looper while the test thread waits, so callbacks posted
 * there run during the wait. setUp starts the server, routes the app to it and clears the session,
 * and tearDown stops the server.
 */
package com.obdavex.app.supercommunity.presenter.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * Log out and cancel account from the me screens' presenters, against the backend stand-in: after
 * a log out the session is empty, after a cancel the phone has no account left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountPresenterTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        EnvHelper.pointAt(server.start(0));
        UserSession.getInstance().setLoginBean(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutEmptiesTheSession() {
        // An empty answer means the login succeeded and the session now holds it.
        assertEquals("", login("13800000001", "123456"));
        new ProfilePresenter(RuntimeEnvironment.getApplication()).logout();
        // The logout finishes asynchronously, so the test waits until the session reports no login
        // before checking the token.
        await(() -> !UserSession.getInstance().isLoggedIn());
        assertEquals("", UserSession.getInstance().getAccessToken());
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() {
        assertEquals("", login("13800000001", "123456"));
        new DeviceBindPresenter(RuntimeEnvironment.getApplication()).cancelAccount();
        // cancelAccount gives no result the test can wait on, so the request gets half a second of
        // looper time.
        idle(500);
        // Clearing the session makes the next login a fresh one rather than a reuse of the old
        // token.
        UserSession.getInstance().setLoginBean(null);
        // The server's refusal text comes back through onError's detailMessage.
        assertEquals("账号不存在", login("13800000001", "123456"));
    }

    /** Logs in and keeps the session; answers "" or the server's refusal. */
    private String login(String phone, String password) {
        // Null until a callback answers; the array lets the anonymous callback set the value.
        final String[] answer = new String[1];
        CommunityApi.getInstance().login(phone, password, new Callback2<LoginEntityWrapper>() {
            @Override
            public void onSuccess(LoginEntityWrapper data) {
                UserSession.getInstance().setLoginBean(data.data);
                answer[0] = "";
            }

            @Override
            public void onError(String errorMessage, String detailMessage) {
                answer[0] = detailMessage;
            }
        }, null);
        await(() -> answer[0] != null);
        return answer[0];
    }

    private static void await(BooleanSupplier condition) {
        // Gives the backend up to 10 seconds and runs the looper every 10 ms until the condition
        // holds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
        }
        // Checking the condition once more turns a timeout into a failure with a readable message.
        assertTrue("no answer from the backend", condition.getAsBoolean());
    }

    private static void idle(long millis) {
        // The looper runs both before and after the sleep, so callbacks posted during the sleep
        // also run before idle returns.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
