/*
 * Checks the periphery screen, its search box and its search results, each started directly as an
 * activity with the extras its caller would send. The first test takes PeripheryFragment out of
 * PeripheryActivity's R.id.enpty_frame_layout container and polls its adapter's view types. The
 * second sends a keyboard search action to PeripherySearchFragment. The third recreates a results
 * screen and counts the fragments in that container. All three rely on the login and the saved
 * community from setUp, and on tearDown stopping the session.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentManager;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.PeripheryActivity;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PeripheryFragmentTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        session.logIn();
        CommunityState.getInstance().saveCommunity("1", "阳光花园", "上海", "310100");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void thePeripheryScreenListsTheServiceTypesTheStationAndThePlacesNearTheCommunity() {
        // The intent PeripheryActivity.launch sends (the periphery card's "more").
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), PeripheryActivity.class)
                .putExtra("type", PeripheryActivity.TYPE_PERIPHERY);
        // setup runs create, start and resume, so the fragment is already in the container when
        // findFragmentById runs.
        PeripheryActivity activity = Robolectric.buildActivity(PeripheryActivity.class, sent).setup().get();
        PeripheryFragment periphery = (PeripheryFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.enpty_frame_layout);

        List<Integer> types = new ArrayList<>();
        // types is rebuilt from scratch on every poll, so a half-loaded adapter leaves no stale
        // entries, and the check after the wait reads the same snapshot that contained type 75.
        StandInSession.await(() -> {
            types.clear();
            for (int i = 0; i < periphery.adapter.getCount(); i++) {
                types.add(periphery.adapter.getItemViewType(i));
            }
            return types.contains(75);
        });
        // The service types (85), the community's station (86) and the places near it (75).
        assertTrue(types.toString(), types.contains(85) && types.contains(86));

        // The station's banner opens the station's page on the backend.
        MeScreens.pump(300);
        StandInSession.tap(periphery.getView().findViewById(R.id.goplay_activities_icon_coat));
        assertEquals(session.server.url() + "/h5/station?id=1", MeScreens.started(activity, ServiceWebActivity.class).getStringExtra("url"));

        // The sort by distance, and the search button opens the periphery search (type 54).
        StandInSession.tap(periphery.getView().findViewById(R.id.distance_classi));
        // sortType is read right after the tap, with no server reply awaited, so choosing the
        // distance sort must set it at once.
        assertEquals(1, periphery.sortType);
        StandInSession.tap(periphery.getView().findViewById(R.id.search_brn));
        assertEquals(54, MeScreens.started(activity, CommonFragmentActivity.class).getShortExtra("type", (short) 0));
    }

    @Test
    public void theKeyboardsSearchKeySearchesThePeripheryForTheTypedWord() {
        // TYPE_PERIPHERY_SEARCH makes the activity put PeripherySearchFragment into
        // R.id.enpty_frame_layout.
        CommonFragmentActivity screen = MeScreens.start(MeScreens.intent(CommonFragmentActivity.class)
                .putExtra("type", CommonFragmentActivity.TYPE_PERIPHERY_SEARCH));
        PeripherySearchFragment search = (PeripherySearchFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.enpty_frame_layout);

        // The on-screen keyboard's search key sends its action without a key event.
        search.searchEdit.setText("咖啡");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results screen is a CommonFragmentActivity of type 16, the same type the next test
        // starts directly.
        assertEquals(16, MeScreens.started(screen, CommonFragmentActivity.class).getShortExtra("type", (short) 0));
    }

    @Test
    public void theResultsRecreatedShowOneScreenForTheSameWord() {
        // The search word travels in the ItemData's id, and getKeyword later gives it back.
        ItemData word = new ItemData();
        word.setId("咖啡");
        ActivityController<CommonFragmentActivity> controller = Robolectric.buildActivity(CommonFragmentActivity.class,
                MeScreens.intent(CommonFragmentActivity.class).putExtra("type", (short) 16).putExtra("commonFragmentData", word)).setup();
        // The first instance finishes its pending fragment work before recreate, so a restored
        // fragment and a newly added one would both be counted.
        MeScreens.pump(300);
        FragmentManager frames = controller.recreate().get().getSupportFragmentManager();
        // Counting fragments by container id catches a duplicate: if the recreated activity added
        // a fresh fragment on top of the restored one, the count would be 2.
        assertEquals(1, frames.getFragments().stream().filter(f -> f.getId() == R.id.enpty_frame_layout).count());
        assertEquals("咖啡", ((PeripherySearchResultFragment) frames.findFragmentById(R.id.enpty_frame_layout)).getKeyword());
    }
}
