/*
 * Opens CommonFragmentActivity on the service list type with an ItemData extra, the way the app
 * opens the list. It checks that the services from the server fill the list and that the
 * authorisation tip is visible. setUp logs in and saves the community before the activity is
 * built, and tearDown stops the session.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunityServiceListFragmentTest {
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
    public void theAuthorisedServiceListShowsTheServicesFromTheServer() {
        // The intent CommonFragmentActivity.startWithData sends for the service list.
        ItemData data = new ItemData();
        // The label is the same id as the community saved in setUp.
        data.setLabel("1");
        data.setLink("物业服务");
        data.setSelected(true);
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("type", CommonFragmentActivity.TYPE_SERVICE_LIST)
                .putExtra("commonFragmentData", data);
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class, sent).setup().get();
        CommunityServiceListFragment list = (CommunityServiceListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.enpty_frame_layout);

        // circleList fills only once the server answers. The adapter count then shows the rows
        // reached the list view, not just the field.
        StandInSession.await(() -> list.circleList.size() > 0);
        assertTrue(list.refreshLayout.getListView().getAdapter().getCount() > 0);
        // The tip is looked up in the fragment's own view, not the activity's.
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.txt_auth_tip).getVisibility());
    }
}
