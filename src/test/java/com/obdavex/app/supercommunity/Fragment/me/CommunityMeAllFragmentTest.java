/*
 * Logs in, shows CommunityMeAllFragment, waits for its 动态 and 消息 page titles to appear, then taps
 * the settings gear and checks that SettingActivity is the next activity started.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.me.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The me tab itself: its three pages ("我的", "动态", "消息") and the gear that opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeAllFragmentTest {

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
    public void showsItsPagesAndTheGearOpensTheSettings() {
        CommunityMeAllFragment tab = StandInSession.show(new CommunityMeAllFragment());
        // The titles are polled for rather than read at once, because they may appear only after
        // the fragment has loaded.
        MeScreens.awaitText(tab.getView(), "动态");
        MeScreens.awaitText(tab.getView(), "消息");

        StandInSession.tap(tab.settingView);
        // getNextStartedActivity takes the first queued intent, so the gear tap must be the first
        // start the fragment made.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
