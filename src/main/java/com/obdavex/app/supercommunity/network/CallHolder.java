/*
 * Holds one mutable OkHttp `Call` reference, which is null until `setCall` stores one.
 */
package com.obdavex.app.supercommunity.network;

public class CallHolder {
    private com.squareup.okhttp.Call call;

    public com.squareup.okhttp.Call getCall() {
        return call;
    }

    public void setCall(com.squareup.okhttp.Call call) {
        this.call = call;
    }
}
