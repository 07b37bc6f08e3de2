/*
 * Drives the community message screens against the backend that StandInSession runs, with a
 * signed-in user. Each test first posts a comment through CommunityApi and waits on its recorder,
 * so the message list holds exactly one unread comment. Only then is the fragment shown. The first
 * test watches CommunityState's shared selected index, which setUp resets to 0, rise to 1 once the
 * groups load and fall back to 0 after read-all. The second test walks from the group row into the
 * details screen, taps the comment, and checks the red dot and the card activity it starts.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message groups count the unread messages into the shared unread total, and "read
 * all" in the title bar marks them read, after which the reloaded groups count none. A group opened
 * shows its unread comment with the red dot; a tap reads it and opens the card commented on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMessageFragmentTest {
    /**
     * A new session for every test, stopped in tearDown.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        // The comment call takes its access token from UserSession, so this login must come before
        // comment() runs.
        session.logIn();
        // CommunityState is a singleton that outlives a test; resetting the index to 0 means the
        // later wait for 1 depends only on this test's unread comment.
        CommunityState.getInstance().setSelectedIndex(0);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** A comment on the staff's own card leaves the staff one unread comment message. */
    private void comment() {
        // The recorder receives the API callback; the wait below polls its done flag, so the
        // fragment is never shown before the backend holds the comment.
        StandInSession.Recorder<EntityWrapper> comment = new StandInSession.Recorder<EntityWrapper>() {};
        CommunityApi.getInstance().addCardComment(UserSession.getInstance().getAccessToken(),
                String.valueOf(session.cardWith("钥匙")), "0", "0", "在门卫处取到了", comment, null);
        StandInSession.await(() -> comment.done);
    }

    @Test
    public void groupsCountTheUnreadAndReadAllClearsThem() {
        comment();
        CommunityMessageFragment fragment = StandInSession.show(new CommunityMessageFragment());
        // One unread comment counted into the shared total shows as a selected index of 1 once the
        // groups have loaded.
        StandInSession.await(() -> CommunityState.getInstance().getSelectedIndex() == 1);

        // The right text of the title bar is the read-all action.
        StandInSession.tap(((TitleCommonLayout) fragment.getView().findViewById(R.id.title_layout)).getTitle_bar_right_txt());
        // After read-all the reloaded groups count no unread messages, so the shared index drops
        // back to 0.
        StandInSession.await(() -> CommunityState.getInstance().getSelectedIndex() == 0);
        assertEquals(0, CommunityState.getInstance().getSelectedIndex());
    }

    @Test
    public void aTappedCommentIsReadAndOpensItsCard() {
        comment();
        View groups = StandInSession.show(new CommunityMessageFragment()).getView();
        MeScreens.awaitText(groups, "在门卫处取到了");
        View row = MeScreens.find(groups, "在门卫处取到了");
        // The text search returns the text view itself, so the loop climbs through its parents to
        // the ancestor that holds the item layout the tap must reach.
        while (row.findViewById(R.id.community_message_item_layout) == null) {
            row = (View) row.getParent();
        }
        StandInSession.tap(row.findViewById(R.id.community_message_item_layout));
        // The tap starts an activity; MeScreens.start brings it up, and the details fragment is
        // taken from its enpty_frame_layout container.
        CommunityMessageDetailsFragment details = (CommunityMessageDetailsFragment) ((FragmentActivity) MeScreens.start(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()))
                .getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout);
        MeScreens.awaitText(details.getView(), "在门卫处取到了");
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.community_meassge_details_item_red_dot).getVisibility());

        // Tapping the comment reads it and opens its card; the list loaded again shows no dot.
        StandInSession.tap(details.getView().findViewById(R.id.community_meassge_details_layout));
        StandInSession.await(() -> details.getView().findViewById(R.id.community_meassge_details_item_red_dot).getVisibility() != View.VISIBLE);
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunityCommentActivity.class.getName(), card.getComponent().getClassName());
        // The card id travels as the int extra "id", with 0 as the default, so a missing extra
        // fails the check.
        assertEquals(session.cardWith("钥匙"), card.getIntExtra("id", 0));
        // Each pass reloads the list from the backend and pumps for 100 ms so the reply can bind;
        // await repeats this until the dot is no longer visible.
        StandInSession.await(() -> {
            details.refreshList();
            MeScreens.pump(100);
            return details.getView().findViewById(R.id.community_meassge_details_item_red_dot).getVisibility() != View.VISIBLE;
        });
    }
}
