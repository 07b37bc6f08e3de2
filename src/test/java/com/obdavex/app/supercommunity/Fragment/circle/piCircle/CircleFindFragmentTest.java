package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import static org.junit.Assert.assertTrue;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
}
