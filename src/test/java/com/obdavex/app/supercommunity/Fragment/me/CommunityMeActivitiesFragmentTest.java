package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListRespModel;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My activities (the me tab's activities row opens type 44): the "all" tab lists an activity the
 * user signed up for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeActivitiesFragmentTest {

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
    public void theAllTabListsTheActivitySignedUpFor() {
        StandInSession.Recorder<OfflineActivityListRespModel> list = new StandInSession.Recorder<OfflineActivityListRespModel>() {
        };
        CommunityApi.getInstance().getOfflineActivityListPage("1", "10", "1", list, null);
        StandInSession.await(() -> list.done);
        OfflineActivityListModel activity = list.result.data.list.get(0);
        StandInSession.Recorder<EntityWrapper> signUp = new StandInSession.Recorder<EntityWrapper>() {
        };
        CommunityApi.getInstance().signUpOfflineActivity(UserSession.getInstance().getAccessToken(), String.valueOf(activity.id), "", signUp, null);
        StandInSession.await(() -> signUp.done);

        CommunityMeFragment me = StandInSession.show(new CommunityMeFragment());
        me.getView().findViewById(R.id.rl_community_me_activities_layout).performClick();
        Intent opened = MeScreens.started(me.getActivity(), CommonFragmentActivity.class);
        assertEquals((short) 44, opened.getShortExtra("type", (short) 0));
        Activity mine = MeScreens.start(opened);
        MeScreens.awaitText(mine.getWindow().getDecorView(), activity.name);
    }
}
