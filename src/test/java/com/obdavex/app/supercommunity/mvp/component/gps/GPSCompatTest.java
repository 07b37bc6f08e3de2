/*
 * Feeds fixes to Robolectric's shadow LocationManager and reads them back through the GPSCompat
 * singleton. locate grants permissions, sets a last-known GPS fix, restarts locating, and waits
 * for the callback's argument array. The fix then also lives in CommunityState. The nearby page
 * and the community picker are opened with no position of their own, so their ordering depends on
 * that stored fix. StandInSession supplies the backend and login, and tearDown stops it.
 */
package com.obdavex.app.supercommunity.mvp.component.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityFirstLevelActivity;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceUtil;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.StandInSession.Recorder;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.appwidget.NearestCityFinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Location as the service pages ask for it (UserServiceActivity.requestLocation): the host's fix
 * reaches the page's callback and is kept as the user's position, the city nearest to it is the
 * one the widget setting picks, and the nearby communities page and the service picker list the
 * nearest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GPSCompatTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        // A GPSCompat made in an earlier test would ask that test's phone for the fix.
        ReflectionHelpers.setStaticField(GPSCompat.class, "instance", null);
    }

    @After
    public void tearDown() {
        // DataManager is reached through getInstance and keeps its state between tests, so the
        // login set by the picker test is cleared here.
        DataManager.getInstance().setLoginEntity(null);
        session.stop();
    }

    @Test
    public void hostFixReachesTheCallbackAndGivesTheNearestCity() {
        Object[] answer = locate(31.2, 121.5);

        // A null first element means success. The location-off test shows that on failure the
        // string "error" takes that place.
        assertNull(answer[0]);
        // The second element is a JSON string of the coordinates. fastjson reads them back as
        // strings, so 31.2 is compared as "31.2".
        JSONObject position = JSON.parseObject((String) answer[1]);
        assertEquals("31.2", position.getString("latitude"));
        assertEquals("121.5", position.getString("longitude"));
        // The same fix is expected to be kept in CommunityState as strings, which the later tests
        // rely on.
        assertEquals("31.2", CommunityState.getInstance().getLatitude());
        assertEquals("121.5", CommunityState.getInstance().getLongitude());

        Recorder<WidgetCityBean> cities = new Recorder<WidgetCityBean>() {
        };
        // The city list comes from the backend through CommunityApi and completes asynchronously,
        // hence the await on the Recorder.
        CommunityApi.getInstance().getCityList(cities, null);
        StandInSession.await(() -> cities.done);
        // isGpsEnabled is static and reflects the provider that locate just enabled.
        assertTrue(GPSCompat.isGpsEnabled());
        // updateAndFindNearest receives the backend's cities and should return the one closest to
        // 31.2, 121.5.
        assertEquals("上海", new NearestCityFinder().updateAndFindNearest(cities.result.getData()).getName());
    }

    /** The stored fix is what the nearby page sends: the community nearest to it comes first. */
    @Test
    public void nearbyPageListsTheCommunityNearestTheFixFirst() {
        // Two fixes are set in turn, each followed by a freshly built nearby page. This shows the
        // order follows the latest fix rather than the first one stored.
        locate(22.5347, 113.9412);
        assertEquals("海景湾 3.0km", firstNearby());
        locate(31.2, 121.5);
        assertEquals("翠湖苑 7.4km", firstNearby());
    }

    /**
     * A service offered in several communities, started as the service items start it, opens the
     * community picker: the community nearest the fix comes first, with its distance.
     */
    @Test
    public void servicePickerListsTheCommunityNearestTheFixFirst() {
        session.logIn();
        // The cast copies UserSession's login bean into DataManager, so both session holders agree
        // that a user is logged in.
        DataManager.getInstance().setLoginEntity((LoginEntityWrapper.LoginEntity) UserSession.getInstance().getLoginBean());
        locate(22.5347, 113.9412);
        CommunityServiceEntityWrapper.DataBean.ListBean service = new CommunityServiceEntityWrapper.DataBean.ListBean();
        service.setId(1);
        // A bare Activity is enough as the launching context, since its shadow records the picker
        // intent that startService sends.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The short cast matches startService's parameter type, because an int literal is not
        // narrowed automatically in a method call.
        new CommunityServiceUtil(activity).startService("1", "物业服务", service, (short) 2);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it on the next line.
        StandInSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The picker intent is replayed into a real CommunityFirstLevelActivity, whose
        // refresh_view holds the list being checked.
        PullRecyclerLayout refresh = Robolectric.buildActivity(CommunityFirstLevelActivity.class, picker).setup().get().findViewById(R.id.refresh_view);
        assertEquals("海景湾 3.0km", first(refresh.getListView()));
    }

    /** With location off the page hears an error, not a position of zeros. */
    @Test
    public void locationOffAnswersTheCallbackWithAnError() {
        App app = (App) RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, there is neither a GPS nor a network fix to fall back on.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // A one-element array holds the callback's arguments, because a lambda can only capture
        // effectively final locals.
        Object[][] answer = new Object[1][];
        GPSCompat gps = GPSCompat.getInstance(app);
        gps.setCallback(args -> answer[0] = args);
        gps.startLocating();
        StandInSession.await(() -> answer[0] != null);
        // Only the first argument is checked: it must be the string error, and no coordinates are
        // expected.
        assertEquals("error", answer[0][0]);
    }

    /** Gives the host a GPS fix and locates as the service pages do; returns the callback's answer. */
    private static Object[] locate(double latitude, double longitude) {
        App app = (App) RuntimeEnvironment.getApplication();
        // Permissions are granted on every call, so locate works in any test regardless of order.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // setLastKnownLocation makes this fix what the shadow LocationManager returns as the GPS
        // provider's last known location.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Object[][] answer = new Object[1][];
        GPSCompat gps = GPSCompat.getInstance(app);
        // Stopping first lets a second locate in the same test, as in the nearby-page test, start
        // again for the new fix with the new callback.
        gps.stopLocating();
        gps.setCallback(args -> answer[0] = args);
        gps.startLocating();
        // This returns only once the callback has fired, passing back whatever array GPSCompat
        // gave it.
        StandInSession.await(() -> answer[0] != null);
        return answer[0];
    }

    /** Opens the nearby communities page and reads its first item's name and distance. */
    private static String firstNearby() {
        // type 101 is put as a short extra to open the nearby list. No position is passed, so the
        // page has only the stored fix to go on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityFirstLevelActivity.class).putExtra("type", (short) 101);
        return first(Robolectric.buildActivity(CommunityFirstLevelActivity.class, intent).setup().get().findViewById(R.id.content_view));
    }

    /** Waits for the list's first community and reads its name and distance. */
    private static String first(ListView list) {
        // Items arrive from a backend request, so the adapter may still be empty right after
        // setup.
        StandInSession.await(() -> list.getAdapter().getCount() > 0);
        // A null convertView makes the adapter build a fresh row for item 0. Its name and distance
        // texts are then joined with a space.
        View item = list.getAdapter().getView(0, null, list);
        return ((TextView) item.findViewById(R.id.item_nearby_community_name)).getText() + " "
                + ((TextView) item.findViewById(R.id.item_nearby_community_distance)).getText();
    }
}
