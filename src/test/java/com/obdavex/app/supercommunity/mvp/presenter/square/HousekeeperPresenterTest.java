/*
 * Tests the housekeeper rating path against a BackendServer started for each test, with a resident
 * logged in by SMS. setUp builds the server, the login, an empty UserBean and a presenter with its
 * recording view; tearDown clears the session. The first test rates housekeeper emp-1 through the
 * presenter, then reloads its comments and details to find that rating. The second certifies the
 * card for community 1 and finds the housekeeper card in SquareFragment's list. It follows the
 * card's tap to the service screen and on to the rating screen, submits there, and reads the new
 * rating back through the presenter.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.Fragment.square.SquareFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.HomeCardAdapter;
import com.obdavex.app.supercommunity.mvp.data.data.LoginBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperCommentModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.mvp.view.square.HousekeeperView;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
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
import java.util.List;

/**
 * The housekeeper and its feedback against the backend stand-in: a rating sent for a housekeeper
 * shows in that housekeeper's comment list, and its details come back for the one picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HousekeeperPresenterTest {

    private BackendServer server;
    private HousekeeperPresenter presenter;
    private RecordingView view;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer();
        EnvHelper.pointAt(server.start(0));
        LoginBean login = new LoginBean();
        // The SMS login's token becomes the session's access token, which the certification post
        // in the second test also reads.
        login.access_token = StandInSession.smsLogin(server, "13922223333");
        UserSession.getInstance().setLoginBean(login);
        // Both login and user are set here, and both are cleared in tearDown.
        UserSession.getInstance().setUserBean(new UserBean());
        presenter = new HousekeeperPresenter(RuntimeEnvironment.getApplication());
        view = new RecordingView();
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().setLoginBean(null);
        UserSession.getInstance().setUserBean(null);
        server.stop();
    }

    @Test
    public void aRatingShowsInTheHousekeepersCommentsAndItsDetailsLoad() throws Exception {
        presenter.submitComment("emp-1", "", "4", "很负责");
        // Waits for either outcome, so a refusal ends the wait at once.
        StandInSession.await(() -> view.submitted || view.failed);
        assertTrue("rating refused", view.submitted);

        presenter.loadComments("emp-1", 1);
        StandInSession.await(() -> view.comments != null);
        // The server is new for each test, so the rating just sent is the only comment.
        assertEquals(1, view.comments.size());
        assertEquals("很负责", view.comments.get(0).evaluateContent);
        assertEquals(4.0, view.comments.get(0).evaluateScore, 0.001);

        HousekeeperModel picked = new HousekeeperModel();
        picked.empGuid = "emp-1";
        picked.communityId = 1;
        presenter.loadHousekeeperInfo(picked);
        StandInSession.await(() -> view.shown != null);
        assertEquals("emp-1", view.shown.empGuid);
        // One user has rated emp-1: the rating sent above.
        assertEquals(1, view.shown.evaluateUserNum);
    }

    /**
     * On the square, a resident's tap on the housekeeper card opens the housekeeper's screen, whose
     * rate button opens the rating screen; submit there sends the stars and text and closes it.
     */
    @Test
    public void theHousekeeperCardLeadsToTheRatingScreenWhichSendsTheRating() throws Exception {
        // The card is certified for community 1, and that community is saved as current, before
        // the square is shown.
        StandInSession.post(server, "/api/community/authCardInfo",
                "access_token", UserSession.getInstance().getAccessToken(), "communityId", "1");
        SharedPrefs.getInstance().putString("community", "1");
        SquareFragment square = StandInSession.show(new SquareFragment());
        ListView list = square.getView().findViewById(R.id.content_view);
        // The list fills in after its data arrives, so the wait is for a row of the manager type.
        StandInSession.await(() -> managerRow(list) >= 0);
        // ListView only creates views for rows on screen, so the manager row is scrolled into view
        // and the looper idled before its card is looked up.
        list.setSelection(managerRow(list));
        shadowOf(Looper.getMainLooper()).idle();
        View card = list.findViewById(R.id.manager_item);
        assertEquals("管家1号", ((TextView) card.findViewById(R.id.manager_name)).getText().toString());
        StandInSession.tap(card);
        // Peek leaves the intent in place for the get on the next line; polling with get would
        // consume it.
        StandInSession.await(() -> shadowOf(square.getActivity()).peekNextStartedActivity() != null);
        Intent started = shadowOf(square.getActivity()).getNextStartedActivity();
        // The card's tap opens the housekeeper screen in its service mode; TYPE_RATE below is the
        // rating mode of the same activity.
        assertEquals(HousekeeperActivity.TYPE_SERVICE, started.getIntExtra(HousekeeperActivity.EXTRA_TYPE, -1));

        HousekeeperActivity housekeeper = Robolectric.buildActivity(HousekeeperActivity.class, started).setup().get();
        MeScreens.awaitText(housekeeper.getWindow().getDecorView(), "管家1号");
        StandInSession.tap(housekeeper.findViewById(R.id.tv_comment));
        Intent rate = shadowOf(housekeeper).getNextStartedActivity();
        assertEquals(HousekeeperActivity.TYPE_RATE, rate.getIntExtra(HousekeeperActivity.EXTRA_TYPE, -1));

        HousekeeperActivity activity = Robolectric.buildActivity(HousekeeperActivity.class, rate).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_evaluate_content)).setText("来得及时");
        // No star is touched, yet the test expects a score of 5 to be read back, so 5 is the
        // untouched score the rating screen sends.
        StandInSession.tap(activity.findViewById(R.id.tv_title_right));
        StandInSession.await(activity::isFinishing);

        // Only the view's comments field is polled, and it is still null here because this test
        // has not loaded comments before.
        presenter.loadComments("emp-1", 1);
        StandInSession.await(() -> view.comments != null);
        assertEquals("来得及时", view.comments.get(0).evaluateContent);
        assertEquals(5.0, view.comments.get(0).evaluateScore, 0.001);
    }

    /**
     * Index of the first row whose view type is TYPE_MANAGER, or -1 while there is no adapter or
     * no such row; the adapter is checked on each pass.
     */
    private static int managerRow(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == HomeCardAdapter.TYPE_MANAGER) return i;
        }
        return -1;
    }

    /**
     * Fields are volatile for the await polls; hideLoading counts as a successful submit, while
     * hideLoadingMore and loadError both count as failure.
     */
    static class RecordingView implements HousekeeperView {
        volatile List<HousekeeperCommentModel> comments;
        volatile HousekeeperModel shown;
        volatile boolean submitted;
        volatile boolean failed;

        @Override
        public void loadSuccess(List<HousekeeperCommentModel> data) {
            comments = data;
        }

        @Override
        public void loadError() {
            failed = true;
        }

        @Override
        public void showHousekeeper(HousekeeperModel data) {
            shown = data;
        }

        @Override
        public void hideLoading() {
            submitted = true;
        }

        @Override
        public void hideLoadingMore() {
            failed = true;
        }

        @Override
        public void getData() {
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void showHousekeepers(List<HousekeeperModel> data) {
        }

        @Override
        public void showLoadingMore() {
        }

        @Override
        public void showLoadingDialog() {
        }

        @Override
        public void dismissLoadingDialog() {
        }
    }
}
