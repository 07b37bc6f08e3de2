package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The me tab's wallet and orders: the wallet row opens the wallet page with the user's token once
 * the backend reported the wallet; the orders row fetches the service links and opens the person
 * centre page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeClickListenerTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = MeScreens.logIn();
        MainActivity.personCenterUrl = "";
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theWalletRowOpensTheWalletPage() {
        CommunityMeFragment me = StandInSession.show(new CommunityMeFragment());
        StandInSession.await(() -> !me.redirectUrl.isEmpty());

        me.getView().findViewById(R.id.community_me_wallent_layout).performClick();

        Intent page = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(ServiceWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(session.server.url() + "/api/community/wallet/v2/sendRedirect?access_token="
                + UserSession.getInstance().getAccessToken(), page.getStringExtra("url"));
    }

    @Test
    public void theOrdersRowOpensThePersonCentre() {
        CommunityMeFragment me = StandInSession.show(new CommunityMeFragment());
        View orders = me.getView().findViewById(R.id.community_me_order_layout);
        orders.performClick();

        StandInSession.await(() -> shadowOf(me.getActivity()).peekNextStartedActivity() != null);
        Intent page = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(ServiceWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/h5/personCenterUrl"));
    }
}
