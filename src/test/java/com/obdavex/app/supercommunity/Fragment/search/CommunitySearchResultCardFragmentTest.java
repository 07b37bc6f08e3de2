package com.obdavex.app.supercommunity.Fragment.search;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.adpater.CardAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The card tab of the search results asks the backend for the keyword and lists the one
 * seeded card that holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunitySearchResultCardFragmentTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        session.logIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theCardTabListsTheCardsHoldingTheKeyword() {
        Bundle args = new Bundle();
        args.putString("searchTab", "钥匙");
        args.putBoolean("isInitData", true);
        CommunitySearchResultCardFragment fragment = new CommunitySearchResultCardFragment();
        fragment.setArguments(args);
        StandInSession.show(fragment);

        StandInSession.await(() -> fragment.cardAdapter != null && fragment.cardAdapter.getCount() > 0);
        // One seeded card holds the word; the adapter adds its footer row after it.
        assertEquals(2, fragment.cardAdapter.getCount());
        assertEquals(CardAdapter.TYPE_OCCUPIED, fragment.cardAdapter.getItemViewType(1));

        // Detaching and attaching again keeps the fragment and its cards but builds a new view,
        // which lists them too.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(2, fragment.refreshLayout.getListView().getAdapter().getCount());
    }
}
