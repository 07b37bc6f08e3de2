/*
 * Checks that UserCertPresenter builds the community select list from the certifications the
 * backend server holds. setUp starts a BackendServer, points EnvHelper at it, logs in by SMS code
 * and puts the token into the UserSession singleton before any presenter runs. Each test certifies
 * communities through the backend and saves a current community in the CommunityState singleton.
 * It then calls load(), which runs the presenter against a recording view and blocks until the
 * list arrives. tearDown clears the session and stops the server, so no login or server carries
 * over to the next test.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import static org.junit.Assert.assertEquals;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.LoginBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;
import com.obdavex.app.supercommunity.mvp.view.square.UserCertView;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The community select list against the backend stand-in: the user's certified communities, the
 * current one first under a header, then a divider and the others.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UserCertPresenterTest {

    private BackendServer server;
    private String token;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer();
        EnvHelper.pointAt(server.start(0));
        // The token serves two uses: it authorises the direct posts in each test, and through the
        // session it authorises the presenter's own requests.
        token = StandInSession.smsLogin(server, "13944445555");
        LoginBean login = new LoginBean();
        login.access_token = token;
        UserSession.getInstance().setLoginBean(login);
    }

    @After
    public void tearDown() {
        // The session is a singleton, so the login bean has to be cleared or the next test would
        // start out logged in.
        UserSession.getInstance().setLoginBean(null);
        server.stop();
    }

    @Test
    public void theCurrentCommunityComesFirstUnderAHeaderAndTheOthersAfterADivider() throws Exception {
        // The user is certified in communities 1 and 2, and 2 is saved as current. So 2 has to
        // lead under the header, and 1 follows the divider.
        StandInSession.post(server, "/api/community/authCardInfo", "access_token", token, "communityId", "1");
        StandInSession.post(server, "/api/community/authCardInfo", "access_token", token, "communityId", "2");
        CommunityState.getInstance().saveCommunity("2", "翠湖苑", "上海", "");

        List<UserCertModel> list = load();

        List<String> rows = new ArrayList<>();
        // Each row is reduced to a label: view_type 0 reads as header, 1 as divider, and anything
        // else as the community id. The list header, community 2, divider, community 1 therefore
        // prints as "[header, 2, divider, 1]".
        for (UserCertModel m : list) rows.add(m.view_type == 0 ? "header" : m.view_type == 1 ? "divider" : String.valueOf(m.communityId));
        assertEquals("[header, 2, divider, 1]", rows.toString());
        // Index 1 is the current community's row, right after the header, and it must carry the
        // certified row type.
        assertEquals(UserCertModel.TYPE_AUTH, list.get(1).view_type);
    }

    @Test
    public void withoutTheCurrentCommunityThereIsNoHeaderNorDivider() throws Exception {
        StandInSession.post(server, "/api/community/authCardInfo", "access_token", token, "communityId", "1");
        // Community 2 is current but the user is certified only in 1. With no current row to show,
        // neither the header nor the divider appears, and the list is just community 1.
        CommunityState.getInstance().saveCommunity("2", "翠湖苑", "上海", "");

        List<UserCertModel> list = load();

        assertEquals(1, list.size());
        assertEquals(1, list.get(0).communityId);
    }

    private List<UserCertModel> load() throws Exception {
        UserCertPresenter presenter = new UserCertPresenter(RuntimeEnvironment.getApplication());
        RecordingView view = new RecordingView();
        presenter.attachView(view);
        presenter.loadUserCerts();
        // loadSuccess arrives asynchronously, so the test polls until the view has recorded a
        // list. The field is volatile so that the callback thread's write is visible here.
        StandInSession.await(() -> view.certs != null);
        return view.certs;
    }

    /**
     * Only loadSuccess records anything, and every other callback of the view interface is left
     * empty.
     */
    static class RecordingView implements UserCertView {
        volatile List<UserCertModel> certs;

        @Override
        public void loadSuccess(List<UserCertModel> data) {
            certs = data;
        }

        @Override
        public void loadError() {
        }

        @Override
        public void getData() {
        }

        @Override
        public void onLikeError(String communityId) {
        }

        @Override
        public void showLikes(String communityId, List<CommunityLikeModel> datas) {
        }

        @Override
        public void showCerts(List<UserCertModel> datas) {
        }

        @Override
        public void showCertEmpty() {
        }
    }
}
