/*
 * Turns a share result into a script call for the web page, run through runJsOnUiThread with the
 * stored callback id; onShareSGResponse does nothing.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;

import com.example.umshare.toH5.OnShareH5Listener;

/**
 * {@link ServiceWebActivity.JavaScriptinterface}的内部类
 */
class ServiceWebShareH5Callback extends OnShareH5Listener {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;
    final String callbackId;

    ServiceWebShareH5Callback(ServiceWebActivity.JavaScriptinterface scriptInterface, String callbackId) {
        this.scriptInterface = scriptInterface;
        this.callbackId = callbackId;
    }

    @Override
    public void onShareH5ResponseState(String platform, String state, String message) {
        String jsonp;
        // The literal state "null" is left unquoted, so platform "wx" and message "ok" give
        // (null,'wx','ok'); a state "1" gives ('1','wx','ok').
        if (TextUtils.equals(state, "null")) {
            jsonp = "(" + state + "," + "'" + platform + "'" + "," + "'" + message + "'" + ")";
        } else {
            jsonp = "(" + "'" + state + "'" + "," + "'" + platform + "'" + "," + "'" + message + "'" + ")";
        }
        scriptInterface.activity.runJsOnUiThread(callbackId, jsonp);
    }

    @Override
    public void onShareSGResponse(String s) {

    }
}
