/*
 * Runs SplashActivity, Guide5Activity and MainActivity one after another with Robolectric,
 * building each one from the intent the previous one started. Each test starts its own
 * BackendServer, and EnvHelper points the app at what its start returns. The kind of start is held
 * in two preference singletons that outlive tests, so each test sets the privacy and isFirst flags
 * itself. awaitLayout must run before the splash is inspected, because its layout is set from a
 * background thread.
 */
package com.obdavex.app.supercommunity;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import com.obdavex.app.supercommunity.client.Guide5Activity;
import com.obdavex.app.supercommunity.mvp.data.preference.Preferences;
import com.obdavex.app.supercommunity.mvp.event.bus.UnionPayBus;
import com.obdavex.app.supercommunity.mvp.module.square.activity.UnionPayWaitingActivity;
import com.obdavex.app.supercommunity.permission.WxApiProvider;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.stub.server.BackendServer;
import com.umeng.analytics.AnalyticsConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first start asks for the privacy consent, then shows the guide, then the main screen
 * with its five tabs; a later start skips consent and guide.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    /** The guide and the main screen load the community and the service links from the backend. */
    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        EnvHelper.pointAt(server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The splash inflates its layout on a background thread; runs the main looper until it is set. */
    static void awaitLayout(SplashActivity splash) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; if defaultIcon is still null after
        // that, the loop just ends and the test goes on.
        for (int i = 0; i < 500 && splash.defaultIcon == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A fresh install: the preference singletons outlive a test, so each test sets its state. */
    static void firstRun() {
        // Both flags are set because the consent dialog and the guide each depend on one of them.
        Preferences.getInstance(App.getInstance()).setShowPrivacy(true);
        SharedPrefs.getInstance().putBoolean("isFirst", true);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void firstRunAsksConsentThenGuideThenMainWithFiveTabs() throws Exception {
        firstRun();
        // Without consent at App.onCreate no WeChat handle was made.
        WxApiProvider.WXApiHandler = null;
        assertEquals("official", AnalyticsConfig.getChannel());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitLayout(splash);

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Nothing starts while the consent dialog waits for an answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // tip_dialog_btn2 accepts; tip_dialog_btn declines, as the decline test shows.
        StandInSession.tap(consent.findViewById(R.id.tip_dialog_btn2));
        assertFalse(Preferences.getInstance(App.getInstance()).shouldShowPrivacy());
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Guide5Activity.class.getName(), guideIntent.getComponent().getClassName());

        Guide5Activity guide = Robolectric.buildActivity(Guide5Activity.class, guideIntent).setup().get();
        StandInSession.tap(guide.findViewById(R.id.open_btn));
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        assertEquals(5, main.tabHost.getTabWidget().getTabCount());
        // The main screen opens on index 2, the middle of the five tabs.
        assertEquals(2, main.tabHost.getCurrentTab());

        // The tab bar stands below the pages, not over their title bars.
        int[] bar = new int[2];
        main.tabHost.getTabWidget().getLocationOnScreen(bar);
        View pages = main.findViewById(R.id.realtabcontent);
        int[] page = new int[2];
        pages.getLocationOnScreen(page);
        // The bar's top edge must sit at or below the bottom edge of the page container.
        assertTrue(bar[1] >= page[1] + pages.getHeight());

        // The tab bar switches tabs, and a tab visited before comes back; at phone size a tab's
        // title bar and its loaded list both have room.
        for (int tab : new int[]{0, 1, 3, 4, 2}) {
            StandInSession.tap(main.tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.tab_item_layout));
            // A second of pumping lets the tab's fragment load before its views are measured.
            AppStart.pump(1000);
            assertEquals(tab, main.tabHost.getCurrentTab());
            assertTrue(main.tabHost.getCurrentFragment().isVisible());
            for (int id : new int[]{R.id.title_bar_floor, R.id.refresh_view}) {
                View view = main.tabHost.getCurrentFragment().getView().findViewById(id);
                // A tab without one of these views passes; a tab that has it must give it a height
                // above zero.
                assertTrue("tab " + tab, view == null || view.getHeight() > 0);
            }
        }

        // A WeChat union pay in the same session reaches the waiting screen without a throw.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once this package is installed, the package manager reports the WeChat package as
        // present with one signature.
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(main.getPackageManager()).installPackage(weChat);
        UnionPayWaitingActivity.start(main, new UnionPayBus.Bean(UnionPayBus.Bean.TYPE_WX_MINI_PROGRAM));
        UnionPayWaitingActivity waiting = Robolectric.buildActivity(UnionPayWaitingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Not finishing after setup means the waiting screen accepted the bean and stayed open.
        assertFalse(waiting.isFinishing());
    }

    @Test
    public void declinedConsentLeavesTheSplashAndAsksAgainNextTime() throws Exception {
        firstRun();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitLayout(splash);
        StandInSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_btn));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Declining leaves the privacy flag true, so the next start asks for consent again.
        assertTrue(Preferences.getInstance(App.getInstance()).shouldShowPrivacy());
    }

    @Test
    public void laterStartSkipsConsentAndGuide() throws Exception {
        Preferences.getInstance(App.getInstance()).setShowPrivacy(false);
        SharedPrefs.getInstance().putBoolean("isFirst", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitLayout(splash);
        assertNull(ShadowDialog.getLatestDialog());
        // A second of main-looper time lets the splash's posted work run, after which it must have
        // started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
