package com.obdavex.app.supercommunity.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.DeviceIdUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.utils.FileUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Posts ApiClient's form requests with OkHttp and hands each answer to HttpCallback, which parses
 * it into the type argument of the caller's Callback2. Results and errors reach the callback on
 * the main thread.
 */
public class HttpManager {

    /**
     * Volatile for the double-checked getInstance below.
     */
    private static volatile HttpManager instance;
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so every result, error and logout posted through it runs on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 服务器下发的Cookie，登出时清空
    private String token;

    HttpManager() {
        client = new OkHttpClient();
        // Each limit covers its own phase; none of them caps the whole call.
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(10, TimeUnit.SECONDS);
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the form and keeps the cookie the server sets.
     */
    public CallHolder request(String url, HashMap<String, String> params, Callback2 callback, Object tag) {
        // Cookie saving is on here and for uploads; only requestPlain turns it off.
        return request(url, new CardItemFactory(params, null, null, tag), callback, true);
    }

    /**
     * Posts the form like request, but leaves the stored cookie as it is.
     */
    public CallHolder requestPlain(String url, HashMap<String, String> params, Callback2 callback, Object tag) {
        return request(url, new CardItemFactory(params, null, null, tag), callback, false);
    }

    /**
     * Posts the form as multipart with the file under fileKey.
     */
    public CallHolder upload(String url, HashMap<String, String> params, String fileKey, File file, Callback2 callback, Object tag) {
        return request(url, new CardItemFactory(params, fileKey, file, tag), callback, true);
    }

    /**
     * Builds the request from requestInfo's parameters each time, so a retry after a token refresh
     * sends the parameters as they are now.
     */
    CallHolder request(String url, CardItemFactory requestInfo, Callback2 callback, boolean saveCookie) {
        // Replaced on every call, so getRequest returns the latest build.
        requestInfo.request = buildRequest(url, requestInfo);
        Call call = client.newCall(requestInfo.getRequest());
        CallHolder callHolder = new CallHolder();
        callHolder.setCall(call);
        call.enqueue(new HttpCallback(this, call, callback, saveCookie, requestInfo, url));
        return callHolder;
    }

    private Request buildRequest(String url, CardItemFactory requestInfo) {
        HashMap<String, String> params = requestInfo.params;
        // This goes into the stored map, which is the caller's own map when one was given; any
        // device_id the caller set is replaced.
        params.put("device_id", DeviceIdUtils.getPersistentDeviceId(App.getInstance()));
        LogUtil.logDebugWithTag("rf_request", "=====post=====\n" + url + "\n-----content-----");
        RequestBody body;
        if (requestInfo.file == null) {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            // Empty keys and null values are left out, but an empty string value is still sent.
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(key) && value != null) {
                    builder.add(key, value);
                }
            }
            body = builder.build();
        } else {
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(key) && value != null) {
                    builder.addFormDataPart(key, value);
                }
            }
            // The file part comes after all the form fields; its media type comes from
            // FileUtil.getMIMEType.
            builder.addFormDataPart(requestInfo.fileKey, requestInfo.file.getName(),
                    RequestBody.create(MediaType.parse(FileUtil.getMIMEType(requestInfo.file)), requestInfo.file));
            body = builder.build();
        }
        Request.Builder builder = new Request.Builder().url(url).post(body);
        // No Cookie header is sent while no token is stored.
        if (!TextUtils.isEmpty(getToken())) {
            builder.header("Cookie", getToken());
        }
        // An empty string tag counts as none; any other tag is attached as its toString, so
        // matching by tag works on that string.
        if (requestInfo.tag != null && !"".equals(requestInfo.tag)) {
            builder.tag(requestInfo.tag.toString());
        }
        return builder.build();
    }

    public String getToken() {
        // Read from SharedPrefs once; while nothing is stored it is read again on each call.
        if (token == null) {
            token = SharedPrefs.getInstance().getString("key_cookie");
        }
        return token;
    }

    public void setToken(String token) {
        // Memory and prefs are updated together, so the cookie survives a restart.
        this.token = token;
        SharedPrefs.getInstance().putString("key_cookie", token);
    }

    void saveCookie(String cookie) {
        setToken(cookie);
    }

    /**
     * The class of the type argument that the callback's class gives to its generic superclass,
     * or Object when it gives none.
     */
    Class getGenericType(Class clazz, int index) {
        // Example: for new Callback2<EntityWrapper>(){} the superclass is
        // Callback2<EntityWrapper>, and index 0 gives EntityWrapper.class.
        Type type = clazz.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) type).getActualTypeArguments();
        // Only the direct superclass is read; an argument that is itself generic, such as
        // List<String>, or a type variable gives Object.
        if (index < 0 || index >= params.length || !(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class) params[index];
    }

    void postSuccess(Object data, Callback2 callback) {
        // With no callback nothing is posted and the result is dropped.
        if (callback != null) {
            mainHandler.post(new ResultRunnable(this, callback, data));
        }
    }

    void postError(String errorMessage, String detailMessage, Callback2 callback) {
        if (callback != null) {
            mainHandler.post(new ErrorRunnable(this, callback, errorMessage, detailMessage));
        }
    }

    /**
     * The server no longer accepts this login: the session is logged out before the caller hears
     * of it.
     */
    void handleLoginInvalid(Callback2 callback, EntityWrapper entity, String result) {
        String message = entity.getMessage();
        // Posted before the error on the same main queue, so the logout runs before the caller's
        // error handler.
        mainHandler.post(new LoginInvalidRunnable(this, message));
        postError(message, message, callback);
    }

    /**
     * The account is being cancelled: the caller gets the wrapper through onFailure.
     */
    void handleReCancel(Callback2 callback, EntityWrapper entity) {
        // As with postSuccess, nothing is posted without a callback.
        if (callback != null) {
            mainHandler.post(new SuccessRunnable(this, callback, entity));
        }
    }

    /**
     * One request as HttpManager sends it: its form parameters, the file of an upload, the tag, and
     * the OkHttp request last built from them.
     */
    static class CardItemFactory {
        final HashMap<String, String> params;
        final String fileKey;
        final File file;
        final Object tag;
        /**
         * Null until the first build.
         */
        Request request;

        CardItemFactory(HashMap<String, String> params, String fileKey, File file, Object tag) {
            // A null map becomes an empty one, so buildRequest can always add device_id.
            this.params = params != null ? params : new HashMap<String, String>();
            this.fileKey = fileKey;
            this.file = file;
            this.tag = tag;
        }

        Request getRequest() {
            return request;
        }
    }
}
