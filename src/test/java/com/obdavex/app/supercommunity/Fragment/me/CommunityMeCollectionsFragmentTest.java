package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Favourites (the me tab's collection row opens type 5 with an empty item): a card the user
 * favoured shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeCollectionsFragmentTest {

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
    public void showsTheFavouredCard() {
        StandInSession.Recorder<EntityWrapper> favour = new StandInSession.Recorder<EntityWrapper>() {
        };
        CommunityApi.getInstance().addCardFavor(UserSession.getInstance().getAccessToken(),
                String.valueOf(session.cardWith("自行车")), favour, null);
        StandInSession.await(() -> favour.done);

        ItemData item = new ItemData();
        item.setTitle("");
        Activity favourites = MeScreens.start(MeScreens.intent(CommonFragmentActivity.class)
                .putExtra("type", (short) 5).putExtra("commonFragmentData", item));
        MeScreens.awaitText(favourites.getWindow().getDecorView(), "九成新儿童自行车");
    }
}
