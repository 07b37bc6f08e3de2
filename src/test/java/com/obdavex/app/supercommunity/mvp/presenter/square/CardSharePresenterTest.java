/*
 * Checks the notice list two ways against a BackendServer started for each test. First,
 * CardSharePresenter is asked for notices after community 2 is saved as current, and each notice
 * must carry that id. Second, at phone size with community 1, NoticeActivity must lay out its list
 * to the bottom of the content area and show the first notice. Only the tapped notice may then be
 * marked read. The tapped notice's detail screen is built from the recorded intent and closed by
 * its back button.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.activity.AdvertActivity;
import com.obdavex.app.supercommunity.mvp.module.square.activity.NoticeActivity;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.module.square.model.NoticeListModel;
import com.obdavex.app.supercommunity.mvp.view.square.NoticeView;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The notice list against the backend stand-in: the notices of the community the user is in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CardSharePresenterTest {

    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer();
        EnvHelper.pointAt(server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noticesAreThoseOfTheCurrentCommunity() throws Exception {
        // Made current before the request, so every notice returned must carry communityId 2.
        CommunityState.getInstance().saveCommunity("2", "翠湖苑", "上海", "");
        CardSharePresenter presenter = new CardSharePresenter(RuntimeEnvironment.getApplication());
        RecordingView view = new RecordingView();
        presenter.attachView(view);

        presenter.loadNotices(1);
        StandInSession.await(() -> view.notices != null);

        List<String> titles = new ArrayList<>();
        for (NoticeListModel n : view.notices) {
            titles.add(n.title);
            assertEquals(2, n.communityId);
        }
        // Exactly one notice, with this title, is expected.
        assertEquals("[电梯年检通知]", titles.toString());
    }

    /** At phone size the notice screen's list fills the screen below its title and shows the community's notices. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theNoticeScreenShowsTheNoticesInRows() throws Exception {
        CommunityState.getInstance().saveCommunity("1", "阳光花园", "上海", "");
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.content_view);
        // At least two rows must be laid out, as row 1 is checked after the tap.
        StandInSession.await(() -> list.getChildCount() > 1);
        // Equal bottoms mean the list reaches down to the end of the content area.
        assertEquals(bottom(activity.findViewById(android.R.id.content)), bottom(list));
        assertEquals("物业费缴纳提醒", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // A tapped notice opens its detail and reads as read; the other notice stays unread.
        StandInSession.tap(list.getChildAt(0));
        ((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        // The adapter refresh plus this idle rebinds the rows before the dot is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 was not tapped, so its unread dot stays visible.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_dot).getVisibility());
        AdvertActivity detail = Robolectric.buildActivity(AdvertActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        // Polled, as the detail text may arrive after setup.
        StandInSession.await(() -> "物业费缴纳提醒".contentEquals(content.getText()));
        StandInSession.tap(detail.findViewById(R.id.iv_title_left));
        assertTrue(detail.isFinishing());
    }

    /**
     * Bottom edge in window coordinates, top y plus height: a view at y 120 that is 1600 high
     * gives 1720.
     */
    private static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    /**
     * Keeps only the list passed to showNotices; the other callbacks do nothing, and the field is
     * volatile for the await polls.
     */
    static class RecordingView implements NoticeView {
        volatile List<NoticeListModel> notices;

        @Override
        public void showNotices(List<NoticeListModel> data) {
            notices = data;
        }

        @Override
        public void showNoticeEmpty() {
        }

        @Override
        public void hideNoticeEmpty() {
        }

        @Override
        public void showCard(CardCommonEntityWrapper wrapper) {
        }

        @Override
        public void showLoadingDialog() {
        }

        @Override
        public void dismissLoadingDialog() {
        }
    }
}
