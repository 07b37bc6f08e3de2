/*
 * Exercises OfflinePresenter against a local BackendServer: each test calls a presenter method,
 * and the presenter answers through RecordingView, whose fields the test polls with
 * StandInSession.await. setUp starts the server, routes the app to it with EnvHelper, clears the
 * login and attaches a fresh view. tearDown clears the login again and stops the server, so
 * nothing carries over between tests. The tests cover the community list, opening an activity's
 * page from the list, a sign-up with its effect on the join list and the count, the shape of the
 * sign-up form, and a logged-out sign-up.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.LoginBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.activity.OfflineEventActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinAddItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.mvp.view.square.OfflineActivityView;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline events against the backend stand-in: the list of a community, and a sign-up that then
 * shows in the activity's sign-up list and in its sign-up count on the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OfflinePresenterTest {

    private BackendServer server;
    private OfflinePresenter presenter;
    /**
     * Receives every presenter callback; the tests read its fields only after awaiting them.
     */
    private RecordingView view;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer();
        // EnvHelper sends the app's requests to the address that start returns.
        EnvHelper.pointAt(server.start(0));
        // Every test starts logged out, and the sign-up test logs in by itself.
        UserSession.getInstance().setLoginBean(null);
        presenter = new OfflinePresenter(RuntimeEnvironment.getApplication());
        view = new RecordingView();
        // The presenter delivers its results to this view, so a view must be attached before any
        // load is asked for.
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        // UserSession is a process-wide singleton, so clearing it here keeps a login from one test
        // out of the next.
        UserSession.getInstance().setLoginBean(null);
        server.stop();
    }

    @Test
    public void listShowsTheActivitiesOfTheAskedCommunityOnly() throws Exception {
        List<OfflineActivityListModel> list = loadList("1");

        List<String> names = new ArrayList<>();
        for (OfflineActivityListModel m : list) names.add(m.name);
        // Only the two activities of community "1" come back, in the order the server sends them;
        // the names are compared through List.toString.
        assertEquals("[亲子手工课, 中秋联欢会]", names.toString());
        // formatZero maps the first activity's joinCost to the label shown on the list, and this
        // checks that label.
        assertEquals("免费", OfflineActivityListModel.formatZero(list.get(0).joinCost));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aTapOnAnActivityOfTheListOpensItsPage() throws Exception {
        // The id is read from the list, so the expected URL suffix matches whatever id the server
        // gave the activity.
        long id = loadList("1").get(0).id;
        // The main screen the list is opened from, under it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfflineEventActivity.start(main, OfflineEventActivity.TYPE_LIST);
        View list = MeScreens.start(shadowOf(main).getNextStartedActivity()).getWindow().getDecorView();
        // The rows load asynchronously, so the test waits until the activity's name is on screen
        // before touching it.
        MeScreens.awaitText(list, "亲子手工课");
        Thread.sleep(1001);
        MeScreens.touch(MeScreens.find(list, "亲子手工课"));

        // A one-element array lets the lambda store the intent it finds, because a lambda can only
        // capture effectively final locals.
        Intent[] page = new Intent[1];
        // Once an intent is found, the short-circuit keeps it and stops asking MeScreens.started
        // again.
        StandInSession.await(() -> page[0] != null || (page[0] = MeScreens.started(main, ServiceWebActivity.class)) != null);
        // The URL is passed as the failure message, so a mismatch prints the URL that was actually
        // opened.
        assertTrue(page[0].getStringExtra("url"), page[0].getStringExtra("url").endsWith("offlineActivityUrl" + id));
    }

    @Test
    public void joinSendsTheFormAndTheSignUpShowsInTheJoinListAndTheCount() throws Exception {
        LoginBean login = new LoginBean();
        // An SMS login on the server yields the access token; putting it into UserSession is what
        // lets submitSignUp go through, as the logged-out test shows.
        login.access_token = StandInSession.smsLogin(server, "13911112222");
        UserSession.getInstance().setLoginBean(login);
        OfflineActivityListModel activity = loadList("1").get(0);
        // The activity starts with no sign-up, so the count checked at the end can only come from
        // this test.
        assertEquals(0, activity.signUpStatus);

        // With an empty head item the form is one name and phone entry (beans 0 and 1, as the form
        // test shows) followed by the add item.
        List<OfflineActivityJoinItem> form = presenter.buildJoinItems(new OfflineActivityHeadItem());
        assertTrue(form.get(form.size() - 1) instanceof OfflineActivityJoinAddItem);
        OfflineActivityJoinItem entry = form.get(0);
        entry.beans.get(0).value = "张三";
        entry.beans.get(1).value = "13911112222";
        // Only the filled entry is sent; the trailing add item is left out.
        List<OfflineActivityJoinItem> valid = new ArrayList<>();
        valid.add(entry);
        presenter.submitSignUp(activity.id, valid);
        // hideEmpty marks success and showRefreshing marks a refusal, so waiting on either ends
        // the wait on both outcomes, and the next line tells them apart.
        StandInSession.await(() -> view.signedUp || view.refreshing);
        assertTrue("sign-up refused", view.signedUp);

        // Page 1 of the sign-ups for this activity; the id is passed as a String.
        presenter.loadJoinedActivities(1, String.valueOf(activity.id));
        StandInSession.await(() -> view.joins != null);
        assertEquals(1, view.joins.size());
        assertEquals("13911112222", view.joins.get(0).phone);

        // A fresh load of the list must show the same activity with signUpNum raised from 0 to 1.
        OfflineActivityListModel after = loadList("1").get(0);
        assertEquals(activity.id, after.id);
        assertEquals(1, after.signUpNum);
    }

    @Test
    public void signUpFormHasTheExtraFieldsOnlyWhenTheActivityAsksForThemWithALabel() {
        // Label one is set and label two is empty, so the three cases below show how
        // signUpNeedExtraInfo and the labels decide the extra fields.
        OfflineActivityHeadItem head = new OfflineActivityHeadItem();
        head.signUpExtraInfoOne = "爱好";
        head.signUpExtraInfoTwo = "";
        head.signUpNeedExtraInfo = 2;
        // With signUpNeedExtraInfo 2 the form has only name and phone, even though label one is
        // set.
        assertEquals("[signUpName, signUpPhone]", keys(presenter.buildSignUpItem(head)));

        head.signUpNeedExtraInfo = 1;
        // With 1, only the extra field whose label is non-empty is added.
        assertEquals("[signUpName, signUpPhone, signUpExtraInfoOne]", keys(presenter.buildSignUpItem(head)));

        head.signUpExtraInfoTwo = "地区";
        // Once label two is non-empty, both extra fields follow name and phone.
        assertEquals("[signUpName, signUpPhone, signUpExtraInfoOne, signUpExtraInfoTwo]", keys(presenter.buildSignUpItem(head)));
        // Each extra field is labelled as the activity names it.
        assertEquals("地区", presenter.buildSignUpItem(head).beans.get(3).tag);
    }

    @Test
    public void aLoggedOutUserSendsNoSignUp() throws Exception {
        // setUp left the session without a login, so this sign-up goes out with no token.
        OfflineActivityListModel activity = loadList("1").get(0);
        List<OfflineActivityJoinItem> form = presenter.buildJoinItems(new OfflineActivityHeadItem());
        // subList(0, 1) sends just the first entry, unfilled.
        presenter.submitSignUp(activity.id, form.subList(0, 1));

        presenter.loadJoinedActivities(1, String.valueOf(activity.id));
        StandInSession.await(() -> view.joins != null);
        // The server recorded no sign-up for the activity.
        assertEquals(0, view.joins.size());
        // A sign-up sent without a token would be refused and end in showRefreshing; give it time.
        long end = System.currentTimeMillis() + 500;
        // Running the main looper every 10 ms lets any posted callback reach the view before the
        // final check.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(!view.signedUp && !view.refreshing);
    }

    /**
     * Reset to null first, so the await waits for this load's answer and not an earlier one.
     */
    private List<OfflineActivityListModel> loadList(String communityIds) throws Exception {
        view.activities = null;
        presenter.loadActivities(1, communityIds);
        StandInSession.await(() -> view.activities != null);
        return view.activities;
    }

    /**
     * Joins the bean keys in order, for example "[signUpName, signUpPhone]".
     */
    private static String keys(OfflineActivityJoinItem item) {
        List<String> keys = new ArrayList<>();
        for (OfflineActivityJoinItem.Bean bean : item.beans) keys.add(bean.key);
        return keys.toString();
    }

    /**
     * Records each presenter callback in a volatile field, so a write from whichever thread
     * delivers the callback is seen by the polling test thread; the callbacks the tests never
     * check do nothing.
     */
    static class RecordingView implements OfflineActivityView {
        volatile List<OfflineActivityListModel> activities;
        volatile List<OfflineActivityJoinModel> joins;
        volatile boolean signedUp;
        volatile boolean refreshing;

        @Override
        public void showActivityList(List<OfflineActivityListModel> data) {
            activities = data;
        }

        @Override
        public void showJoinList(List<OfflineActivityJoinModel> data) {
            joins = data;
        }

        /**
         * Taken as the sign-up success signal; the join test fails with "sign-up refused" when it
         * never arrives.
         */
        @Override
        public void hideEmpty() {
            signedUp = true;
        }

        @Override
        public void showRefreshing() {
            refreshing = true;
        }

        @Override
        public void showHeadItem(OfflineActivityHeadItem item) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void onRefreshDone() {
        }

        @Override
        public void showLoadingDialog() {
        }

        @Override
        public void dismissLoadingDialog() {
        }
    }
}
