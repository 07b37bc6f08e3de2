/*
 * Robolectric tests that walk the app's first start from the splash through the consent dialog and
 * the guide to the main screen, a later start that goes straight to the main screen, and a
 * touch-by-touch walk on a small screen. Each test gets its own backend from setUp, which tearDown
 * stops, and firstRun resets the preference singletons before a splash is built. awaitLayout must
 * run before any dialog or view of the splash is read. The touch walk goes through touchToStart,
 * touch and checkControls, which rely on scrolls and touched. They store failures in the static
 * faults list, which the walk clears first and checks only at its end.
 */
package com.obdavex.app.supercommunity;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.d.lib.pulllayout.Refreshable;
import com.obdavex.app.supercommunity.client.Guide5Activity;
import com.obdavex.app.supercommunity.client.LoginActivity;
import com.obdavex.app.supercommunity.client.LoginWeChatActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNativeImageDecoder;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
     * A fresh server is made for every test and stopped in tearDown, so no backend state carries
     * from one test to the next.
     */
    private BackendServer server;

    /** The guide and the main screen load the community and the service links from the backend. */
    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // EnvHelper.pointAt gets its value before any activity is built, so every screen built
        // later in the test reaches this server.
        EnvHelper.pointAt(server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The splash inflates its layout on a background thread; runs the main looper until it is set. */
    static void awaitLayout(SplashActivity splash) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep each, about five seconds. The sleep gives the
        // background thread time, and idle runs what it posted to the main looper. If defaultIcon
        // stays null the loop just ends, and the test's later assertions fail instead.
        for (int i = 0; i < 500 && splash.defaultIcon == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A fresh install: the preference singletons outlive a test, so each test sets its state. */
    static void firstRun() {
        // A true privacy flag makes the splash show the consent dialog, and a true "isFirst" sends
        // it to the guide rather than the main screen, as laterStartSkipsConsentAndGuide shows
        // with both false.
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
        // While the dialog is up the splash has started nothing, so the way on waits for a choice.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // tip_dialog_btn2 accepts: the privacy flag turns false and the guide is started, while
        // tip_dialog_btn in the decline test finishes the splash.
        StandInSession.tap(consent.findViewById(R.id.tip_dialog_btn2));
        assertFalse(Preferences.getInstance(App.getInstance()).shouldShowPrivacy());
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Guide5Activity.class.getName(), guideIntent.getComponent().getClassName());

        // The guide is built from the intent the splash sent, so any extras it carries arrive as
        // in a real start.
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
        // bar[1] is the top of the tab bar. For example, with the pages at y 0 and 1600 high, the
        // bar's top must be at 1600 or lower.
        assertTrue(bar[1] >= page[1] + pages.getHeight());

        // The tab bar switches tabs, and a tab visited before comes back; at phone size a tab's
        // title bar and its loaded list both have room.
        for (int tab : new int[]{0, 1, 3, 4, 2}) {
            StandInSession.tap(main.tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.tab_item_layout));
            AppStart.pump(1000);
            assertEquals(tab, main.tabHost.getCurrentTab());
            assertTrue(main.tabHost.getCurrentFragment().isVisible());
            for (int id : new int[]{R.id.title_bar_floor, R.id.refresh_view}) {
                View view = main.tabHost.getCurrentFragment().getView().findViewById(id);
                // A tab without one of these views passes, but one it does have must have been
                // laid out with a height.
                assertTrue("tab " + tab, view == null || view.getHeight() > 0);
            }
        }

        // A WeChat union pay in the same session reaches the waiting screen without a throw.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        // Registers a package of that name with one signature, so that the package manager lists
        // it as installed before the pay screen is started.
        shadowOf(main.getPackageManager()).installPackage(weChat);
        UnionPayWaitingActivity.start(main, new UnionPayBus.Bean(UnionPayBus.Bean.TYPE_WX_MINI_PROGRAM));
        UnionPayWaitingActivity waiting = Robolectric.buildActivity(UnionPayWaitingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Passing means the waiting screen did not close itself during its first setup.
        assertFalse(waiting.isFinishing());
    }

    @Test
    public void declinedConsentLeavesTheSplashAndAsksAgainNextTime() throws Exception {
        firstRun();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitLayout(splash);
        // tip_dialog_btn declines. The splash finishes without starting anything, and the privacy
        // flag stays true, so the next start shows the dialog again.
        StandInSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_btn));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(Preferences.getInstance(App.getInstance()).shouldShowPrivacy());
    }

    @Test
    public void laterStartSkipsConsentAndGuide() throws Exception {
        Preferences.getInstance(App.getInstance()).setShowPrivacy(false);
        SharedPrefs.getInstance().putBoolean("isFirst", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitLayout(splash);
        // Robolectric resets its record of dialogs between tests, so null here means this splash
        // showed none.
        assertNull(ShadowDialog.getLatestDialog());
        // The main screen is expected only after the main looper's clock moves on a second, so
        // getNextStartedActivity is read after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A new user's way in on a small phone, by touch: consent, guide, each tab of the main screen,
     * and the sign-in screens behind the square's message button. Every control shown on the way
     * has a size, lies in the window (or in something that scrolls) and is what a touch at its
     * centre reaches. Native graphics; 4.18.1 keeps the legacy ImageDecoder shadow unless asked, and
     * that one decodes no nine-patch.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp", shadows = ShadowNativeImageDecoder.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smallPhoneWalkReachesEveryControlByTouch() throws Exception {
        firstRun();
        // faults is static and outlives a test, so it is emptied before this walk adds to it.
        faults.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitLayout(splash);
        Dialog consent = ShadowDialog.getLatestDialog();
        Guide5Activity guide = Robolectric.buildActivity(Guide5Activity.class,
                touchToStart(splash, consent.findViewById(R.id.tip_dialog_btn2))).setup().get();
        AppStart.pump(200);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                touchToStart(guide, guide.findViewById(R.id.open_btn))).setup().get();
        for (int tab : new int[]{0, 1, 3, 4, 2}) {
            touch(main.tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.tab_item_layout));
            AppStart.pump(1000);
            assertEquals(tab, main.tabHost.getCurrentTab());
            checkControls("tab " + tab, main.getWindow().getDecorView());
        }
        LoginWeChatActivity weChat = Robolectric.buildActivity(LoginWeChatActivity.class,
                touchToStart(main, main.findViewById(R.id.message_btn))).setup().get();
        AppStart.pump(500);
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                touchToStart(weChat, weChat.findViewById(R.id.login_btn_paw))).setup().get();
        AppStart.pump(500);
        checkControls("sign-in", login.getWindow().getDecorView());
        // Comparing the joined list with "" makes a failure print every fault found, one per line,
        // instead of stopping at the first.
        assertEquals("", String.join("\n", faults));
    }

    /**
     * Filled by fault across the whole walk and read once at its end.
     */
    private static final List<String> faults = new ArrayList<>();

    /**
     * Records the message only when the check fails and never throws, so one bad control does not
     * hide the others.
     */
    private static void fault(String fault, boolean fine) {
        if (!fine) {
            faults.add(fault);
        }
    }

    /** Checks the controls of the screen, touches the view and returns the screen it starts. */
    private static Intent touchToStart(Activity screen, View view) throws InterruptedException {
        // The controls are checked before the touch, while the screen still shows what the user
        // would see.
        checkControls(screen.getLocalClassName(), view.getRootView());
        touch(view);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(view + " started nothing", next != null);
        return next;
    }

    /** A finger down and up at the view's centre, a second after the last tap (SystemUtil.isRepeatedClick). */
    private static void touch(View view) throws InterruptedException {
        // Waits just over a second of real time before each touch, so the second of two quick
        // touches is not taken as a repeated click and dropped.
        Thread.sleep(1001);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates. For example, a view at (40, 100), 200 wide and 48 high, is
        // touched at (140, 124).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Sending the event to the root lets normal dispatch pick the receiver, so a view
            // lying over the target takes the touch as it would from a finger.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each shown view with a click listener: has a size, lies in the window, and a touch at its centre reaches it. */
    private static void checkControls(String screen, View view) {
        // A view that is not shown hides its whole subtree, so the children are skipped as well.
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners()) {
            // Resource ids carry a non-zero package byte in their top 8 bits. Ids made at runtime
            // have a zero top byte and no entry name, so those views are named by toString.
            String name = screen + ": " + (view.getId() > 0 && view.getId() >>> 24 != 0
                    ? view.getResources().getResourceEntryName(view.getId()) : view.toString());
            fault(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View root = view.getRootView();
            int x = at[0] + view.getWidth() / 2;
            int y = at[1] + view.getHeight() / 2;
            Rect shown = new Rect();
            // getGlobalVisibleRect returns false when the view is clipped away entirely, and the
            // centre must also fall in the visible part.
            boolean inSight = view.getGlobalVisibleRect(shown) && shown.contains(x, y);
            // Inside a scrolling container a control may rightly lie outside the window or be
            // clipped, so these two checks are skipped there.
            if (!scrolls(view)) {
                fault(name + " lies off the screen", at[0] >= 0 && at[1] >= 0
                        && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
                // A zero-sized view is already reported as having no size, so it is not reported
                // twice.
                fault(name + " is cut off by its parent", inSight || view.getWidth() == 0 || view.getHeight() == 0);
            }
            // A control scrolled out of sight is reached by scrolling first.
            if (inSight) {
                // A control inside it (a row's button) may take the touch; nothing beside it may.
                View taker = touched(root, x, y);
                // Climbs from the view that took the touch toward the root. reached ends as view
                // only when the taker is view itself or one of its descendants, for example a
                // button inside a clickable row.
                View reached = taker;
                while (reached != null && reached != view && reached.getParent() instanceof View) {
                    reached = (View) reached.getParent();
                }
                // taker is null when nothing clickable lies at the point, and that is reported as
                // a cover too.
                fault(name + " is covered by " + taker, reached == view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                checkControls(screen, group.getChildAt(i));
            }
        }
    }

    /**
     * True when any ancestor scrolls, pages or pulls to refresh, up to the first parent that is
     * not a View.
     */
    private static boolean scrolls(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof AbsListView || parent instanceof RecyclerView || parent instanceof ViewPager
                    || parent instanceof Refreshable) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at the point of the window, as dispatch goes: the topmost clickable one there. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open: a point at exactly left plus width lies outside.
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The last child is drawn on top, so children are asked from last to first and the
            // first one that takes the point wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View reached = touched(group.getChildAt(i), x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        // When no child takes the point, this view takes it only if it is clickable. Otherwise
        // null goes back up, and the parent checks itself.
        return view.isClickable() ? view : null;
    }
}
