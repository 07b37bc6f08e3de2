/*
 * Certifies a card and reports a door opening to the backend through CommunityApi, then opens the
 * intercom records screen. It checks that the single record appears with its time and channel
 * text. Both calls are awaited before the activity is built, so the record already exists on the
 * backend when the screen asks for records.
 */
package com.obdavex.app.supercommunity.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildingInterRecordActivityTest {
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
    public void aDoorOpeningThatTheDeviceReportedShowsInTheIntercomRecords() {
        String token = UserSession.getInstance().getAccessToken();
        StandInSession.Recorder<EntityWrapper> certify = new StandInSession.Recorder<EntityWrapper>() {
        };
        // The card is certified first. The sync below uses the same id.
        CommunityApi.getInstance().authCardInfo(token, "1", certify, null);
        StandInSession.await(() -> certify.done);
        StandInSession.Recorder<EntityWrapper> sync = new StandInSession.Recorder<EntityWrapper>() {
        };
        CommunityApi.getInstance().syncBlueToothData(token, "1", "1", "C0:FF:EE:00:00:01", "2026-12-14 08:00:00", sync, null);
        StandInSession.await(() -> sync.done);
        // A null error means the backend accepted the sync.
        assertNull(sync.error);

        BuildingInterRecordActivity activity = Robolectric.buildActivity(BuildingInterRecordActivity.class).setup().get();
        // Exactly one record is expected: the one the sync just sent.
        StandInSession.await(() -> activity.records.size() == 1);

        assertEquals(View.VISIBLE, activity.recordLayout.getVisibility());
        // Measuring and laying out the RecyclerView by hand at 1080 by 1920 creates its row views,
        // so getChildAt(0) returns the first row.
        activity.recordRecycler.measure(0, 0);
        activity.recordRecycler.layout(0, 0, 1080, 1920);
        View row = activity.recordRecycler.getChildAt(0);
        // The start time shows the time string passed to syncBlueToothData, unchanged.
        assertEquals("2026-12-14 08:00:00", ((TextView) row.findViewById(R.id.start_time)).getText().toString());
        assertEquals("未接听", ((TextView) row.findViewById(R.id.channel_txt)).getText().toString());
    }
}
