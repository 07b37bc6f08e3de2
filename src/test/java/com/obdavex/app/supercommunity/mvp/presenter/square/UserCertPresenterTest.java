package com.obdavex.app.supercommunity.mvp.presenter.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.supercommunity.App;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
        token = smsLogin("13944445555");
        LoginBean login = new LoginBean();
        login.access_token = token;
        UserSession.getInstance().setLoginBean(login);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().setLoginBean(null);
        server.stop();
    }

    @Test
    public void theCurrentCommunityComesFirstUnderAHeaderAndTheOthersAfterADivider() throws Exception {
        post("/api/community/authCardInfo", "access_token", token, "communityId", "1");
        post("/api/community/authCardInfo", "access_token", token, "communityId", "2");
        CommunityState.getInstance().saveCommunity("2", "翠湖苑", "上海", "");

        List<UserCertModel> list = load();

        List<String> rows = new ArrayList<>();
        for (UserCertModel m : list) rows.add(m.view_type == 0 ? "header" : m.view_type == 1 ? "divider" : String.valueOf(m.communityId));
        assertEquals("[header, 2, divider, 1]", rows.toString());
        assertEquals(UserCertModel.TYPE_AUTH, list.get(1).view_type);
    }

    @Test
    public void withoutTheCurrentCommunityThereIsNoHeaderNorDivider() throws Exception {
        post("/api/community/authCardInfo", "access_token", token, "communityId", "1");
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
        await(() -> view.certs != null);
        return view.certs;
    }

    private String smsLogin(String phone) throws IOException {
        String verifyToken = post("/api/community/account/sendMobileVerifyCode", "type", "2", "phone", phone)
                .getJSONObject("data").getString("verifyToken");
        return post("/api/community/account/quickLogin", "phone", phone,
                "verify_code", server.store().lastCode(phone), "verify_token", verifyToken)
                .getJSONObject("data").getString("access_token");
    }

    private JSONObject post(String path, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return JSON.parseObject(body.toString("UTF-8"));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the backend", done.call());
    }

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
