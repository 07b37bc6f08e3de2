package com.obdavex.app.supercommunity.adpater.item;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.Fragment.mePi.PiMainAllFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCardEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On the user's own cards ("动态"), a card's menu deletes it at the backend and from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CardDeleteTest {
    /**
     * The login session is created before each test and stopped after it.
     */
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
    public void deletingOnesOwnCardRemovesIt() {
        PiMainAllFragment page = new PiMainAllFragment();
        Bundle arguments = new Bundle();
        // The key "souce_flag" is written as the fragment reads it; 0 and an empty user_id show
        // the logged-in user's own cards.
        arguments.putInt("souce_flag", 0);
        arguments.putString("user_id", "");
        page.setArguments(arguments);
        View root = StandInSession.show(page).getView();
        MeScreens.awaitText(root, "九成新儿童自行车");

        View row = MeScreens.find(root, "九成新儿童自行车");
        // The loop climbs the parents from the title's view until it reaches the ancestor holding
        // the more button, which is the card's row. It relies on the title sitting inside such a
        // row.
        while (row.findViewById(R.id.community_card_item_more) == null) {
            row = (View) row.getParent();
        }
        View more = row.findViewById(R.id.community_card_item_more);
        // The more button must be visible, because the row is the user's own card.
        assertEquals(View.VISIBLE, more.getVisibility());
        StandInSession.tap(more);
        // The menu comes up in a popup window, found as the latest one through the Robolectric
        // application shadow.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.meun_listview);
        // The item at index 1 must be 删除 before it is tapped, so the tap deletes rather than doing
        // another action.
        assertEquals("删除", ((com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper.ActionSheetItem)
                menu.getAdapter().getItem(1)).getLabel());
        StandInSession.tapItem(menu, 1);

        // The empty braces make an anonymous subclass, so the type argument is kept in the class's
        // generic superclass.
        StandInSession.Recorder<CommunityQueryCardEntityWrapper> search = new StandInSession.Recorder<CommunityQueryCardEntityWrapper>() {};
        // The row must leave the list before the backend is asked, so the search runs after the
        // delete.
        StandInSession.await(() -> MeScreens.find(root, "九成新儿童自行车") == null);
        // The search word 九成新 is the start of the deleted card's title.
        CommunityApi.getInstance().searchCardInfo(UserSession.getInstance().getAccessToken(), "九成新", "0", "", search, null);
        StandInSession.await(() -> search.done);
        // No hits means the backend deleted the card, not just the list.
        assertEquals(0, search.result.getData().getCardInfoPageList().getList().size());
    }
}
