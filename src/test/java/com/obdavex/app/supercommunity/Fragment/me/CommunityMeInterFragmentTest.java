package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Points (the me tab's points row opens type 41): the balance the backend counts, the records tab
 * with the total and the registration reward, and the mall list whose entry opens its page (its
 * tab brings the mall back).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeInterFragmentTest {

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
    public void showsTheBalanceTheRecordsAndTheMall() {
        Activity points = MeScreens.start(MeScreens.intent(CommonFragmentActivity.class).putExtra("type", (short) 41));
        TextView balance = points.findViewById(R.id.inter_num);
        // Waits until the view holds digits only, that is, until the backend's count has replaced
        // whatever the view showed first.
        StandInSession.await(() -> balance.getText().toString().matches("\\d+"));
        assertEquals("100", balance.getText().toString());

        // The mall: a tap on a bonus activity opens the activity's page.
        MeScreens.awaitText(points.getWindow().getDecorView(), "亲子手工课");
        // The title's parent is the whole entry, which also holds the entry's image.
        View entry = (View) MeScreens.find(points.getWindow().getDecorView(), "亲子手工课").getParent();
        // Goes through the window's touch dispatch at the image's centre, not performClick, the
        // same way a finger press would.
        MeScreens.touch(entry.findViewById(R.id.icon_activities_img));
        Intent page = shadowOf(points).getNextStartedActivity();
        assertEquals(ServiceWebActivity.class.getName(), page.getComponent().getClassName());
        // The URL is the failure message, so a mismatch shows what was actually opened.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/h5/bonusActivity?id="));

        StandInSession.tap(points.findViewById(R.id.inter_record_layout));
        MeScreens.awaitText(points.getWindow().getDecorView(), "+100");
        // The total row shows the total alone; a record row its name, time and points, no total.
        MeScreens.awaitText(points.getWindow().getDecorView(), "合计");
        // The total label sits two levels under its row, so two getParent calls reach the row.
        View total = (View) MeScreens.find(points.getWindow().getDecorView(), "合计").getParent().getParent();
        assertFalse(total.findViewById(R.id.integralActionName).isShown());
        View record = (View) MeScreens.find(points.getWindow().getDecorView(), "注册奖励").getParent().getParent();
        assertFalse(record.findViewById(R.id.total_num).isShown());

        // Back to the mall tab.
        StandInSession.tap(points.findViewById(R.id.inter_happy_layout));
        MeScreens.awaitText(points.getWindow().getDecorView(), "亲子手工课");
        // The record rows belong to the records tab and must be hidden once the mall tab is back.
        assertFalse(record.isShown());
    }
}
