/*
 * Opens MainActivity's life tab under Robolectric, with a logged-in session and a saved community,
 * and checks the rows its adapter builds from the backend (told apart by view type) and what taps
 * on them start. openLifeTab taps the first tab and waits for a resumed CommunityLifeFragment.
 * scrollTo selects the first row of a given type and pumps the looper, so that row's views exist
 * before a test reads or taps them. Commodity rows of type 45 hold CardRow items of at most two
 * commodities, and type 41 is the activity card. LifeLoveCallback is also called directly to feed
 * an answer that has no list.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.LoginWeChatActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.life.LifeActivitysEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeLoveEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.activity.CommunityTabActivity;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.CommunityOtherFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each test builds its own MainActivity; the session and the community saved in setUp are what it
 * shares with the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityLifeFragmentTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        // Logs in before the community is saved and before any screen is built.
        session.logIn();
        // The community the resident chose before (the community select saves it so).
        CommunityState.getInstance().saveCommunity("1", "阳光花园", "上海", "310100");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theLifeTabListsAdvertsCategoriesAndCommoditiesAndItsTitleOpensTheCommunitySelect() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityLifeFragment life = openLifeTab(main);
        // The adapter exists only once the first answers arrive, so the wait covers both a null
        // adapter and an empty one.
        StandInSession.await(() -> life.adapter != null && life.adapter.getCount() > 0);

        // Collects the distinct view types of all rows, so the check holds whatever the order or
        // count of the rows.
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < life.adapter.getCount(); i++) {
            types.add(life.adapter.getItemViewType(i));
        }
        // The sliders (1), the life categories (42), the store adverts (43) and rows of commodities (45).
        assertTrue(types.toString(), types.containsAll(java.util.Arrays.asList(1, 42, 43, 45)));
        // The pull layout is visible once the rows have loaded.
        assertEquals(android.view.View.VISIBLE, life.pullLayout.getVisibility());

        // Tapping the title, floorText, starts the community select.
        StandInSession.tap(life.floorText);
        assertEquals(CommunityTabActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The category tiles show the categories' names; a slide and a featured advert (74) open
        // the advert's page on the backend.
        MeScreens.awaitText(life.listContainer, "生活服务");
        // The first slide is the first child of the pager's first page; tapping it opens
        // ServiceWebActivity with an advert URL on the server.
        ViewPager slides = life.listContainer.findViewById(R.id.viewPager);
        StandInSession.tap(((ViewGroup) slides.getChildAt(0)).getChildAt(0));
        assertTrue(MeScreens.started(main, ServiceWebActivity.class).getStringExtra("url").startsWith(session.server.url() + "/h5/advert?id="));
        // The row has to be selected first, because the list only builds views for rows near the
        // selection.
        scrollTo(life, 74);
        StandInSession.tap(life.listContainer.findViewById(R.id.item_life_zizaigoodchange_icon1));
        assertEquals(session.server.url() + "/h5/advert?id=1", MeScreens.started(main, ServiceWebActivity.class).getStringExtra("url"));

        // A commodity opens its page on the backend.
        scrollTo(life, 45);
        MeScreens.awaitText(life.listContainer, "有机蔬菜礼盒");
        // life_love_layout_item_1 is the first commodity of the first commodity row.
        StandInSession.tap(main.findViewById(R.id.life_love_layout_item_1));
        // The page opens after the backend has said the service may be used (other screens may start first).
        List<String> pages = new ArrayList<>();
        // Takes started activities one by one until one carries a url extra, skipping the others
        // started before it.
        StandInSession.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.hasExtra("url")) {
                pages.add(next.getStringExtra("url"));
            }
            return !pages.isEmpty();
        });
        assertEquals(session.server.url() + "/h5/good?id=400", pages.get(0));

        // Its service button, tapped a second later, opens the service that the backend gives the commodity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StandInSession.tap(main.findViewById(R.id.life_service_btn_1));
        assertNotNull(MeScreens.started(main, com.obdavex.app.supercommunity.client.UserServiceActivity.class));
    }

    @Test
    public void aLoggedOutResidentsTapOnTheFirstCommoditysServiceButtonOpensTheLogin() {
        // Logging out before MainActivity is built makes the life tab load with no user, and the
        // service button then starts LoginWeChatActivity.
        UserSession.getInstance().logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityLifeFragment life = openLifeTab(main);
        StandInSession.await(() -> life.adapter != null && life.adapter.getCount() > 0);
        scrollTo(life, 45);
        MeScreens.awaitText(life.listContainer, "有机蔬菜礼盒");
        StandInSession.tap(main.findViewById(R.id.life_service_btn_1));
        assertNotNull(MeScreens.started(main, LoginWeChatActivity.class));
    }

    @Test
    public void theLifeTabShowsTheActivitiesOfTheChosenCommunity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityLifeFragment life = openLifeTab(main);
        // activities stays empty until a type 41 row exists, so this waits for the activity
        // answer.
        StandInSession.await(() -> !activities(life).isEmpty());
        // Community 1 has two activities, in this order.
        assertEquals(Arrays.asList("亲子手工课", "中秋联欢会"), activities(life));
        scrollTo(life, 41);
        MeScreens.awaitText(life.listContainer, "亲子手工课");

        // The community select's other communities of 上海: 翠湖苑.
        StandInSession.tap(life.floorText);
        // start builds the started CommunityTabActivity so the test can drive it.
        CommunityTabActivity select = MeScreens.start(MeScreens.started(main, CommunityTabActivity.class));
        // Tab 1 holds CommunityOtherFragment, the list of the city's other communities.
        StandInSession.tap(select.mTab.getTabAt(1).view);
        ListView communities = null;
        // Keeps the last CommunityOtherFragment found; communities stays null if there is none.
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityOtherFragment) {
                communities = fragment.getView().findViewById(R.id.default_setting_city_list);
            }
        }
        MeScreens.awaitText(communities, "翠湖苑");
        // Picking 翠湖苑 makes the life tab reload its activities, which become just 义诊进社区.
        StandInSession.tapItem(communities, communities.getPositionForView(MeScreens.find(communities, "翠湖苑")));

        StandInSession.await(() -> Arrays.asList("义诊进社区").equals(activities(life)));
        scrollTo(life, 41);
        MeScreens.awaitText(life.listContainer, "义诊进社区");
    }

    @Test
    public void theLifeTabShowsTheLastCommodityOfAnOddCountInARowOfItsOwn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityLifeFragment life = openLifeTab(main);
        // The backend has three commodities: two rows (45), the second with the third one alone.
        List<String> names = new ArrayList<>();
        // Rebuilds names from scratch on every poll, in adapter order, so a half-loaded list is
        // never mixed with an earlier read.
        StandInSession.await(() -> {
            names.clear();
            for (int i = 0; life.adapter != null && i < life.adapter.getCount(); i++) {
                if (life.adapter.getItemViewType(i) == 45) {
                    for (Object item : ((CommunityLifeFragment.CardRow) life.adapter.getItem(i).getData()).getItems()) {
                        names.add(((LifeLoveEntityWrapper.DataBean) item).getName());
                    }
                }
            }
            return !names.isEmpty();
        });
        // Three names over two rows, 2 + 1, the odd one in a row of its own.
        assertEquals(Arrays.asList("有机蔬菜礼盒", "进口牛奶 1L", "家用工具箱"), names);
        scrollTo(life, 45);
        // Finding its text on screen shows that the single-item row renders.
        MeScreens.awaitText(life.listContainer, "家用工具箱");
    }

    @Test
    public void aPageOfCommoditiesAnsweredWithoutAListStillEndsTheLoadMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityLifeFragment life = openLifeTab(main);
        StandInSession.await(() -> life.adapter != null && life.adapter.getCount() > 0);
        // Selecting the last row and pumping for 300 ms brings the load-more footer into view
        // before the pull.
        life.pullLayout.getListView().setSelection(life.adapter.getCount() - 1);
        MeScreens.pump(300);
        // The footer's text comes from the pull layout library and tells its load-more state.
        TextView footer = life.pullLayout.findViewById(com.d.lib.pulllayout.R.id.tv_load_more);
        String loading = footer.getContext().getString(com.d.lib.pulllayout.R.string.lib_pull_list_load_more_loading);
        // Pulling up starts a load, and the footer shows the library's loading text.
        MeScreens.pullUp(life.pullLayout);
        assertEquals(loading, footer.getText().toString());

        // The backend answers the page as a success that carries no list.
        new LifeLoveCallback(life, life.pullLayout).onSuccess(new LifeLoveEntityWrapper());
        // Fed a wrapper that has no list, the callback must still take the footer out of its
        // loading state.
        assertNotEquals(loading, footer.getText().toString());
    }


    /** The titles of the life tab's activity card (type 41), which its headline shows in turn. */
    private static List<String> activities(CommunityLifeFragment life) {
        // Each type 41 row holds a LifeActivitysEntityWrapper whose list gives the titles; with no
        // adapter the result is empty.
        List<String> titles = new ArrayList<>();
        for (int i = 0; life.adapter != null && i < life.adapter.getCount(); i++) {
            if (life.adapter.getItemViewType(i) == 41) {
                for (LifeActivitysEntityWrapper.LifeActivitysBean a : ((LifeActivitysEntityWrapper) life.adapter.getItem(i).getData()).getData()) {
                    titles.add(a.getTitle());
                }
            }
        }
        return titles;
    }

    /**
     * Precondition: a row of the type exists, because the loop stops only on a match.
     */
    private static void scrollTo(CommunityLifeFragment life, int type) {
        int row = 0;
        while (life.adapter.getItemViewType(row) != type) {
            row++;
        }
        // Selecting the row and pumping 300 ms lays out its views, so lookups through
        // listContainer can reach them.
        life.pullLayout.getListView().setSelection(row);
        MeScreens.pump(300);
    }

    /** Taps the main screen's life tab (the first); the life page once shown. */
    private static CommunityLifeFragment openLifeTab(MainActivity main) {
        // The first tab of the TabHost's TabWidget; the tap goes to its tab_item_layout child.
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        StandInSession.tap(tabs.getChildTabViewAt(0).findViewById(R.id.tab_item_layout));
        // Waits for the fragment to be resumed, not just added.
        StandInSession.await(() -> shown(main) != null);
        return shown(main);
    }

    /**
     * Returns the first resumed CommunityLifeFragment, or null while there is none.
     */
    private static CommunityLifeFragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityLifeFragment && fragment.isResumed()) {
                return (CommunityLifeFragment) fragment;
            }
        }
        return null;
    }
}
