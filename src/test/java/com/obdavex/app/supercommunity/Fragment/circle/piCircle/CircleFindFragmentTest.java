package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.Fragment.mePi.PiMainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.model.entity.me.NearbyCardWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A neighbour signs up and posts a card. The find tab (发现) of the logged-in user lists
 * the cards of others, and a tap on the card's author opens that author's page; once the user
 * follows the neighbour, the follow tab (关注) lists the neighbour's cards. Neither lists the
 * user's own cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CircleFindFragmentTest {
    private StandInSession session;
    private LoginEntityWrapper.LoginEntity neighbour;

    @Before
    public void setUp() throws Exception {
        session = MeScreens.logIn();
        neighbour = MeScreens.signUp(session, "13912345678");
        StandInSession.Recorder<EntityWrapper> post = new StandInSession.Recorder<EntityWrapper>() {};
        CommunityApi.getInstance().addCardInfo(neighbour.access_token, "1", 0, "1", "谁家有打气筒借用一下", -1, "", post, null);
        StandInSession.await(() -> post.done);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theFindFeedListsOthersCardsAndTheAuthorOpensTheirPage() {
        CircleFindFragment fragment = StandInSession.show(new CircleFindFragment());
        View root = fragment.getView();
        MeScreens.awaitText(root, "打气筒");
        assertNull(MeScreens.find(root, "钥匙"));

        StandInSession.tap(MeScreens.find(root, "用户5678"));
        Intent page = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(PiMainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.valueOf(neighbour.user_id), page.getStringExtra(PiMainActivity.EXTRA_USER_ID));
    }

    @Test
    public void theFollowFeedListsTheCardsOfTheFollowed() {
        StandInSession.Recorder<FocusRecieveBean> focus = new StandInSession.Recorder<FocusRecieveBean>() {};
        CommunityApi.getInstance().addFocusById(UserSession.getInstance().getAccessToken(), String.valueOf(neighbour.user_id), focus, null);
        StandInSession.await(() -> focus.done);

        View root = StandInSession.show(new CircleFollowFragment()).getView();
        MeScreens.awaitText(root, "打气筒");
        assertNull(MeScreens.find(root, "钥匙"));
    }

    /** A next page that fails (the backend is gone) leaves the cards already shown in view. */
    @Test
    public void aFailedNextPageKeepsTheFindFeedShown() {
        CircleFindFragment fragment = StandInSession.show(new CircleFindFragment());
        MeScreens.awaitText(fragment.getView(), "打气筒");

        session.server.stop();
        fragment.loadMore(fragment.refreshLayout);
        StandInSession.await(() -> !fragment.firstLoad);
        assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());
    }

    /** A next nearby page that fails (the backend is gone) leaves the cards already shown in view. */
    @Test
    public void aFailedNextPageKeepsTheNearbyCardsShown() {
        CircleNearbyFragment fragment = StandInSession.show(new CircleNearbyFragment());
        StandInSession.await(() -> fragment.needsRefresh && !fragment.cardItems.isEmpty());

        session.server.stop();
        fragment.loadMore(fragment.refreshLayout);
        StandInSession.await(() -> !fragment.needsRefresh);
        assertTrue(fragment.refreshLayout.isShown());
        assertFalse(fragment.getView().findViewById(R.id.common_view_layout).isShown());
    }

    /** A nearby answer that carries neither cards nor interest users shows the empty view instead of crashing. */
    @Test
    public void aNearbyAnswerWithoutCardsShowsTheEmptyView() {
        CircleNearbyFragment fragment = StandInSession.show(new CircleNearbyFragment());
        StandInSession.await(() -> !fragment.cardItems.isEmpty());

        NearbyCardWrapper answer = new NearbyCardWrapper();
        answer.setData(new NearbyCardWrapper.DataBean());
        new CircleNearbyRefreshCallback(fragment, fragment.refreshLayout).onSuccess(answer);
        assertFalse(fragment.needsRefresh);
    }

    /** A circle's detail opens from startCommunity at phone size; its header shows the circle and unfollows it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aCirclesDetailShowsItsHeaderAndItsFollowButtonWorks() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityActivity.startCommunity(from, 1);
        CommunityActivity detail = Robolectric.buildActivity(CommunityActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        TextView attention = detail.findViewById(R.id.tv_attention);
        StandInSession.await(() -> "阳光花园".equals(name.getText().toString()));

        assertEquals("已关注", attention.getText().toString());
        StandInSession.tap(attention);
        StandInSession.await(() -> "关注".equals(attention.getText().toString()));
    }

    /** The detail, brought back by startCommunity for another circle, opens that circle instead of keeping its own. */
    @Test
    public void theDetailBroughtBackForAnotherCircleOpensThatCircle() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityActivity.startCommunity(from, 1);
        ActivityController<CommunityActivity> detail = Robolectric.buildActivity(CommunityActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        CommunityActivity.startCommunity(from, 2);
        detail.newIntent(shadowOf(from).getNextStartedActivity());

        assertTrue(detail.get().isFinishing());
        assertEquals(2, shadowOf(detail.get()).getNextStartedActivity().getIntExtra(CommunityActivity.EXTRA_ID, 0));
    }
}
