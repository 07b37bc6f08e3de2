package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.app.Activity;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Nearby users (type 59, opened from the circles' user advert): the other users the backend finds
 * near the user are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CircleNearbyUserFragmentTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = MeScreens.logIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void listsTheUsersNearby() {
        MeScreens.signUp(session, "13912345678");
        Activity nearby = MeScreens.start(MeScreens.intent(CommonThirdActivity.class).putExtra("type", (short) 59));
        MeScreens.awaitText(nearby.getWindow().getDecorView(), "用户5678");
    }
}
