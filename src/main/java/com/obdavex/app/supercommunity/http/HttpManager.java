/*
 * Sends form or multipart POST requests through one shared OkHttpClient and delivers parsed
 * results to an OnResponseListener on the main thread. Each public post method builds an
 * HttpRequest, attaching the stored cookie and a device_id field, then requestAysn enqueues it.
 * The callback saves any Set-Cookie value and parses the body twice: once as EntityWrapper, and
 * once as the listener's generic type. It then routes by status to success, token refresh with a
 * retry, logout handling or an error. The cookie is shared state: setCookie writes it to memory
 * and SharedPreferences, and every later request reads it through getCookie.
 */
package com.obdavex.app.supercommunity.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.utils.DeviceIdUtil;
import com.obdavex.app.supercommunity.utils.FileUtil;
import com.obdavex.app.supercommunity.utils.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.utils.NetworkUtils2;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * PackageName：com.obdavex.app.supercommunity.http
 */
public class HttpManager {

    /**
     * Created lazily by getInstance; all callers share its client and cookie.
     */
    private static HttpManager mHttpManager;
    private String cookie;
    private OkHttpClient mOkHttpClient;

    /**
     * Connect, read and write each time out after 10 seconds; a timeout arrives as onFailure.
     */
    HttpManager() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
    }

    public static HttpManager getInstance() {
        if (mHttpManager == null) {
            mHttpManager = new HttpManager();
        }
        return mHttpManager;
    }

    /**
     * Always saves cookies; it is the same as calling postAysnSaveCookie.
     */
    public <T> HttpCall postAysn(String url, HashMap<String, String> map, final OnResponseListener<T> onResponseListener, Object tag) {
        return postAysnSaveCookie(url, map, onResponseListener, tag);
    }

    public <T> HttpCall postAysnSaveCookie(String url, HashMap<String, String> map, final OnResponseListener<T> onResponseListener, Object tag) {
        HttpRequest httpRequest = buildPostRequest(url, map, tag);
        return requestAysn(url, httpRequest, onResponseListener, true);
    }

    /**
     * 上传文件和参数
     * @param url
     * @param map
     * @param fileKey
     * @param file
     * @param onResponseListener
     * @param tag
     * @param <T>
     * @return
     */
    public <T> HttpCall postFileAndParam(String url, HashMap<String, String> map, String fileKey, File file, final OnResponseListener<T> onResponseListener, Object tag) {
        // Sent with saveCookie true, so a Set-Cookie header on the upload's response replaces the
        // stored cookie.
        HttpRequest httpRequest = buildPostFileAndParamRequest(url, map, fileKey, file, tag);
        return requestAysn(url, httpRequest, onResponseListener, true);
    }

    //封装请求
    private <T> HttpCall requestAysn(final String url, final HttpRequest httpRequest, final OnResponseListener<T> onResponseListener, final boolean saveCookie) {
        // The callback runs on an OkHttp worker thread, so every listener call is posted to the
        // main handler through successCallBack or errorCallBack.
        final Call call = mOkHttpClient.newCall(httpRequest.getRequest());
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // The toast appears only when the device reports no network; the listener still
                // gets the generic error unless the call was cancelled.
                if (!NetworkUtils2.isNetworkAvailable(ModelManager.getInstance().getAppContext())) {
                    ModelManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastRes(R.string.community_tips_net);
                        }
                    });
                }
                LogUtil.e("rf_request", "=====onFailure=====\n" + request.urlString() + "-----error-----\n" + e.getMessage());
                if (!call.isCanceled()) {
                    errorCallBack("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", onResponseListener);
                }
            }

            @Override
            public void onResponse(Response response) {
                String content = "";
                String erroMsg = "";
                EntityWrapper entityWrapper = null;
                try {
                    // Only the first Set-Cookie header is read and stored.
                    String cookie = response.header("Set-Cookie");
                    LogUtil.i("HttpManager", "onResponse ——cookie received:" + (cookie != null));
                    if (saveCookie && cookie != null){
                        setCookie(cookie);
                    }
                    String result = response.body().string();
                    // This first parse keeps the server message available to the JSONException
                    // branch if the typed parse below fails.
                    entityWrapper = JSON.parseObject(result, EntityWrapper.class);
                    LogUtil.i("rf_request", "=====onResponse=====\n" + httpRequest.getRequest().url() + "\n-----result-----\n" + result);
                    // A cancelled call gets no callback on this path, even though the body was
                    // already read and the cookie saved.
                    if (!call.isCanceled()) {
                        // The target class comes from the listener's generic superclass. If none
                        // can be resolved, fastjson parses into Object.class; the cast to
                        // EntityWrapper then throws and falls to the generic error below.
                        T entity = (T) JSON.parseObject(result, getSuperClassGenricType(onResponseListener.getClass(), 0));
                        EntityWrapper wrapper = (EntityWrapper) entity;
                        // Status checks run in order: success, expired access token (refresh, then
                        // retry), then not-logged-in or logged-out (both logout). Anything else
                        // reports the server message, or the generic text when that message is
                        // empty.
                        if (wrapper.isSuccess()) {
                            successCallBack(entity, onResponseListener);
                        } else if (wrapper.isNotAccessToken()) {//令牌过期
                            onRefreshToken();
                        } else if (wrapper.isNotLogin()) {
                            onNotLogin(onResponseListener, wrapper, result);
                        } else if (wrapper.isLoginOut()) {
                            onNotLogin(onResponseListener, wrapper, result);
                        } else {
                            String msg = wrapper.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                errorCallBack(result, msg , onResponseListener);
                            } else {
                                errorCallBack("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", onResponseListener);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // content holds the server message only when the first parse succeeded;
                    // otherwise it stays an empty string.
                    erroMsg = "服务器数据异常";
                    if (entityWrapper != null){
                        content = entityWrapper.getMessage();
                    }
                    errorCallBack(content, erroMsg, onResponseListener);
                } catch (Exception e) {
                    // This catches any other failure, such as a body read error or a
                    // ClassCastException from a listener type that is not an EntityWrapper.
                    errorCallBack("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", onResponseListener);
                }
            }

            /**
             * 刷新Token
             */
            private void onRefreshToken() {
                // A stored refresh token is required; without one the listener gets an error with
                // a fixed message instead of a retry.
                String refreshToken = SharedPreferencesUserUtil.getInstance().get("key_refreshToken");
                if (refreshToken != null){
                    RequestProvider.getInstance().onRefreshAccessToken(refreshToken, new OnResponseListener<LoginEntityWrapper>() {
                        @Override
                        public void onResponse(LoginEntityWrapper response) {
                            Log.i("HttpManager", "122 onResponse:");

                            // The original request is rebuilt with the current cookie, because the
                            // refresh response may have set a new one through setCookie.
                            Request.Builder retryBuilder = httpRequest.getRequest().newBuilder();
                            String currentCookie = HttpManager.this.getCookie();
                            if (!TextUtils.isEmpty(currentCookie)) {
                                retryBuilder.header("Cookie", currentCookie);
                            }
                            httpRequest.setRequest(retryBuilder.build());
                            // The retry reuses the same listener and holder. Its new HttpCall is
                            // discarded, so the caller's HttpCall still holds the first Call.
                            requestAysn(url, httpRequest, onResponseListener, saveCookie);
                        }

                        @Override
                        public void onErrorResponse(String content, String errorStr) {
                            Log.i("HttpManager", "128 content:" + content);
                            errorCallBack(content, errorStr, onResponseListener);
                        }
                    }, null);
                }else {
                    String msg = "刷新Token为null";
                    errorCallBack(msg, msg , onResponseListener);
                }
            }
        });
        // The Call is already enqueued when this wrapper is returned.
        HttpCall httpCall = new HttpCall();
        httpCall.setCall(call);
        return httpCall;
    }

    /**
     * Logs out and clears local data, then reports the server message to the listener and posts a
     * NotLoginToast on the main thread.
     */
    private void onNotLogin(OnResponseListener onResponseListener, EntityWrapper entityWrapper, String result) {
        DataManager.getInstance().logout();
        String errMsg = entityWrapper.getMessage();
        errorCallBack(errMsg , errMsg, onResponseListener);
        DataManager.getInstance().clearData();
        ModelManager.getInstance().getMainHandler().post(new NotLoginToast(this, errMsg));
    }

    /**
     * The cookie is loaded lazily from SharedPreferences the first time the field is null; the
     * request builders read the field directly after calling this.
     */
    public String getCookie() {
        if (cookie == null){
            cookie = SharedPreferencesUserUtil.getInstance().get("key_cookie");
        }
        return cookie;
    }

    /**
     * The cookie is written to memory and to SharedPreferences, so it survives a restart.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
        LogUtil.i("HttpManager", "setCookie_cookie updated");
        SharedPreferencesUserUtil.getInstance().put("key_cookie", cookie);
    }

    /**
     * Request tags are stored as strings, so any tag object is reduced to its toString value.
     */
    public String getTagStr(Object tag) {
        return tag != null ? tag.toString() : null;
    }

    /**
     * Unlike buildPostRequest, this leaves the caller's map unchanged; device_id is added as a
     * separate part after the file.
     */
    private HttpRequest buildPostFileAndParamRequest(String url, HashMap<String, String> map, String fileKey, File file, Object tag) {
        HttpRequest httpRequest = new HttpRequest();
        if (map == null) {
            map = new HashMap<>();
        }

        // Entries with an empty key or a null value are skipped silently.
        MultipartBuilder builder = new MultipartBuilder();
        for (String key : map.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                String value = map.get(key);
                if (value != null) {
                    builder.addFormDataPart(key, value);
                    LogUtil.d("rf_request", key + ":" + value);
                }
            }
        }
        // file
        builder.type(MultipartBuilder.FORM);//上传类型
        // The part's content type comes from FileUtil.getMIMEType, and the body streams from the
        // file itself.
        builder.addFormDataPart(fileKey, file.getName(),
                RequestBody.create(MediaType.parse(FileUtil.getMIMEType(file)), file));
        builder.addFormDataPart("device_id", DeviceIdUtil.getDeviceId());
        RequestBody requestBody = builder.build();
        final Request.Builder requestBuilder = new Request.Builder();
        // getCookie fills the cookie field when needed, so the header below uses the loaded value.
        if (!TextUtils.isEmpty(getCookie())){
            requestBuilder.header("Cookie", cookie);
        }
        requestBuilder.url(url).post(requestBody);
        // A null or empty-string tag leaves the request untagged; any other tag is set through
        // getTagStr.
        if (!"".equals(tag) && tag != null) {
            requestBuilder.tag(getTagStr(tag));
        }
        httpRequest.setRequest(requestBuilder.build());
        return httpRequest;
    }

    //封装Post请求
    private HttpRequest buildPostRequest(String url, HashMap<String, String> map, Object tag) {
        // A null map is replaced with a new one so that device_id can always be added.
        HttpRequest httpRequest = new HttpRequest();
        if (map == null) {
            map = new HashMap<>();
        }
        // device_id is written into the caller's own map, overwriting any device_id entry already
        // there.
        map.put("device_id", DeviceIdUtil.getDeviceId());

        LogUtil.d("rf_request","=====post=====\n" + url + "\n-----content-----");
        com.squareup.okhttp.FormEncodingBuilder builder = new com.squareup.okhttp.FormEncodingBuilder();
        // Empty keys and null values are dropped. For example, {"a":"1","b":null} becomes a=1 plus
        // device_id.
        for (String key : map.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                String value = map.get(key);
                if (value != null) {
                    builder.add(key, value);
                    LogUtil.d("rf_request",key + ":" + value);
                }
            }
        }
        com.squareup.okhttp.RequestBody bodyRequest = builder.build();
        final com.squareup.okhttp.Request.Builder requestBuilder = new com.squareup.okhttp.Request.Builder();
        // The cookie header is set only when a stored cookie exists, so the first request before
        // any login goes out without one.
        if (!TextUtils.isEmpty(getCookie())){
            requestBuilder.header("Cookie", cookie);
        }
        requestBuilder.url(url).post(bodyRequest);
        if (!"".equals(tag) && tag != null) {
            requestBuilder.tag(getTagStr(tag));
        }
        httpRequest.setRequest(requestBuilder.build());
        return httpRequest;
    }

    /**
     * The listener's generic superclass gives the parse target. For example, a listener class
     * extending a base declared with type argument X yields X for index 0.
     */
    private Class getSuperClassGenricType(final Class clazz, final int index) throws IndexOutOfBoundsException {
        Type genType = clazz.getGenericSuperclass();
        Class result;
        if (!(genType instanceof ParameterizedType)) {
            result = Object.class;
        } else {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            // Object.class is the fallback when the index is out of range or the argument is not a
            // plain Class, such as a nested generic type.
            result = index >= params.length || index < 0 ? Object.class : (!(params[index] instanceof Class) ? Object.class : (Class) params[index]);
        }
        return result;
    }

    /**
     * The holder is mutable so the token-refresh retry can swap in a rebuilt request, which the
     * captured callback then reads.
     */
    private static class HttpRequest {
        private Request request;

        public Request getRequest() {
            return request;
        }

        public void setRequest(Request request) {
            this.request = request;
        }
    }

    /**
     * A null listener drops the error silently; otherwise the error is posted to the main thread
     * with both the content and the message.
     */
    private <T> void errorCallBack(final String errContent, final String errorMsg, final OnResponseListener<T> onResponseListener) {
        if (onResponseListener != null) {
            ModelManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    onResponseListener.onErrorResponse(errContent, errorMsg);
                }
            });
        }
    }

    /**
     * The success result is delivered to the listener on the main thread, so it can update the UI.
     */
    private <T> void successCallBack(final T entity, final OnResponseListener<T> onResponseListener) {
        if (onResponseListener != null) {
            ModelManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    onResponseListener.onResponse(entity);
                }
            });
        }
    }

}
