/*
 * Tests the page against the backend that a StandInSession serves. setUp logs the seeded account
 * in through MeScreens.logIn, which also stores its profile in UserSession, and tearDown stops the
 * session, so every test starts logged in. Each test builds the page with showPage or starts an
 * activity with MeScreens.start, and waits on the main looper until answers arrive. It then reads
 * views, taps them, and checks the intents the page started through Robolectric's shadow of its
 * activity. Tests that need a second user sign one up through the SMS flow and link the two users
 * with follow.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

/**
 * The me tab's "动态" page: the user's own cards, and the fans and focus counts whose rows open
 * the lists of those people; the circle count opens the user's circles (whose second tab shows
 * the circles), the head the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PiMainAllFragmentTest {

    /**
     * Set fresh before each test and stopped after it; one test also stops its server partway
     * through so that requests fail.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // logIn also waits for the profile answer and sets it on UserSession, so later reads such
        // as getUserId give the seeded account.
        session = MeScreens.logIn();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failing ones included, so the session started in setUp
        // is always stopped.
        session.stop();
    }

    /**
     * Builds the page as the user's own, with a souce_flag of 0 and an empty user_id, and shows it
     * through StandInSession.show, returning the shown page.
     */
    private PiMainAllFragment showPage() {
        PiMainAllFragment page = new PiMainAllFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("souce_flag", 0);
        arguments.putString("user_id", "");
        page.setArguments(arguments);
        return StandInSession.show(page);
    }

    @Test
    public void showsTheUsersOwnCards() {
        PiMainAllFragment page = showPage();
        // Waits up to 30 seconds for a visible text view that holds the seeded card's title; on
        // timeout the failure lists every visible text.
        MeScreens.awaitText(page.getView(), "九成新儿童自行车");
    }

    @Test
    public void theFansAndFocusRowsListThosePeople() {
        // Read before the second user is signed up, so it holds the seeded account's id.
        String me = String.valueOf(UserSession.getInstance().getUserId());
        LoginEntityWrapper.LoginEntity other = MeScreens.signUp(session, "13912345678");
        // Each user follows the other, so the seeded account's fans count and focus count should
        // both become 1.
        follow(other.access_token, me);
        follow(UserSession.getInstance().getAccessToken(), String.valueOf(other.user_id));

        PiMainAllFragment page = showPage();
        View root = page.getView();
        // Only the fans count is waited for; focus is then read without waiting, so it must be set
        // no later than fans.
        StandInSession.await(() -> "1".equals(((TextView) root.findViewById(R.id.fans_num)).getText().toString()));
        assertEquals("1", ((TextView) root.findViewById(R.id.focus_num)).getText().toString());

        // Both rows get the same check. The tap must start an activity, and a row that starts
        // nothing gives a null intent that makes MeScreens.start throw. The list it opens must
        // then show the signed-up user, whose shown name ends with the last four digits of the
        // phone.
        for (int row : new int[]{R.id.fans_layout, R.id.focus_layout}) {
            StandInSession.tap(root.findViewById(row));
            Intent list = shadowOf(page.getActivity()).getNextStartedActivity();
            Activity people = MeScreens.start(list);
            MeScreens.awaitText(people.getWindow().getDecorView(), "用户5678");
        }
    }

    @Test
    public void theCircleRowAndTheHeadOpenTheirScreens() {
        PiMainAllFragment page = showPage();
        View root = page.getView();
        // Waiting for a non-empty circle count makes sure the page has its data before the rows
        // are tapped.
        StandInSession.await(() -> ((TextView) root.findViewById(R.id.circle_num)).length() > 0);

        StandInSession.tap(root.findViewById(R.id.circle_layout));
        Intent circles = shadowOf(page.getActivity()).getNextStartedActivity();
        // The circle row must start CommonFragmentActivity with a short type extra of 22; the
        // default of 0 passed to getShortExtra makes a missing extra fail.
        assertEquals(CommonFragmentActivity.class.getName(), circles.getComponent().getClassName());
        assertEquals((short) 22, circles.getShortExtra("type", (short) 0));
        Activity mine = MeScreens.start(circles);
        // The second tab must show circle_virtual_list, and isShown also needs every parent to be
        // visible.
        StandInSession.tap(mine.findViewById(R.id.circle_virtual_tab));
        assertTrue(mine.findViewById(R.id.circle_virtual_list).isShown());

        // The head tap is checked by its type extra alone: 7, read from the next intent the page's
        // activity started.
        StandInSession.tap(root.findViewById(R.id.title_layout_across));
        assertEquals((short) 7, shadowOf(page.getActivity()).getNextStartedActivity().getShortExtra("type", (short) 0));
    }

    /** A pull-down on the user's circles that fails to reach the backend ends, so the list can be pulled again. */
    @Test
    public void aFailedPullDownOnTheCirclesLetsTheNextOneStart() {
        // Opens the circles screen straight from an intent with type 22, as the circle row's
        // intent carries, and an empty user_id.
        Activity mine = MeScreens.start(MeScreens.intent(CommonFragmentActivity.class)
                .putExtra("type", (short) 22).putExtra("user_id", ""));
        PullRecyclerLayout circles = mine.findViewById(R.id.circle_real_list).findViewById(R.id.refresh_view);
        // Stopping the backend before the drag makes the pull-down's request fail.
        session.server.stop();
        // drag puts the finger down near the top, moves it 40 pixels, then to 600, and lets go,
        // which is a pull-down.
        MeScreens.drag(circles, 10, 600);
        MeScreens.pump(2000);
        // After two seconds of looper runs, the list must be back at a translationY of 0, meaning
        // the failed refresh has ended.
        assertEquals(0f, circles.getNestedChild().getTranslationY(), 0f);
        MeScreens.drag(circles, 10, 600);
        // A positive translationY right after the second drag, with no looper run in between,
        // shows that a new pull has started.
        assertTrue(circles.getNestedChild().getTranslationY() > 0);
    }

    @Test
    public void aLoggedOutUserSeesTheLoginPanel() {
        // Logged out before the page is built, so the page is created with no user.
        UserSession.getInstance().logout();
        View root = showPage().getView();
        // One idle runs the posted work before the login panel is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View login = root.findViewById(R.id.login_layout);
        MeScreens.awaitText(login, "登录后查看动态");
        assertTrue(login.isShown());
        // isShown alone passes for a zero-sized view, so width and height are checked to make sure
        // the panel was laid out with room.
        assertTrue(login.getWidth() > 0 && login.getHeight() > 0);
        // The page's view_root must not be shown to a logged-out user.
        assertFalse(root.findViewById(R.id.view_root).isShown());
    }

    /** Another user's page shows one list of their cards, also after it is told to update (as a follow does). */
    @Test
    public void anotherUsersPageKeepsOneListWhenUpdated() {
        LoginEntityWrapper.LoginEntity other = MeScreens.signUp(session, "13912345678");
        // Starts PiMainActivity for the other user's page, with the SOURCE_OTHER flag and the id
        // that signUp returned.
        PiMainActivity page = MeScreens.start(MeScreens.intent(PiMainActivity.class)
                .putExtra(PiMainActivity.EXTRA_SOURCE_FLAG, PiMainActivity.SOURCE_OTHER)
                .putExtra(PiMainActivity.EXTRA_USER_ID, String.valueOf(other.user_id)));

        // The update goes out on EventBus's default bus with the name EVENT_UPDATE_PI, and 300 ms
        // of looper runs let the page handle it.
        EventBus.getDefault().post(new EventBusObject("EVENT_UPDATE_PI"));
        MeScreens.pump(300);
        // Exactly one child in other_pi_frame; an update that added a second list would make this
        // 2.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.other_pi_frame)).getChildCount());
    }

    /**
     * Follows uid as the user who holds token, waits for the answer, and fails the test if the
     * recorder got an error.
     */
    private static void follow(String token, String uid) {
        StandInSession.Recorder<FocusRecieveBean> focus = new StandInSession.Recorder<FocusRecieveBean>() {
        };
        CommunityApi.getInstance().addFocusById(token, uid, focus, null);
        StandInSession.await(() -> focus.done);
        assertEquals(null, focus.error);
    }
}
