package com.obdavex.app.supercommunity.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * Logs in through ApiClient against the stand-in backend on 127.0.0.1, keeps the tokens in the
 * session, and has a request whose access token expired refreshed and retried. The stand-in
 * expires an account's access tokens when any client of the account refreshes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApiClientSessionTest {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "123456";

    private BackendServer server;

    @Before
    public void startBackend() throws IOException {
        server = new BackendServer();
        EnvHelper.pointAt(server.start(0));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void loginKeepsTokensAndAnExpiredTokenIsRefreshedAndTheRequestRetried() {
        logInSession();
        String firstAccess = UserSession.getInstance().getAccessToken();
        String firstRefresh = UserSession.getInstance().getRefreshToken();
        // Another client of the same account logs in and refreshes, which expires firstAccess.
        LoginEntityWrapper other = login();
        // Spends the other client's refresh token, so the session's refresh token is still unused
        // for the retry.
        call(new LoginRecorder(), recorder -> CommunityApi.getInstance().refreshToken(other.data.refresh_token, recorder, null));

        // Sent with the expired firstAccess, so the answer only succeeds after a refresh and a
        // retry.
        MeRecorder me = call(new MeRecorder(), recorder -> CommunityApi.getInstance().getMyUserInfo(firstAccess, recorder, null));

        // The error text is the failure message.
        assertNotNull(me.error, me.result);
        assertEquals(PHONE, me.result.getData().getUser().getPhone());
        // Both tokens in the session are replaced by the refresh.
        assertNotEquals(firstAccess, UserSession.getInstance().getAccessToken());
        assertNotEquals(firstRefresh, UserSession.getInstance().getRefreshToken());
    }

    @Test
    public void aRefusedRefreshLogsOutAndTheCallerGetsTheError() {
        logInSession();
        String access = UserSession.getInstance().getAccessToken();
        // The session's refresh token is spent elsewhere, so its refresh is refused.
        call(new LoginRecorder(), recorder -> CommunityApi.getInstance().refreshToken(UserSession.getInstance().getRefreshToken(), recorder, null));

        MeRecorder me = call(new MeRecorder(), recorder -> CommunityApi.getInstance().getMyUserInfo(access, recorder, null));

        assertNull(me.result);
        assertNotNull(me.error);
        // After the refused refresh, the session's access token reads as empty.
        assertEquals("", UserSession.getInstance().getAccessToken());
    }

    private void logInSession() {
        LoginEntityWrapper login = login();
        UserSession.getInstance().setLoginBean(login.data);
        // The session hands back the access token it was just given.
        assertEquals(login.data.access_token, UserSession.getInstance().getAccessToken());
    }

    private LoginEntityWrapper login() {
        LoginRecorder login = call(new LoginRecorder(), recorder -> CommunityApi.getInstance().login(PHONE, PASSWORD, recorder, null));
        assertNotNull(login.error, login.result);
        return login.result;
    }

    /**
     * Sends the request and runs the main looper until the callback has its answer.
     */
    private static <R extends Recorder<?>> R call(R recorder, Request<R> request) {
        request.send(recorder);
        // A 10 s wall-clock cap; idle runs callbacks posted to the main looper, and the sleep
        // gives the network thread time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown as an AssertionError because the helper declares no checked exceptions.
                throw new AssertionError(e);
            }
        }
        // A timeout fails here instead of returning a recorder with nothing in it.
        assertTrue("no answer from the backend", recorder.done);
        return recorder;
    }

    interface Request<R> {
        void send(R recorder);
    }

    abstract static class Recorder<T> extends Callback2<T> {
        /**
         * done is volatile and written after result or error, so a thread that sees done true also
         * sees the value stored before it.
         */
        volatile boolean done;
        T result;
        String error;

        @Override
        public void onSuccess(T data) {
            result = data;
            done = true;
        }

        @Override
        public void onError(String errorMessage, String detailMessage) {
            // Both messages are kept so one assert message shows the whole failure.
            error = errorMessage + " / " + detailMessage;
            done = true;
        }
    }

    static class LoginRecorder extends Recorder<LoginEntityWrapper> {
    }

    static class MeRecorder extends Recorder<MeEntityWrapper> {
    }
}
