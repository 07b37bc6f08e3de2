package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My tickets (the me tab's ticket row opens type 6): the "all" tab lists the user's voucher, not
 * stamped used or expired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w411dp-h891dp")
public class MyTicketFragmentTest {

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
    public void theAllTabListsTheUsersVoucher() {
        CommunityMeFragment me = StandInSession.show(new CommunityMeFragment());
        me.getView().findViewById(R.id.rl_community_me_ticket_layout).performClick();
        Intent opened = MeScreens.started(me.getActivity(), CommonFragmentActivity.class);
        assertEquals((short) 6, opened.getShortExtra("type", (short) 0));

        Activity tickets = MeScreens.start(opened);
        MeScreens.awaitText(tickets.getWindow().getDecorView(), "周边咖啡 10 元券");
        View ticket = (View) MeScreens.find(tickets.getWindow().getDecorView(), "周边咖啡 10 元券").getParent().getParent();
        assertFalse(ticket.findViewById(R.id.item_ticket_state_img).isShown());
    }
}
