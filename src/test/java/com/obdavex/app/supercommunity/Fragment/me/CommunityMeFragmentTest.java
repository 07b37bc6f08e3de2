/*
 * Checks that the me tab shows the user's points and forgets them on logout, against a
 * BackendServer started fresh for each test. The test logs in directly through CommunityApi.login
 * and hosts CommunityMeFragment in a plain FragmentActivity. It waits until the points text holds
 * only digits. It then clears the login and posts the exit event, and expects "--" and a header
 * tap that starts LoginWeChatActivity.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.LoginWeChatActivity;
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

import de.greenrobot.event.EventBus;

/**
 * The me tab: logged in it shows the points the backend counts for the user; on log out they go
 * back to "--" and the header offers the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // EnvHelper.pointAt gets whatever start(0) returns, so the app's later API calls go to
        // this test's server.
        EnvHelper.pointAt(server.start(0));
        // The session starts empty, so the only login is the one this test makes below.
        UserSession.getInstance().setLoginBean(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheUsersPointsAndForgetsThemOnLogout() {
        // A one-element array, because the anonymous callback can write only to effectively final
        // locals.
        final boolean[] loggedIn = new boolean[1];
        CommunityApi.getInstance().login("13800000001", "123456", new Callback2<LoginEntityWrapper>() {
            @Override
            public void onSuccess(LoginEntityWrapper data) {
                // The login bean is stored before the flag is set, so it is in the session by the
                // time the wait below returns.
                UserSession.getInstance().setLoginBean(data.data);
                loggedIn[0] = true;
            }

            @Override
            public void onError(String errorMessage, String detailMessage) {
            }
        }, null);
        StandInSession.await(() -> loggedIn[0]);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityMeFragment fragment = new CommunityMeFragment();
        // commitNow attaches the fragment at once, so its views exist before the wait reads
        // integralNumText.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Passes only once the text is all digits: "--" fails the pattern, while a count such as
        // "100" matches it.
        StandInSession.await(() -> fragment.integralNumText.getText().toString().matches("\\d+"));

        // The session is cleared before the event is posted, so the fragment finds no user when it
        // handles the exit.
        UserSession.getInstance().setLoginBean(null);
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_EXIT"));
        // Checked with no wait, so the reset to "--" must happen during the post call itself.
        assertEquals("--", fragment.integralNumText.getText().toString());

        // The logged-out header offers the login.
        StandInSession.tap(fragment.getView().findViewById(R.id.title_layout));
        assertEquals(LoginWeChatActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
