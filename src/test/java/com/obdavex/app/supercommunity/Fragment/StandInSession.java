/*
 * Runs the community screens' tests against a local backend server. The constructor starts a fresh
 * server and hands what start(0) returns to EnvHelper.pointAt. logIn then signs the fixed staff
 * phone in through the app's own CommunityApi and stores the login in UserSession; later calls
 * such as cardWith read the access token from there, so logIn must come first. Each app call is
 * asynchronous: it passes a Recorder and waits in await, which runs the main looper until the
 * Recorder is done. The static helpers show fragments, tap views as a touch would, and post forms
 * straight to the server over HTTP.
 */
package com.obdavex.app.supercommunity.Fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCardEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.stub.server.BackendServer;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in for the community screens' tests: starts it, points the app at it, logs
 * the seeded staff account in, and runs the main looper until an answer has come.
 */
public final class StandInSession {
    /**
     * The phone logIn always uses; smsLogin takes its phone as an argument instead.
     */
    public static final String PHONE = "13800000001";

    /**
     * One server per session, so each test that builds its own session gets its own server.
     */
    public final BackendServer server = new BackendServer();

    public StandInSession() throws IOException {
        // Done in the constructor, before any app call, so the first request already goes to this
        // server; an IOException here propagates out of the constructor.
        EnvHelper.pointAt(server.start(0));
    }

    public void logIn() {
        // A subclass, so that the answer is parsed into the type it names (HttpManager reads it).
        Recorder<LoginEntityWrapper> login = new Recorder<LoginEntityWrapper>() {
        };
        CommunityApi.getInstance().login(PHONE, "123456", login, null);
        // await drives the main looper until the Recorder reports either outcome.
        await(() -> login.done);
        // On failure the assertion message is the Recorder's "code / message" text; a fresh
        // Recorder leaves error null, so a success passes with a null message.
        assertNotNull(login.error, login.result);
        // Every later call to UserSession.getAccessToken, such as the one in cardWith, depends on
        // this line having run.
        UserSession.getInstance().setLoginBean(login.result.data);
    }

    /** The id of the first seeded card whose text holds the word, found through the card search. */
    public int cardWith(String word) {
        Recorder<CommunityQueryCardEntityWrapper> search = new Recorder<CommunityQueryCardEntityWrapper>() {
        };
        CommunityApi.getInstance().searchCardInfo(UserSession.getInstance().getAccessToken(), word, "0", "", search, null);
        await(() -> search.done);
        assertNotNull(search.error, search.result);
        // Takes the first hit in the answer's list; a word that no card holds leaves the list
        // empty, and get(0) then throws IndexOutOfBoundsException instead of failing a readable
        // assertion.
        return search.result.getData().getCardInfoPageList().getList().get(0).getIntValue("id");
    }

    /**
     * Shows the fragment in the app's own host: the comment activity started with no type keeps
     * its frame empty.
     */
    public static <F extends Fragment> F show(F fragment) {
        // A new activity for each call; setup() takes it through create, start and resume, so its
        // frame exists before the fragment is added.
        FragmentActivity activity = Robolectric.buildActivity(CommunityCommentActivity.class).setup().get();
        // commitNow rather than commit, so the fragment's view has been created when it is
        // returned and callers can use getView() at once.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.enpty_frame_layout, fragment).commitNow();
        return fragment;
    }

    /**
     * Taps a view as a user would: it must be shown and, once laid out, have a width and a height
     * (performClick alone reaches a view of no size).
     */
    public static void tap(android.view.View view) {
        seen(view);
        view.performClick();
    }

    /** Taps the row or cell of a list or grid at the position, as {@link #tap} does a view. */
    public static void tapItem(android.widget.AdapterView<?> list, int position) {
        // A list just shown (a popup menu's too) lays its rows out on the next frame.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible row: position 5 with row 2 at the top reads
        // child 3. A position off screen gives null and fails the assertion below.
        android.view.View item = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no item " + position + " shown", item);
        seen(item);
        // Passes the adapter's id for the position, as a real item click would, so listeners that
        // read the id see the right one.
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
    }

