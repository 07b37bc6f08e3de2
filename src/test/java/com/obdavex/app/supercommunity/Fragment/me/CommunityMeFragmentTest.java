package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

/**
 * The me tab: logged in it shows the points the backend counts for the user; on log out they go
 * back to "--".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeFragmentTest {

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
    public void showsTheUsersPointsAndForgetsThemOnLogout() {
        final boolean[] loggedIn = new boolean[1];
        CommunityApi.getInstance().login("13800000001", "123456", new Callback2<LoginEntityWrapper>() {
            @Override
            public void onSuccess(LoginEntityWrapper data) {
                UserSession.getInstance().setLoginBean(data.data);
                loggedIn[0] = true;
            }

            @Override
            public void onError(String errorMessage, String detailMessage) {
            }
        }, null);
        await(() -> loggedIn[0]);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityMeFragment fragment = new CommunityMeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.integralNumText.getText().toString().matches("\\d+"));

        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_EXIT"));
        assertEquals("--", fragment.integralNumText.getText().toString());
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer from the backend", condition.getAsBoolean());
    }
}
