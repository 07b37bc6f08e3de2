/*
 * Checks the nearby-users list and its follow-tab use. Each test logs in in setUp, signs up a
 * neighbour whose phone number ends in 5678 and waits for that neighbour to show as 用户5678;
 * tearDown stops the session. The first test opens CommonThirdActivity with type 59. The second
 * posts a card as the neighbour, shows CircleFollowFragment, follows the neighbour through
 * CommunityApi, taps success_btn and checks the fragment moved from its people layout to its feed
 * list.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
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

/**
 * Nearby users (type 59, opened from the circles' user advert): the other users the backend finds
 * near the user are listed; on the follow tab they are the people to follow, and 完成 after a
 * follow shows the feed in their place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CircleNearbyUserFragmentTest {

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
    public void listsTheUsersNearby() {
        MeScreens.signUp(session, "13912345678");
        // The cast makes the extra a short; an int extra of the same value is a different type in
        // the Bundle.
        Activity nearby = MeScreens.start(MeScreens.intent(CommonThirdActivity.class).putExtra("type", (short) 59));
        MeScreens.awaitText(nearby.getWindow().getDecorView(), "用户5678");
    }

    @Test
    public void afterAFollowTheDoneButtonShowsTheFeedInsteadOfThePeople() {
        LoginEntityWrapper.LoginEntity neighbour = MeScreens.signUp(session, "13912345678");
        StandInSession.Recorder<EntityWrapper> post = new StandInSession.Recorder<EntityWrapper>() {
        };
        // The card gives the feed something to list once the follow takes effect; the await below
        // makes sure it is stored first.
        CommunityApi.getInstance().addCardInfo(neighbour.access_token, "1", 0, "1", "楼下花园的月季开了", -1, "", post, null);
        StandInSession.await(() -> post.done);
        CircleFollowFragment follow = StandInSession.show(new CircleFollowFragment());
        // Before any follow, the follow tab lists the neighbour among the people to follow.
        MeScreens.awaitText(follow.getView(), "用户5678");

        StandInSession.Recorder<FocusRecieveBean> focus = new StandInSession.Recorder<FocusRecieveBean>() {
        };
        // The follow goes straight through the API rather than the screen, and is awaited before
        // 完成 is tapped.
        CommunityApi.getInstance().addFocusById(UserSession.getInstance().getAccessToken(),
                String.valueOf(neighbour.user_id), focus, null);
        StandInSession.await(() -> focus.done);
        StandInSession.tap(follow.getView().findViewById(R.id.success_btn));

        // More than one item means the feed has loaded.
        StandInSession.await(() -> follow.listItems.size() > 1);
        assertEquals(View.GONE, follow.changePeopleLayout.getVisibility());
        assertEquals(View.VISIBLE, follow.circleListLayout.getVisibility());
        // assertSame checks that the list view now holds the fragment's own feed adapter, not just
        // any adapter.
        assertSame(follow.listAdapter, follow.refreshLayout.getListView().getAdapter());
    }
}
