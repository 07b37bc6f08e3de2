/*
 * Drives the community service page inside CommonFragmentActivity with a logged-in StandInSession
 * and a saved community. It checks that the page loads the property's services plus a trailing
 * group of other services, that a resident can pick one favourite and save it, and that the page
 * loads again after a login event. Each test builds the activity through open(), which mirrors the
 * intent the app sends, then reads the fragment's lists and layouts directly. setUp logs in and
 * saves the community before any activity is built, and tearDown stops the session so the next
 * test starts its own.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceFavoriteEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunityServiceFragmentTest {
    /**
     * One per test: setUp creates it and logs it in, and tearDown stops it.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        session.logIn();
        // Saved after the login and before open() builds the activity, so the page starts with a
        // selected community; the other test class in this package uses the same id.
        CommunityState.getInstance().saveCommunity("1", "阳光花园", "上海", "310100");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theServicePageListsThePropertyAndThirdServices() throws Exception {
        // The resident has no favourites yet (the stand-in otherwise answers the property's).
        StandInSession.post(session.server, "/api/community/submitCommunityServiceAttention",
                "access_token", UserSession.getInstance().getAccessToken(), "serviceIds", "");
        // Emptying the favourites first does two things: the tip below then leads into editing,
        // and the final check can expect exactly one saved favourite.
        CommunityServiceFragment services = open();

        // The property's services, then the third services' group.
        StandInSession.await(() -> services.allItems.size() > 1);
        // More than one child means at least the property's section and the other services' group
        // were laid out.
        assertTrue(services.allLayout.getChildCount() > 1);

        // With no favourites yet, the tip opens the editing of favourites with every service.
        StandInSession.tap(services.favoriteTipLayout.findViewById(R.id.community_service_favorite_tip_txt));
        StandInSession.await(() -> services.recommendedItems.size() > 0);
        assertTrue(services.compileLayout.getChildCount() > 0);

        // The third services' grid names their categories.
        CommunityServiceOtherEntityWrapper.DataBean third = services.allItems.get(services.allItems.size() - 1);
        // The last entry of allItems is the other services' group, and its list keeps the
        // categories in order.
        assertEquals("生活服务", third.getList().get(0).getTitle());
        assertEquals("便民服务", third.getList().get(1).getTitle());

        // A service of the community joins the favourites, and 完成 saves them on the backend.
        MeScreens.awaitText(services.compileLayout, "家政保洁");
        View cell = MeScreens.find(services.compileLayout, "家政保洁");
        // The view found by text sits inside a grid cell. Climbing until the parent is a GridView
        // yields the cell view itself, which getPositionForView can place.
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        StandInSession.tapItem(grid, grid.getPositionForView(cell));
        // The title bar's right text belongs to the activity, not the fragment, so it is looked up
        // through getActivity().
        StandInSession.tap(services.getActivity().findViewById(R.id.title_bar_right_txt));
        // compileAllLayout turning INVISIBLE marks the end of editing, after the save was sent.
        StandInSession.await(() -> services.compileAllLayout.getVisibility() == View.INVISIBLE);
        StandInSession.Recorder<CommunityServiceFavoriteEntityWrapper> saved = new StandInSession.Recorder<CommunityServiceFavoriteEntityWrapper>() {
        };
        // Reading the favourites back from the backend, not from the screen, makes the check cover
        // what the save stored.
        CommunityApi.getInstance().getServiceAttentionList(UserSession.getInstance().getAccessToken(), saved, null);
        StandInSession.await(() -> saved.done);
        // Exactly one, because the list was emptied before the page opened and only one service
        // was tapped.
        assertEquals(1, saved.result.getData().size());
        assertEquals("家政保洁", saved.result.getData().get(0).getTitle());
    }

    @Test
    public void aResidentWhoLogsInFromTheServicePageSeesItsServices() {
        // The resident starts logged out, and open() still builds the page.
        UserSession.getInstance().logout();
        CommunityServiceFragment services = open();
        // The page sent the resident to the login screen, which tells it of the login.
        session.logIn();
        // The event is posted only after session.logIn(), so anything the page loads in response
        // is loaded with a session.
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_LOGIN"));
        StandInSession.await(() -> services.allItems.size() > 1);
    }

    /**
     * Builds CommonFragmentActivity through its full lifecycle with the service type and returns
     * the fragment in its frame layout. If another fragment type sits there, the cast throws
     * ClassCastException; a null surfaces later as a NullPointerException in the caller.
     */
    private static CommunityServiceFragment open() {
        // The intent CommonFragmentActivity.startWithType sends (the square's "more" button).
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("type", CommonFragmentActivity.TYPE_SERVICE);
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class, sent).setup().get();
        return (CommunityServiceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout);
    }
}
