/*
 * Robolectric tests of CircleFragment against a StandInSession, which logs in before each test and
 * stops afterwards. One test pulls up the "all" list when every community is followed and checks
 * that no card id shows twice. Another switches to a new user who follows the logged-in account.
 * Its second pull-up must not repeat cards, and a failed pull-up must leave the list in view. The
 * last test checks that a followed list which fails to load is hidden behind the error view.
 */
package com.obdavex.app.supercommunity.Fragment.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest {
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
    public void withEveryCommunityFollowedAPullUpShowsEachCardOnce() {
        // Following the other two communities leaves the home answer with no communities to
        // recommend, so only the search row and the tab row stand above the cards.
        for (String community : new String[]{"2", "3"}) {
            StandInSession.Recorder<EntityWrapper> follow = new StandInSession.Recorder<EntityWrapper>() {
            };
            // Each follow is awaited before the next one, so both complete before the fragment is
            // shown.
            ApiClient.getInstance().addCommunityAttention(UserSession.getInstance().getAccessToken(), community, follow, null);
            StandInSession.await(() -> follow.done);
        }
        CircleFragment circle = StandInSession.show(new CircleFragment());
        // Tapping the "all" tab shows list_circle_all. Its refresh_view holds the content_view
        // ListView and the load-state footer.
        StandInSession.tap(circle.getView().findViewById(R.id.txt_circle_all));
        View all = circle.getView().findViewById(R.id.list_circle_all);
        View layout = all.findViewById(R.id.refresh_view);
        ListView list = all.findViewById(R.id.content_view);
        // More than two rows means at least one card has loaded below the search and tab rows.
        StandInSession.await(() -> list.getAdapter().getCount() > 2);
        MeScreens.pump(300);

        // The list is scrolled to its last row before the pull-up.
        list.setSelection(list.getAdapter().getCount() - 1);
        MeScreens.pump(300);
        TextView footer = layout.findViewById(R.id.loadstate_tv);
        String loading = footer.getContext().getString(R.string.loading);
        MeScreens.pullUp(layout);
        // The footer reads the loading text right after the pull-up, which shows that a load
        // started. The next wait ends when the load finishes.
        assertEquals(loading, footer.getText().toString());
        StandInSession.await(() -> !loading.equals(footer.getText().toString()));

        // The seeded cards are common cards; no id may show twice.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object card = ((CardAdapter.CardItem) list.getAdapter().getItem(i)).data;
            if (card instanceof CardCommonEntityWrapper) {
                ids.add(((CardCommonEntityWrapper) card).getId());
            }
        }
        // The list has the same size as its set only when no id repeats. The message prints the
        // ids when it fails.
        assertEquals(ids.toString(), ids.size(), new HashSet<>(ids).size());
    }

    @Test
    public void aPullUpAfterTheLastFollowedPageAddsNoCardTwice() {
        // A new user follows the seeded account, whose few cards fit on one page.
        String staff = String.valueOf(UserSession.getInstance().getLoginBean().user_id);
        LoginEntityWrapper.LoginEntity other = MeScreens.signUp(session, "13912345678");
        StandInSession.Recorder<FocusRecieveBean> follow = new StandInSession.Recorder<FocusRecieveBean>() {
        };
        ApiClient.getInstance().addFocusById(other.access_token, staff, follow, null);
        StandInSession.await(() -> follow.done);
        UserSession.getInstance().setLoginBean(other);
        UserBean user = new UserBean();
        user.setId(other.user_id);
        UserSession.getInstance().setUserBean(user);

        // A logged-in user lands on the followed list.
        CircleFragment circle = StandInSession.show(new CircleFragment());
        View layout = circle.getView().findViewById(R.id.list_circle_me).findViewById(R.id.refresh_view);
        ListView list = layout.findViewById(R.id.content_view);
        StandInSession.await(() -> list.getAdapter().getCount() > 1);
        int shown = list.getAdapter().getCount();
        // More than two rows shows the followed account's cards loaded. The message carries
        // follow's error if the follow failed.
        assertTrue(follow.error, shown > 2);

        // The first pull-up gets an empty page; the second must not bring the first page back.
        TextView footer = layout.findViewById(R.id.loadstate_tv);
        String loading = footer.getContext().getString(R.string.loading);
        // Each of the two rounds scrolls to the bottom, pulls up and waits for the footer to leave
        // the loading text.
        for (int i = 0; i < 2; i++) {
            list.setSelection(list.getAdapter().getCount() - 1);
            MeScreens.pump(300);
            MeScreens.pullUp(layout);
            assertEquals(loading, footer.getText().toString());
            StandInSession.await(() -> !loading.equals(footer.getText().toString()));
        }
        assertEquals(shown, list.getAdapter().getCount());

        // A pull-up that fails keeps the cards in view, with no error view over them.
        session.server.stop();
        MeScreens.pullUp(layout);
        StandInSession.await(() -> !loading.equals(footer.getText().toString()));
        assertTrue(layout.isShown());
        assertFalse(errorShown(circle.getView().findViewById(R.id.list_circle_me)));
    }

    /** A followed list that fails to load is hidden behind the network view, as the "all" list is. */
    @Test
    public void aFailedFollowedListIsHiddenBehindTheNetworkView() {
        // Stopping the server before the fragment is shown makes the followed list's first load
        // fail.
        session.server.stop();
        CircleFragment circle = StandInSession.show(new CircleFragment());
        View me = circle.getView().findViewById(R.id.list_circle_me);
        StandInSession.await(() -> errorShown(me));
        MeScreens.pump(300);
        assertFalse(me.findViewById(R.id.refresh_view).isShown());
    }

    private static boolean errorShown(View list) {
        // Either the general error layout or the no-network layout counts as an error view.
        return list.findViewById(R.id.common_view_layout).isShown() || list.findViewById(R.id.common_view_layout_no_net).isShown();
    }

}
