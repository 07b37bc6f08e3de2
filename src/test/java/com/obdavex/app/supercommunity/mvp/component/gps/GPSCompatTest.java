package com.obdavex.app.supercommunity.mvp.component.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.StandInSession.Recorder;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.appwidget.NearestCityFinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Location as the service pages ask for it (UserServiceActivity.requestLocation): the host's fix
 * reaches the page's callback and is kept as the user's position, and the city nearest to it is
 * the one the widget setting picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GPSCompatTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void hostFixReachesTheCallbackAndGivesTheNearestCity() {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Object[][] answer = new Object[1][];
        GPSCompat gps = GPSCompat.getInstance(app);
        gps.stopLocating();
        gps.setCallback(args -> answer[0] = args);
        gps.startLocating();
        StandInSession.await(() -> answer[0] != null);

        assertNull(answer[0][0]);
        JSONObject position = JSON.parseObject((String) answer[0][1]);
        assertEquals("31.2", position.getString("latitude"));
        assertEquals("121.5", position.getString("longitude"));
        assertEquals("31.2", CommunityState.getInstance().getLatitude());
        assertEquals("121.5", CommunityState.getInstance().getLongitude());

        Recorder<WidgetCityBean> cities = new Recorder<WidgetCityBean>() {
        };
        CommunityApi.getInstance().getCityList(cities, null);
        StandInSession.await(() -> cities.done);
        assertTrue(GPSCompat.isGpsEnabled());
        assertEquals("上海", new NearestCityFinder().updateAndFindNearest(cities.result.getData()).getName());
    }
}
