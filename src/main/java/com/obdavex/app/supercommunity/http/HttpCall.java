/*
 * Holds the OkHttp Call behind one enqueued request so callers can keep a handle to it.
 */
package com.obdavex.app.supercommunity.http;

import com.squareup.okhttp.Call;

/**
 * PackageName：com.obdavex.app.supercommunity.http
 */
public class HttpCall {
    private Call call;

    public HttpCall() {

    }

    public void setCall(Call call) {
        this.call = call;
    }
}
