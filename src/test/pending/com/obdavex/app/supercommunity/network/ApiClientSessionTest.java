package com.obdavex.app.supercommunity.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs in through ApiClient against a backend on 127.0.0.1, keeps the tokens in the session, and
 * has a later request refreshed and retried when the backend says the access token expired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApiClientSessionTest {

    private HttpServer server;
    private Backend backend;

    @Before
    public void startBackend() throws IOException {
        backend = new Backend();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", backend);
        server.start();
        AppConfig.devBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopBackend() {
        server.stop(0);
    }

    @Test
    public void loginKeepsTokensAndAnExpiredTokenIsRefreshedAndTheRequestRetried() {
        LoginRecorder login = new LoginRecorder();
        CommunityApi.getInstance().login("13800000000", "secret", login, null);
        awaitResult(login);
        assertNotNull(login.error, login.result);
        UserSession.getInstance().setLoginBean(login.result.data);
        assertEquals("A1", UserSession.getInstance().getAccessToken());

        backend.expireAccessToken();
        MeRecorder me = new MeRecorder();
        CommunityApi.getInstance().getMyUserInfo(UserSession.getInstance().getAccessToken(), me, null);
        awaitResult(me);

        assertNotNull(me.error, me.result);
        assertEquals(7, me.result.getData().getUser().getId());
        assertEquals("A2", UserSession.getInstance().getAccessToken());
        assertEquals("R2", UserSession.getInstance().getRefreshToken());
        assertEquals("[R1]", backend.refreshTokensSeen.toString());
        assertEquals("[A1, A2]", backend.userInfoTokensSeen.toString());
    }

    @Test
    public void aRefusedRefreshLogsOutAndTheCallerGetsTheError() {
        LoginRecorder login = new LoginRecorder();
        CommunityApi.getInstance().login("13800000000", "secret", login, null);
        awaitResult(login);
        UserSession.getInstance().setLoginBean(login.result.data);

        backend.expireAllTokens();
        MeRecorder me = new MeRecorder();
        CommunityApi.getInstance().getMyUserInfo(UserSession.getInstance().getAccessToken(), me, null);
        awaitResult(me);

        assertEquals(null, me.result);
        assertEquals("login again / login again", me.error);
        assertEquals("", UserSession.getInstance().getAccessToken());
        assertEquals("[A1]", backend.userInfoTokensSeen.toString());
    }

    private static void awaitResult(Recorder recorder) {
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer from the backend", recorder.done);
    }

    abstract static class Recorder<T> extends Callback2<T> {
        volatile boolean done;
        T result;
        String error;

        @Override
        public void onSuccess(T data) {
            result = data;
            done = true;
        }

        @Override
        public void onError(String errorMessage, String detailMessage) {
            error = errorMessage + " / " + detailMessage;
            done = true;
        }
    }

    static class LoginRecorder extends Recorder<LoginEntityWrapper> {
    }

    static class MeRecorder extends Recorder<MeEntityWrapper> {
    }

    /**
     * Answers login, refreshToken and getMyUserInfo from the form fields it is sent. Only the
     * latest access token it issued is valid, until expireAccessToken.
     */
    static class Backend implements HttpHandler {
        final List<String> refreshTokensSeen = new CopyOnWriteArrayList<>();
        final List<String> userInfoTokensSeen = new CopyOnWriteArrayList<>();
        private volatile String validAccessToken;
        private volatile String validRefreshToken;
        private int issued;

        void expireAccessToken() {
            validAccessToken = null;
        }

        void expireAllTokens() {
            validAccessToken = null;
            validRefreshToken = null;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = readForm(exchange);
            String path = exchange.getRequestURI().getPath();
            String json;
            if (path.endsWith("/api/community/account/login")) {
                json = "13800000000".equals(form.get("phone")) && "secret".equals(form.get("passwd"))
                        ? issueTokens() : "{\"status\":400,\"code\":\"2001\",\"message\":\"wrong password\"}";
            } else if (path.endsWith("/api/community/account/refreshToken")) {
                refreshTokensSeen.add(form.get("refresh_token"));
                json = form.get("refresh_token") != null && form.get("refresh_token").equals(validRefreshToken)
                        ? issueTokens() : "{\"status\":401,\"code\":\"1002\",\"message\":\"login again\"}";
            } else if (path.endsWith("/api/community/user/getMyUserInfo")) {
                userInfoTokensSeen.add(form.get("access_token"));
                json = form.get("access_token") != null && form.get("access_token").equals(validAccessToken)
                        ? "{\"status\":200,\"code\":\"0000\",\"data\":{\"user\":{\"id\":7,\"nickname\":\"n7\"}}}"
                        : "{\"status\":401,\"code\":\"1001\",\"message\":\"token expired\"}";
            } else {
                json = "{\"status\":404,\"code\":\"404\",\"message\":\"no such endpoint\"}";
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }

        private synchronized String issueTokens() {
            issued++;
            validAccessToken = "A" + issued;
            validRefreshToken = "R" + issued;
            return "{\"status\":200,\"code\":\"0000\",\"data\":{\"access_token\":\"" + validAccessToken
                    + "\",\"refresh_token\":\"" + validRefreshToken + "\",\"user_id\":7}}";
        }

        private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
            Map<String, String> form = new HashMap<>();
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            return form;
        }
    }
}
