/*
 * Runs RequestProvider against a BackendServer that is started fresh for each test, with its URL
 * written into the static Config.BASE_URL before any request. Answers come back through
 * OnResponseListener callbacks, which Answer records. waitFor keeps idling the main looper, so
 * anything posted to the main thread gets to run. The first test logs in, then sends a token that
 * login did not return, and checks that the error callback, the DataManager logout, the user-exit
 * event and the toast all follow. The second test checks that clearData drops user info taken from
 * a real me-info answer.
 */
package com.obdavex.app.supercommunity.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

/**
 * The older request stack (RequestProvider, HttpManager, DataManager) with App as the running
 * application, against the stand-in backend on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HttpManagerTest {

    /**
     * This is the account both tests log in with, and the tests expect the backend to accept it.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "123456";

    private BackendServer server;

    @Before
    public void startBackend() throws IOException {
        server = new BackendServer();
        // Config.BASE_URL is a static field read by the app code, so it must be set before the
        // first request. The fully qualified name avoids a clash with the Robolectric @Config
        // annotation imported above.
        com.obdavex.app.supercommunity.http.Config.BASE_URL = server.start(0);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aNotLoggedInAnswerEndsTheSessionAndAnnouncesTheExit() throws ReflectiveOperationException {
        // The empty braces create an anonymous subclass, which keeps LoginEntityWrapper in the
        // generic superclass where getGenericSuperclass can still find it after erasure.
        Answer<LoginEntityWrapper> login = new Answer<LoginEntityWrapper>() {
        };
        RequestProvider.getInstance().onLogin(PHONE, PASSWORD, login, null);
        waitFor(() -> login.done);
        // login.error is used as the failure message, so a rejected login shows the server's
        // reason instead of a bare null.
        assertNotNull(login.error, login.result);
        // Storing the login data makes DataManager report a session, and the not-logged-in answer
        // below is expected to end it.
        DataManager.getInstance().setLoginEntity(login.result.getData());
        assertTrue(DataManager.getInstance().isLogin());

        // No toast made yet (another test may have left the shared one): the not-logged-in toast
        // is the first, and a Toast can only be made on a thread with a Looper.
        Field toast = ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        ExitRecorder exits = new ExitRecorder();
        // The recorder is registered before the request so that no exit event is missed, and it is
        // unregistered straight after so later tests don't feed it.
        EventBus.getDefault().register(exits);
        Answer<MeEntityWrapper> me = new Answer<MeEntityWrapper>() {
        };
        RequestProvider.getInstance().getMeInfo("a-token-the-backend-never-gave", me, null);
        // All three effects are awaited together because they may land in separate looper turns.
        // Waiting on me.done alone could assert before the event or the toast arrives.
        waitFor(() -> me.done && exits.exited && ShadowToast.shownToastCount() > 0);
        EventBus.getDefault().unregister(exits);

        assertNull(me.result);
        // The caller hears the server's reason once, not a network error after it.
        assertEquals("请先登录 / 请先登录", me.error);
        assertFalse(DataManager.getInstance().isLogin());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutForgetsTheUsersInfo() {
        Answer<LoginEntityWrapper> login = new Answer<LoginEntityWrapper>() {
        };
        RequestProvider.getInstance().onLogin(PHONE, PASSWORD, login, null);
        waitFor(() -> login.done);
        DataManager.getInstance().setLoginEntity(login.result.getData());
        Answer<MeEntityWrapper> me = new Answer<MeEntityWrapper>() {
        };
        // Unlike the first test, this request uses the token the login returned, so it should
        // succeed and bring back real user info.
        RequestProvider.getInstance().getMeInfo(login.result.getData().getAccess_token(), me, null);
        waitFor(() -> me.done);
        DataManager.getInstance().setMeInfo(me.result);
        assertNotNull(DataManager.getInstance().getUserInfo());

        // clearData is expected to discard what setMeInfo stored, after which getUserInfo reports
        // null.
        DataManager.getInstance().clearData();
        assertNull(DataManager.getInstance().getUserInfo());
    }

    /** Runs the main looper until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // The 10-second limit stops a hung request from stalling the suite. Each pass runs the due
        // main-looper tasks, then sleeps 10 ms so work on other threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so a timeout fails here with a clear
        // message instead of causing a later null dereference.
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    /** Subclassed anonymously so HttpManager reads the answer type from the generic superclass. */
    abstract static class Answer<T> extends OnResponseListener<T> {
        /**
         * done is volatile because the callback may run on another thread while waitFor polls on
         * the test thread. result and error are written before done, so the volatile write
         * publishes them too.
         */
        volatile boolean done;
        T result;
        String error;

        @Override
        public void onResponse(T response) {
            result = response;
            done = true;
        }

        @Override
        public void onErrorResponse(String content, String errorStr) {
            // Both parts are kept, joined as content then " / " then errorStr. A test can
            // therefore see the server's content and the error string together.
            error = content + " / " + errorStr;
            done = true;
        }
    }

    /**
     * A public class with a public onEvent method is the shape that greenrobot EventBus register
     * looks for.
     */
    public static class ExitRecorder {
        volatile boolean exited;

        public void onEvent(EventBusObject event) {
            // Only the user-exit key counts, and any other event posted on the default bus during
            // the test is ignored.
            if ("EVENT_STATE_USER_EXIT".equals(event.getKey())) {
                exited = true;
            }
        }
    }
}
