package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 4: the find tab of the circles loads its tabs and, on a refresh, the card feed after its
 * header row: the logged-in user's cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CircleFindFragmentTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        session.logIn();
        // The me tab loads the user after a login; the feed asks for that user's cards.
        StandInSession.Recorder<MeEntityWrapper> me = new StandInSession.Recorder<MeEntityWrapper>() {};
        CommunityApi.getInstance().getCommunityMeData(UserSession.getInstance().getAccessToken(), me, "");
        StandInSession.await(() -> me.done);
        UserSession.getInstance().setMeEntity(me.result);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aRefreshLoadsTheFeedAfterTheHeader() {
        CircleFindFragment fragment = StandInSession.show(new CircleFindFragment());
        fragment.refresh(fragment.refreshLayout);

        StandInSession.await(() -> fragment.items.size() > 1);
        assertTrue(fragment.items.size() > 1);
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
}
