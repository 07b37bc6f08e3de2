/*
 * Drives AppWidget and the default-community screens with a logged-in StandInSession. setUp
 * empties the saved community and city id, so the user starts with no community, and tearDown logs
 * out and stops the session. The first test renders the widget through Robolectric's widget
 * manager, taps each word, follows the settings tap to WidgetAppDefaultActivity, picks a city in
 * WidgetSearchCityActivity and a community, and checks what is saved. The second test only checks
 * which city is offered for a given location.
 */
package com.obdavex.app.supercommunity.widget.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.WidgetAppDefaultActivity;
import com.obdavex.app.supercommunity.client.WidgetSearchCityActivity;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCommunityBean;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/**
 * The home-screen widget shows its five words, each tap opening its screen; its settings button
 * opens the default-community setting for a user with no community yet; the setting offers the
 * communities of the city nearest the user and saves the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w411dp-h891dp")
public class AppWidgetTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        session.logIn();
        // Empty values stand for a user who has not chosen a community or city.
        SharedPrefs.getInstance().putString("community", "");
        SharedPrefs.getInstance().putString("community_cityid", "");
    }

    @After
    public void tearDown() {
        UserSession.getInstance().setLoginBean(null);
        session.stop();
    }

    @Test
    public void settingsButtonLetsTheUserChooseACommunityOfTheNearestCity() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // createWidget makes an instance of the AppWidget provider with the widget_app layout;
        // getViewFor returns its rendered view.
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppWidget.class, R.layout.widget_app);
        View shown = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget);
        // On the home screen at its smallest (app_widget_info.xml) the widget shows its five words,
        // each opening its own screen; the settings button comes last.
        XmlResourceParser info = app.getResources().getXml(R.xml.app_widget_info);
        // Advances to the first start tag, so obtainAttributes reads the root element's
        // attributes.
        while (info.next() != XmlPullParser.START_TAG) {
        }
        // Index 0 is minWidth and index 1 is minHeight, each read as pixels with 0 as the
        // fallback.
        TypedArray min = app.getResources().obtainAttributes(info, new int[]{android.R.attr.minWidth, android.R.attr.minHeight});
        // The widget view is placed in a set-up activity at that minimum size, so the taps act on
        // laid-out views.
        Robolectric.buildActivity(Activity.class).setup().get().addContentView(shown,
                new ViewGroup.LayoutParams(min.getDimensionPixelSize(0, 0), min.getDimensionPixelSize(1, 0)));
        // Each row gives the view id, its expected text, the activity the tap starts and the
        // EXTRA_CLICK_BUTTON value that activity receives.
        Object[][] buttons = {
                {R.id.entrance, "大堂接待", WidgetDefaultActivity.class, AppWidget.VALUE_ENTRANCE},
                {R.id.park, "出租停车", WidgetDefaultActivity2.class, AppWidget.VALUE_PARK},
                {R.id.estate_pay, "物业缴费", WidgetDefaultActivity3.class, AppWidget.VALUE_PAY},
                {R.id.idea_repair, "意见报修", WidgetDefaultActivity4.class, AppWidget.VALUE_IDEA_REPAIR},
                {R.id.setting, "设置", WidgetDefaultActivity5.class, AppWidget.VALUE_SETTING}};
        Intent tap = null;
        for (Object[] button : buttons) {
            TextView word = shown.findViewById((Integer) button[0]);
            assertEquals(button[1], word.getText().toString());
            StandInSession.tap(word);
            tap = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) button[2]).getName(), tap.getComponent().getClassName());
            assertEquals(button[3], tap.getStringExtra(AppWidget.EXTRA_CLICK_BUTTON));
        }

        // WidgetDefaultActivity5 can be held as a WidgetDefaultActivity, so it is built from the
        // settings tap and inspected as one.
        WidgetDefaultActivity tapped = Robolectric.buildActivity(WidgetDefaultActivity5.class, tap).setup().get();
        Intent setting = shadowOf(tapped).getNextStartedActivity();
        assertEquals(WidgetAppDefaultActivity.class.getName(), setting.getComponent().getClassName());
        // The settings activity forwards the tap with VALUE_SETTING as the action and then
        // finishes itself.
        assertEquals(AppWidget.VALUE_SETTING, setting.getAction());
        assertTrue(tapped.isFinishing());

        // GPS is enabled and the coordinates are stored before the screen is built, so they are in
        // place when it looks up the nearest city.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CommunityState.getInstance().setLatitude("31.2");
        CommunityState.getInstance().setLongitude("121.5");
        WidgetAppDefaultActivity screen = Robolectric.buildActivity(WidgetAppDefaultActivity.class, setting).setup().get();
        ListView list = screen.findViewById(R.id.default_setting_city_list);
        // The city list fills asynchronously.
        StandInSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("上海", ((TextView) screen.findViewById(R.id.default_setting_city)).getText().toString());

        // The city list offers the cities; a finger on one hands it back.
        StandInSession.tap(screen.findViewById(R.id.default_setting_location));
        // The city search screen is built from the intent the screen started for a result.
        WidgetSearchCityActivity cities = Robolectric.buildActivity(WidgetSearchCityActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        MeScreens.awaitText(cities.findViewById(R.id.lv_list), "上海");
        MeScreens.touch(MeScreens.find(cities.findViewById(R.id.lv_list), "上海"));
        // The chosen city is returned in the "cityName" extra.
        assertEquals("上海", shadowOf(cities).getResultIntent().getStringExtra("cityName"));

        // The adapter's items are IntegralMixedAdapter.ListItem values that wrap the community
        // bean in data; the first community belongs to city 310100.
        WidgetCommunityBean.DataBean first = (WidgetCommunityBean.DataBean) ((com.obdavex.app.supercommunity.adpater.IntegralMixedAdapter.ListItem) list.getAdapter().getItem(0)).data;
        assertEquals(310100, first.getCityId());
        StandInSession.tapItem(list, 0);
        // Runs the posted selection handling before the complete button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        View complete = screen.findViewById(R.id.title_bar_right_txt);
        StandInSession.tap(complete);

        // Completing saves the community id in CommunityState and the city name and id in
        // SharedPrefs, then finishes the screen.
        assertEquals(String.valueOf(first.getId()), CommunityState.getInstance().getCommunityId());
        assertEquals("上海", SharedPrefs.getInstance().getString("community_cityname"));
        assertEquals("310100", SharedPrefs.getInstance().getString("community_cityid"));
        assertTrue(screen.isFinishing());
    }

    /** A user standing at a city's own point is offered that city. */
    @Test
    public void aUserAtACitysOwnPointIsOfferedThatCity() {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CommunityState.getInstance().setLatitude("22.54");
        CommunityState.getInstance().setLongitude("114.06");
        // The intent carries VALUE_SETTING as its action, like the one the widget's settings tap
        // forwards.
        WidgetAppDefaultActivity screen = Robolectric.buildActivity(WidgetAppDefaultActivity.class,
                new Intent(app, WidgetAppDefaultActivity.class).setAction(AppWidget.VALUE_SETTING)).setup().get();
        ListView list = screen.findViewById(R.id.default_setting_city_list);
        StandInSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("深圳", ((TextView) screen.findViewById(R.id.default_setting_city)).getText().toString());
    }
}
