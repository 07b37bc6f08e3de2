/*
 * Drives CommunitySearchFragment, and the result screens it opens, against the backend of a
 * StandInSession that is created before each test and stopped after it. A search is made by typing
 * into searchEdit and then tapping the title bar's right text, found with rightText, or by the
 * keyboard's send action. The test then takes the next intent started from the fragment's
 * activity. When it needs the results, it builds CommonFragmentActivity from that intent with
 * Robolectric and finds CommunitySearchResultFragment in enpty_frame_layout. hitIn chains these
 * steps for one tab and returns that tab's fragment, and the last test reuses it to pull the
 * circle list up.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.widget.tab.TabLayout;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The search box: a keyword opens the result screen (type 13), which shows a tab only for
 * the kinds with hits, and goes into the history; an empty box opens nothing and stores nothing.
 * Goods, services and circles each show in their own tab's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunitySearchFragmentTest {
    /**
     * Created without a login; the tests use it only through its server, which one test stops so
     * that the next page fails.
     */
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
    public void aKeywordOpensTheResultsAndIsKeptInTheHistory() {
        // searchBox gives the fragment its id argument, and show attaches it so its view and
        // searchEdit exist.
        CommunitySearchFragment fragment = StandInSession.show(searchBox());
        fragment.searchEdit.setText("钥匙");
        // The search starts from a tap on the right-hand title text.
        StandInSession.tap(rightText(fragment));

        Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(CommonFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((short) 13, next.getShortExtra("type", (short) 0));
        // historyWords is read straight from the fragment, so the word must be in it right after
        // the tap, before any result screen exists.
        assertTrue(fragment.historyWords.contains("钥匙"));

        // Only the cards hold the word, so the results show the summary tab and the cards' tab.
        CommunitySearchResultFragment results = (CommunitySearchResultFragment) Robolectric.buildActivity(
                CommonFragmentActivity.class, next).setup().get().getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout);
        // tabs holds the names of the tabs shown and stays empty until the answer arrives, so the
        // test waits before comparing the whole list, order included.
        StandInSession.await(() -> !results.tabs.isEmpty());
        assertEquals(Arrays.asList("综合", "帖子"), results.tabs);
    }

    @Test
    public void anEmptyBoxOpensNothingAndStoresNothing() {
        CommunitySearchFragment fragment = StandInSession.show(searchBox());
        // The size is taken first, so the check holds whatever the history already contained.
        int before = fragment.historyWords.size();
        StandInSession.tap(rightText(fragment));

        // getNextStartedActivity returns null only when nothing was started, so any started screen
        // fails this.
        assertNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());
        assertEquals(before, fragment.historyWords.size());
    }

    @Test
    public void theKeyboardsSendKeySearches() throws InterruptedException {
        CommunitySearchFragment fragment = StandInSession.show(searchBox());
        fragment.searchEdit.setText("钥匙");
        // The app drops a search within a second of the last one (SystemUtil.isRepeatedClick).
        Thread.sleep(1001);
        // A soft keyboard hands its action key over with no key event.
        fragment.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);

        // The send action alone must start the result screen with type 13, as the tap does.
        Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals((short) 13, next.getShortExtra("type", (short) 0));
    }

    @Test
    public void theHotWordsAreChipsThatSearchForTheirWord() {
        CommunitySearchFragment fragment = StandInSession.show(searchBox());
        ViewGroup hot = fragment.getView().findViewById(R.id.search_hot_flowLayout);
        // The hot words come from the backend, so the flow layout has no chips until that answer
        // is handled.
        StandInSession.await(() -> hot.getChildCount() > 0);

        TextView chip = (TextView) hot.getChildAt(0);
        // The first chip must be the seeded hot word; tapping it searches that word, which puts it
        // in the history.
        assertEquals("物业", chip.getText().toString());
        StandInSession.tap(chip);
        assertTrue(fragment.historyWords.contains("物业"));
    }

    @Test
    public void goodsServicesAndCirclesShowInTheirOwnTabs() {
        // Each call runs a whole search and gives the word, the tab's name, the fragment class
        // that tab shows, and a text of the seeded hit that fragment must display.
        hitIn("牛奶", "商品", CommunitySearchResultCommodityFragment.class, "进口牛奶 1L");
        hitIn("保洁", "服务", CommunitySearchResultServiceFragment.class, "家政保洁");
        hitIn("花园", "社区圈", CommunitySearchResultCircleFragment.class, "阳光花园");
    }

    @Test
    public void pullingUpAOnePageCircleResultAddsNoCopiesAndCanPullAgain() {
        CommunitySearchResultCircleFragment circles = hitIn("花园", "社区圈", CommunitySearchResultCircleFragment.class, "阳光花园");
        // The footer view and its loading text come from the pull layout library's own resources,
        // so the check follows whatever wording the library uses.
        TextView footer = circles.refreshLayout.findViewById(com.d.lib.pulllayout.R.id.tv_load_more);
        String loading = footer.getContext().getString(com.d.lib.pulllayout.R.string.lib_pull_list_load_more_loading);
        // Two pull-ups on a result that fits in one page: after each, the footer must show the
        // loading text at once and leave it once the answer comes.
        for (int pull = 0; pull < 2; pull++) {
            MeScreens.pullUp(circles.refreshLayout);
            assertEquals(loading, footer.getText().toString());
            StandInSession.await(() -> !loading.equals(footer.getText().toString()));
        }
        // After both pulls the adapter still holds the one circle, so neither pull appended a copy
        // of the page.
        assertEquals(1, circles.adapter.getCount());

        // A next page that fails ends the pull and keeps the circle shown.
        session.server.stop();
        MeScreens.pullUp(circles.refreshLayout);
        // The footer leaving the loading text shows that the failed request ended the pull.
        StandInSession.await(() -> !loading.equals(footer.getText().toString()));
        assertTrue(circles.refreshLayout.isShown());
    }


    /** Searches the word from the box, taps the results' tab and waits for the hit in that tab's own list. */
    private static <F extends Fragment> F hitIn(String word, String tab, Class<F> page, String hit) {
        // A new search box for each call; show attaches it to its own host.
        CommunitySearchFragment box = StandInSession.show(searchBox());
        box.searchEdit.setText(word);
        StandInSession.tap(rightText(box));
        // Builds the result screen from the intent the tap started; a search that started nothing
        // gives null here and the build fails.
        FragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class,
                shadowOf(box.requireActivity()).getNextStartedActivity()).setup().get();
        CommunitySearchResultFragment results = (CommunitySearchResultFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout);
        // Waits for the named tab, then taps the radio button at that tab's index in the
        // TabLayout's group, so the order of tabs must match the order of its buttons.
        StandInSession.await(() -> results.tabs.contains(tab));
        StandInSession.tap(((TabLayout) results.getView().findViewById(R.id.tab_layout)).getRadioGroup().getChildAt(results.tabs.indexOf(tab)));
        // The tab's fragment may not exist right after the tap, so the activity's fragments are
        // searched until one of the class appears.
        StandInSession.await(() -> pageOf(activity, page) != null);
        MeScreens.awaitText(pageOf(activity, page).getView(), hit);
        return page.cast(pageOf(activity, page));
    }

    /**
     * Returns the first fragment in the activity's fragment manager that is an instance of the
     * class, or null if there is none.
     */
    private static Fragment pageOf(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f;
        }
        return null;
    }

    /** The search box as CommonFragmentActivity opens it (type 12): with the community id argument. */
    private static CommunitySearchFragment searchBox() {
        CommunitySearchFragment fragment = new CommunitySearchFragment();
        Bundle args = new Bundle();
        // The id key is present but holds null, as the search box gets it when no community is
        // given.
        args.putString("id", null);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The search button is the right-hand text of the title bar, reached through
     * TitleCommonLayout, so the fragment's view must already be built.
     */
    private static android.view.View rightText(CommunitySearchFragment fragment) {
        return ((TitleCommonLayout) fragment.getView().findViewById(R.id.title_layout)).getTitle_bar_right_txt();
    }
}
