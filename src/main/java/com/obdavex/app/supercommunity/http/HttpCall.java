package com.obdavex.app.supercommunity.http;

import com.squareup.okhttp.Call;

/**
 * PackageName：com.obdavex.app.supercommunity.http
 */
public class HttpCall {
    /**
     * Holds the call that requestAysn enqueued. Only setCall assigns it.
     */
    private Call Call;

    public HttpCall() {

    }

    public void setCall(Call call) {
        Call = call;
    }
}