    /**
     * Fails unless the view is shown with a size and enabled. The app drops a tap that comes within a second
     * of the last accepted one (SystemUtil.isRepeatedClick), so this waits that second out first.
     */
    private static void seen(android.view.View view) {
        try {
            // Costs a second per tap, which makes tap-heavy tests slow but keeps every tap
            // counted.
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs pending main-looper work, such as a layout pass, so the size and visibility checked
        // below are current.
        shadowOf(Looper.getMainLooper()).idle();
        // An id given in code (no package byte, e.g. a tab's index) names no resource.
        String name = view.getId() == android.view.View.NO_ID || view.getId() >>> 24 == 0 ? view.toString()
                : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.getWidth() > 0 && view.getHeight() > 0);
        // performClick() ignores the enabled state; a user's touch does not.
        assertTrue(name + " is not enabled", view.isEnabled());
    }

    /** Posts a form straight to the stand-in (key, value, key, value...) and returns its JSON answer. */
    public static JSONObject post(BackendServer server, String path, String... keyValues) throws IOException {
        return JSON.parseObject(postForm(server, path, keyValues));
    }

    /** Posts a form straight to the stand-in (key, value, key, value...) and returns the body of its answer. */
    public static String postForm(BackendServer server, String path, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Pairs are read two at a time: ("type", "2", "q", "a b") becomes type=2&q=a+b. Only
        // values are URL-encoded, so keys must already be form-safe, and an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // The path is appended as is, so it must start with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws an IOException for an error status of 400 and up, so a refused
        // request fails the test rather than returning an error body.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString("UTF-8");
    }

    /** Logs the phone in with an SMS code at the stand-in (signing it up if new); its access token. */
    public static String smsLogin(BackendServer server, String phone) throws IOException {
        // Step one asks for a code of type "2" and keeps the verifyToken from the answer; the code
        // itself is read below from the server's store instead of an SMS.
        String verifyToken = post(server, "/api/community/account/sendMobileVerifyCode", "type", "2", "phone", phone)
                .getJSONObject("data").getString("verifyToken");
        // Step two signs in with the phone, that code and the token. Either step throws a
        // NullPointerException if its answer carries no data object.
        String token = post(server, "/api/community/account/quickLogin", "phone", phone,
                "verify_code", server.store().lastCode(phone), "verify_token", verifyToken)
                .getJSONObject("data").getString("access_token");
        assertNotNull(token);
        return token;
    }

    public static void await(BooleanSupplier condition) {
        // Polls every 10 ms for up to 30 seconds; a condition that is already true returns at once
        // without running the looper.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round runs the queued main-looper tasks, which lets callbacks posted to the
            // main thread run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the deadline, so a condition that turned true on the last round
        // still passes.
        assertTrue("no answer from the backend", condition.getAsBoolean());
    }

    /** Logs the account out as the app does, so no later test starts logged in, and stops the backend. */
    public void stop() {
        // UserSession is a singleton that outlives the test, so it is cleared here.
        UserSession.getInstance().logout();
        server.stop();
    }

    /**
     * Made as an anonymous subclass with its type argument written out (new Recorder<X>() {}):
     * HttpManager reads the answer's class from the callback class's type argument.
     */
    public static class Recorder<T> extends Callback2<T> {
        /**
         * volatile so that await's polling sees a write from whichever thread delivers the
         * callback; result and error are written before it, so they are visible once done reads
         * true.
         */
        public volatile boolean done;
        public T result;
        public String error;

        @Override
        public void onSuccess(T data) {
            result = data;
            done = true;
        }

        @Override
        public void onError(String code, String message) {
            // Joined as "code / message" so it can serve as the assertion message in logIn and
            // cardWith.
            error = code + " / " + message;
            done = true;
        }
    }
}
