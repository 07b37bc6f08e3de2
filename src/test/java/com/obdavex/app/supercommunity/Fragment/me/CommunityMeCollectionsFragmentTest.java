/*
 * Checks the favourites screen against a backend that StandInSession runs, using the login that
 * MeScreens.logIn makes before each test and stops after it. A second user signs up and posts a
 * card. The logged-in user then favours a seeded card and that new card. The screen opened as
 * CommonFragmentActivity type 5 must list both. Each backend call answers into a
 * StandInSession.Recorder and is awaited before the next step, because a favour needs the card's
 * id, and cardWith can find the new card only once the post has finished.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Favourites (the me tab's collection row opens type 5 with an empty item): the cards the user
 * favoured show in the list, a property notice and a neighbour's.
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
    public void showsTheFavouredPropertyNoticeAndTheNeighboursCard() {
        // Read before signUp runs, so both favours go out under the token of the account
        // MeScreens.logIn logged in, while the post below uses the new user's token.
        String token = UserSession.getInstance().getAccessToken();
        StandInSession.Recorder<EntityWrapper> post = new StandInSession.Recorder<EntityWrapper>() {
        };
        // The card is posted under the phone user that signUp creates, so the favourites hold a
        // card the logged-in account did not write.
        CommunityApi.getInstance().addCardInfo(MeScreens.signUp(session, "13912345678").access_token, "1", 0, "1",
                "楼下花园的月季开了", -1, "", post, null);
        // The post must have finished before cardWith can find the new card by its text.
        StandInSession.await(() -> post.done);
        favour(token, session.cardWith("消杀"));
        favour(token, session.cardWith("月季"));

        ItemData item = new ItemData();
        item.setTitle("");
        Activity favourites = MeScreens.start(MeScreens.intent(CommonFragmentActivity.class)
                .putExtra("type", (short) 5).putExtra("commonFragmentData", item));
        View shown = favourites.getWindow().getDecorView();
        MeScreens.awaitText(shown, "楼下花园的月季开了");
        View row = MeScreens.find(shown, "楼下花园的月季开了");
        // Walks up from the matching text view to the ListView that holds it; if there is no such
        // ancestor, getParent runs out past the root and the loop fails.
        while (!(row instanceof ListView)) {
            row = (View) row.getParent();
        }
        // A card is taller than the list here, so the older one is below: scroll to it.
        ((ListView) row).setSelection(1);
        // awaitText gives the older card up to 30 seconds to be laid out after the selection
        // moves.
        MeScreens.awaitText(shown, "本周六上午小区统一消杀");
    }

    private static void favour(String token, int cardId) {
        StandInSession.Recorder<EntityWrapper> favour = new StandInSession.Recorder<EntityWrapper>() {
        };
        CommunityApi.getInstance().addCardFavor(token, String.valueOf(cardId), favour, null);
        StandInSession.await(() -> favour.done);
    }
}
