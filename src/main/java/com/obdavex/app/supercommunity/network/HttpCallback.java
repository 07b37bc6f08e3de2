/*
 * Turns a finished OkHttp call into calls on a `Callback2` through `HttpManager`. A transport
 * failure becomes a timeout or network-error message. A response is parsed twice with fastjson:
 * first as a plain `EntityWrapper` to keep its message for error reporting, then as the type the
 * manager derives from the callback's class. The status flags on the result decide what happens
 * next: success, a token refresh followed by a retry, a login-invalid handler, a re-cancel
 * handler, or an error. A canceled call gets no callback, but its log lines, and any toast or
 * cookie handling before the cancel check, still happen.
 */
package com.obdavex.app.supercommunity.network;

import android.text.TextUtils;

import com.d.lib.common.util.NetworkUtils;
import com.d.lib.taskscheduler.TaskScheduler;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

class HttpCallback implements com.squareup.okhttp.Callback {
    final HttpManager manager;
    final com.squareup.okhttp.Call call;
    final Callback2 callback;
    // 是否保存Cookie
    final boolean saveCookie;
    /**
     * Kept so the request can be logged and re-sent after a token refresh; `RefreshTokenCallback`
     * reads its `params` map.
     */
    final HttpManager.CardItemFactory requestInfo;
    final String url;

    HttpCallback(HttpManager manager, com.squareup.okhttp.Call call, Callback2 callback, boolean saveCookie,
                 HttpManager.CardItemFactory requestInfo,String url) {
        this.manager = manager;
        this.call = call;
        this.callback = callback;
        this.saveCookie = saveCookie;
        this.requestInfo = requestInfo;
        this.url = url;
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        // The no-network toast is posted before the cancel check, so it also appears for canceled
        // calls.
        if (!NetworkUtils.isAvailable(App.getInstance())) {
            TaskScheduler.postMain(new NetErrorToast(this));
        }
        LogUtil.logDebugWithTag("rf_request", "=====onFailure=====\n" + request.urlString() + "-----error-----\n" + exception.getMessage());
        if (call.isCanceled()) return;
        // Only a timeout gets its own text; `ConnectException` and every other `IOException`
        // produce the same network-error message.
        if (exception instanceof SocketTimeoutException) {
            manager.postError("网络超时，请检查后重试。", "网络超时，请检查后重试。",callback);
        } else if (exception instanceof ConnectException) {
            manager.postError("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。",callback);
        } else {
            manager.postError("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。",callback);
        }
    }

    @Override
    public void onResponse(Response response) {
        EntityWrapper wrapper = null;
        try {
            String cookie = response.header("Set-Cookie");
            // Cookie的值不写入日志
            LogUtil.logInfoWithTag("HttpManager", "onResponse ——cookie:" + (cookie != null ? "***" : null));
            // The cookie is saved before the body is read, so it is kept even if parsing later
            // fails or the call turns out to be canceled.
            if (saveCookie && cookie != null) {
                manager.saveCookie(cookie);
            }
            String result = response.body().string();
            // If this parse succeeds but the typed parse below throws `JSONException`, the catch
            // block can still report this wrapper's message; if this parse throws, `wrapper` stays
            // null and the message is empty.
            wrapper = JSON.parseObject(result, EntityWrapper.class);
            LogUtil.logInfoWithTag("rf_request", "=====onResponse=====\n" + requestInfo.getRequest().toString() + "\n-----result-----\n" + result);
            if (call.isCanceled()) return;
            Object data = JSON.parseObject(result, manager.getGenericType(callback.getClass(), 0));
            // If the parsed type is not an `EntityWrapper`, the `ClassCastException` is caught by
            // the last catch block and reported as a network error.
            EntityWrapper entity = (EntityWrapper) data;
            if (entity.isSuccess()) {
                manager.postSuccess(data,callback);
            } else if (entity.isNotAccessToken()) {
                // token过期
                refreshToken();
            } else if (entity.isNotLogin()) {
                manager.handleLoginInvalid(callback,entity,result);
            } else if(entity.isLoginOut()) {
                // 账号已登出
                manager.handleLoginInvalid(callback,entity,result);
            } else if(entity.isForceLogout()) {
                // 账号已登出
                manager.handleLoginInvalid(callback,entity,result);
            } else if (entity.isReCancel()) {
                manager.handleReCancel(callback,entity);
            } else {
                // A non-empty server message is passed with the raw JSON as the first argument; an
                // empty or null message falls back to the generic network text.
                String msg = entity.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    manager.postError(result, msg,callback);
                }else{
                    manager.postError("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。",callback);
                }
            }
        } catch (JSONException e) {
            // 埋点接口不提示服务器数据异常
            if("http://test-api.example/analytics".equals(url)){
                return;
            }
            TaskScheduler.postMain(new ServerErrorToast(this));
            LogUtil.logDebugWithTag("eeeee", e + "");
            String json = "";
            if (wrapper != null) {
                json = wrapper.getMessage();
            }
            manager.postError(json, "服务器数据异常",callback);
        }catch (SocketTimeoutException e){
            manager.postError("网络超时，请检查后重试。", "网络超时，请检查后重试。",callback);
        } catch (Exception e) {
            // 其他异常统一提示当前网络异常，请检查后重试。
            manager.postError("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。",callback);
        }
    }

    /**
     * With a non-empty refresh token, a refresh request is sent whose callback retries the
     * original request; otherwise the original callback gets an error.
     */
    private void refreshToken() {
        String refreshToken = UserSession.getInstance().getRefreshToken();
        // 刷新token
        if (!TextUtils.isEmpty(refreshToken)){
            CommunityApi.getInstance().refreshToken(refreshToken,new RefreshTokenCallback(this),null);
        }else{
            manager.postError("刷新Token为空", "刷新Token为空",callback);
        }
    }
}
