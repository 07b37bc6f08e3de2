package com.obdavex.app.supercommunity.Fragment.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.VerifyEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.robolectric.Robolectric;

/**
 * The me tab's screens for their tests: starts a screen with the intent the app sends, looks for
 * text on it, and signs a second user up through the SMS login.
 */
public final class MeScreens {

    private MeScreens() {
    }

    /** Starts the activity with the intent and runs the main looper until its first answers came. */
    public static <A extends Activity> A start(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<A> type = (Class<A>) classOf(intent);
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        pump(300);
        return activity;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent intent(Class<? extends Activity> type) {
        return new Intent(App.getInstance(), type);
    }

    public static void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Touches the screen at the middle of the view, as a finger does, and lets the click run. */
    public static void touch(View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        target.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        target.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        pump(50);
    }

    /** The pull-up gesture: the finger drags the list's lower edge up and lets go. */
    public static void pullUp(View layout) {
        drag(layout, layout.getHeight() - 10, 10);
    }

    /** The finger goes down at fromY, moves 40 pixels towards toY, then to toY, and lets go. */
    public static void drag(View layout, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        float step = fromY + (toY > fromY ? 40 : -40);
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, step, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The first activity started since the last look that is of the type (others, such as permission requests, are passed over), or null. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * The WebActivity that the screen started shows the page from the app's assets, and the page
     * has the title.
     */
    public static void assertAssetPage(Activity from, String page, String title) throws java.io.IOException {
        com.obdavex.app.supercommunity.client.WebActivity web = start(started(from, com.obdavex.app.supercommunity.client.WebActivity.class));
        android.webkit.WebView view = web.findViewById(com.obdavex.app.supercommunity.R.id.community_webview);
        org.junit.Assert.assertEquals("file:///android_asset/" + page, shadowOf(view).getLastLoadedUrl());
        try (java.io.InputStream in = web.getAssets().open(page)) {
            org.junit.Assert.assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                    .contains("<title>" + title + "</title>"));
        }
    }

    /** Waits until a shown text view under the root holds the text. */
    public static void awaitText(View root, String text) {
        long end = System.currentTimeMillis() + 30000;
        while (find(root, text) == null && System.currentTimeMillis() < end) {
            // Frames come with the clock: a list shown late lays its rows out on the next one.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            pump(10);
        }
        if (find(root, text) == null) {
            StringBuilder shown = new StringBuilder();
            texts(root, shown);
            throw new AssertionError("\"" + text + "\" not shown; shown:" + shown);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown text view under the root whose text holds the given text, or null. */
    public static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs the seeded account in and keeps its profile in the session, as the login screen does. */
    public static StandInSession logIn() throws java.io.IOException {
        StandInSession session = new StandInSession();
        session.logIn();
        StandInSession.Recorder<MeEntityWrapper> me = new StandInSession.Recorder<MeEntityWrapper>() {
        };
        CommunityApi.getInstance().getMyUserInfo(UserSession.getInstance().getAccessToken(), me, null);
        StandInSession.await(() -> me.done);
        UserSession.getInstance().setMeEntity(me.result);
        return session;
    }

    /** Signs a new user in through the SMS code the stand-in sends; the answer holds its token and id. */
    public static LoginEntityWrapper.LoginEntity signUp(StandInSession session, String phone) {
        StandInSession.Recorder<VerifyEntityWrapper> sent = new StandInSession.Recorder<VerifyEntityWrapper>() {
        };
        CommunityApi.getInstance().sendVerifyCode("2", phone, "", sent, null);
        StandInSession.await(() -> sent.done);
        StandInSession.Recorder<LoginEntityWrapper> login = new StandInSession.Recorder<LoginEntityWrapper>() {
        };
        CommunityApi.getInstance().quickLogin(phone, session.server.store().lastCode(phone), "", "", login, null);
        StandInSession.await(() -> login.done);
        if (login.result == null) {
            throw new AssertionError(login.error);
        }
        return login.result.data;
    }
}
