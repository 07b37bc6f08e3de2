/*
 * Drives the main screen's fourth tab under Robolectric with a logged-in StandInSession, and
 * checks what the activities page shows and what its taps start. Each test builds MainActivity,
 * taps the tab at index 3, and polls shown until a resumed ActivitiesFragment exists. It then
 * waits on the fragment's adapter or community id, because the data arrives after the tab opens.
 * setUp saves a community into the CommunityState singleton before any activity is built, and
 * tearDown stops the session after every test.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesFragmentTest {
    /**
     * A new session is made in each setUp and stopped in tearDown; its server's url is the base
     * the started-page assertions compare against.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        // Logging in comes before the community is saved and before MainActivity is built, so the
        // page is created for a logged-in resident.
        session.logIn();
        // The community the resident chose before (the community select saves it so).
        CommunityState.getInstance().saveCommunity("1", "阳光花园", "上海", "310100");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * The fixed 411dp by 891dp screen gives every run the same layout size, and the scroll and
     * touch on the voucher rule below depend on it.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theActivitiesTabListsBannersVouchersAndTheCommunitysActivities() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        // Index 3 is the fourth tab, and the tap goes to that tab's R.id.tab_item_layout child.
        StandInSession.tap(tabs.getChildTabViewAt(3).findViewById(R.id.tab_item_layout));
        // The fragment is created and resumed after the tap returns, so the test polls until shown
        // finds it before using it.
        StandInSession.await(() -> shown(main) != null);
        ActivitiesFragment activities = shown(main);
        // The adapter fills only once the server has answered; if this wait were left out, the
        // view-type loop below could read an empty adapter.
        StandInSession.await(() -> activities.adapter.getCount() > 0);
        // A voucher opens its page on the backend.
        MeScreens.awaitText(activities.getView(), "周边咖啡 10 元券");
        StandInSession.tap(main.findViewById(R.id.goplay_ticket_business_layout));
        // getNextStartedActivity pops the oldest intent not yet read, so the voucher page must be
        // the first activity this tap started; its url is the server's base plus the voucher path
        // with id 1.
        assertEquals(session.server.url() + "/h5/voucher?id=1", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // A set holds each view type once, however many rows share it.
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < activities.adapter.getCount(); i++) {
            types.add(activities.adapter.getItemViewType(i));
        }
        // The banner (9), the vouchers (10) and the activity cards (11 or 12).
        assertTrue(types.toString(), types.containsAll(Arrays.asList(9, 10)));
        // Either card type satisfies the check, so the test holds whichever of the two the
        // server's activities produce.
        assertTrue(types.toString(), types.contains(11) || types.contains(12));
        assertEquals("阳光花园", activities.titleBarFloor.getText().toString());
        // The title bar's search opens the search box (type 12).
        StandInSession.tap(activities.getView().findViewById(R.id.search_button));
        // The 0 default in getShortExtra makes a missing type extra fail the comparison instead of
        // throwing.
        assertEquals(12, MeScreens.started(main, CommonFragmentActivity.class).getShortExtra("type", (short) 0));

        // Scrolled to, a finger on the voucher's rule opens the voucher's page.
        MeScreens.awaitText(activities.getView(), "满 30 可用");
        View rule = MeScreens.find(activities.getView(), "满 30 可用");
        // Asks the list to scroll until the rule's whole bounds are on screen; true asks for an
        // immediate scroll with no animation.
        rule.requestRectangleOnScreen(new Rect(0, 0, rule.getWidth(), rule.getHeight()), true);
        // This is a real sleep, so wall-clock time passes before the touch, which looper idling
        // alone would not give.
        Thread.sleep(1001);
        // The rule is looked up again after the scroll, because the list may have rebound its rows
        // and left the earlier view detached.
        MeScreens.touch(MeScreens.find(activities.getView(), "满 30 可用"));
        assertNotNull(MeScreens.started(main, ServiceWebActivity.class));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aResidentWhoHasChosenNoCommunityYetGetsTheActivitiesTabOfTheDefaultOne() {
        // Empty id, name, city and code overwrite what setUp saved, so the page starts with no
        // chosen community.
        CommunityState.getInstance().saveCommunity("", "", "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        StandInSession.tap(tabs.getChildTabViewAt(3).findViewById(R.id.tab_item_layout));
        StandInSession.await(() -> shown(main) != null);
        ActivitiesFragment activities = shown(main);
        // The backend's default community takes the place of the missing choice.
        StandInSession.await(() -> !activities.communityId.isEmpty());
        assertEquals("阳光花园", activities.titleBarFloor.getText().toString());
    }

    /**
     * Returns the first resumed ActivitiesFragment among the activity's fragments, or null; the
     * isResumed check skips an instance that is still being created or has been paused.
     */
    private static ActivitiesFragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActivitiesFragment && fragment.isResumed()) {
                return (ActivitiesFragment) fragment;
            }
        }
        return null;
    }
}
