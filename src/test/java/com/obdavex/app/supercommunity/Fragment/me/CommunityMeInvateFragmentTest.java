/*
 * Checks the invite screen (CommonFragmentActivity type 9) for the logged-in account. It waits for
 * the static shareTag to hold the invite link and checks that the link ends with the user's id. It
 * also checks that the QR image is set and that the registered count reads "0". A tap on the
 * registered button must start CommonThirdActivity type 63. That screen is started from the
 * recorded intent, and its finished tab is tapped so that the tab indicators swap.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Invites (the me tab's recommend row opens type 9): the QR code carries the user's invite link,
 * the counts come from the backend, and the registered count opens the invite details, whose
 * finished tab can be chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeInvateFragmentTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = MeScreens.logIn();
        // shareTag is static, so a link left by an earlier screen would satisfy the wait below at
        // once; emptying it makes the wait see this screen's own value.
        CommunityMeInvateFragment.shareTag = "";
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void showsTheInviteCodeAndOpensTheRegisteredFriends() {
        Activity invite = MeScreens.start(MeScreens.intent(CommonFragmentActivity.class).putExtra("type", (short) 9));
        StandInSession.await(() -> CommunityMeInvateFragment.shareTag.contains("inviter="));
        // For a user id of 7 the link must end with "inviter=7".
        assertTrue(CommunityMeInvateFragment.shareTag.endsWith("inviter=" + UserSession.getInstance().getUserId()));
        assertNotNull(((ImageView) invite.findViewById(R.id.invate_qr)).getDrawable());
        assertEquals("0", ((TextView) invite.findViewById(R.id.register_num)).getText().toString());

        StandInSession.tap(invite.findViewById(R.id.register_btn));
        Intent details = shadowOf(invite).getNextStartedActivity();
        assertEquals(CommonThirdActivity.class.getName(), details.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check as a wrong type instead of raising
        // an error.
        assertEquals((short) 63, details.getShortExtra("type", (short) 0));

        // The details open on the registered tab; the finished tab takes its place.
        Activity records = MeScreens.start(details);
        StandInSession.tap(records.findViewById(R.id.finish_layout));
        // The finished indicator turns visible, and the registered one becomes INVISIBLE rather
        // than GONE.
        assertEquals(View.VISIBLE, records.findViewById(R.id.finish_index).getVisibility());
        assertEquals(View.INVISIBLE, records.findViewById(R.id.register_index).getVisibility());
    }
}
