package com.obdavex.app.supercommunity;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.supercommunity.client.Guide5Activity;
import com.obdavex.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric boots the manifest's App, the backend stand-in is started and
 * the app pointed at it, SplashActivity goes through the privacy consent and the guide to
 * MainActivity, and what each screen and tab shows is printed. Run with
 * {@code mvn -B test -Dtest=AppStart}; `mvn test` alone does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        String base = server.start(0);
        // The app is aimed at the server before any activity starts, so the first requests already
        // go there.
        EnvHelper.pointAt(base);
        System.out.println("backend stand-in: " + base);
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Dialog consent = null;
            // Up to 500 rounds of at least 10 ms each; if no dialog appears, consent stays null
            // and the next line fails.
            for (int i = 0; i < 500 && consent == null; i++) {
                pump(10);
                consent = ShadowDialog.getLatestDialog();
            }
            show("splash, privacy consent dialog", consent.getWindow().getDecorView());
            StandInSession.tap(consent.findViewById(R.id.tip_dialog_btn2));

            // Robolectric only records started activities, so each next screen is built by hand
            // from the recorded intent.
            Intent intent = shadowOf(splash).getNextStartedActivity();
            Activity guide = Robolectric.buildActivity(Guide5Activity.class, intent).setup().get();
            pump(200);
            show("guide", guide.getWindow().getDecorView());
            StandInSession.tap(guide.findViewById(R.id.open_btn));

            intent = shadowOf(guide).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            for (int tab : new int[]{2, 0, 1, 3, 4}) {
                StandInSession.tap(main.tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.tab_item_layout));
                // Each tab gets 1.5 s for its backend answers to arrive before it is printed.
                pump(1500);
                show("main screen, tab " + tab + " \"" + main.currentTab + "\"", main.getWindow().getDecorView());
            }
        } finally {
            // Stops the server even when a step fails, so its port is freed.
            server.stop();
        }
    }

    /** Runs the main looper for a while, so the answers of the backend stand-in get delivered. */
    static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so the looper is idled at least once even for 0 ms.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    static void show(String title, View root) {
        System.out.println("==== " + title);
        print(root, 0);
    }

    /** Prints the kind and text of each shown view, the layouts that only hold others left out. */
    static void print(View view, int depth) {
        // A hidden view and everything under it are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
            return;
        }
        StringBuilder line = new StringBuilder();
        // Indent is capped at 12 spaces, so deep trees stay readable.
        for (int i = 0; i < Math.min(depth, 12); i++) {
            line.append(' ');
        }
        line.append(view.getClass().getSimpleName());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces, so each view stays on one line.
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        System.out.println(line);
    }
}
