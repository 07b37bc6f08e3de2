/*
 * Answers a web page's login request. A logged-out user is sent to LoginWeChatActivity for a
 * result; a logged-in user gets either the access token or an error sent back to the page.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Intent;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

/**
 * {@link ServiceWebActivity.JavaScriptinterface}的内部类
 */
class ServiceWebLoginRunnable implements Runnable {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;
    final String callbackId;

    ServiceWebLoginRunnable(ServiceWebActivity.JavaScriptinterface scriptInterface, String callbackId) {
        this.scriptInterface = scriptInterface;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        if (!UserSession.getInstance().isLoggedIn()) {
            // callbackKey is set before the login screen starts, marking the pending request as a
            // login one; request code 1201 identifies the result.
            scriptInterface.activity.callbackKey = "KEY_JSFUNCNAME_LOGIN";
            Intent intent = new Intent(scriptInterface.activity.getSelf(), LoginWeChatActivity.class);
            intent.putExtra("isForResult", true);
            scriptInterface.activity.startActivityForResult(intent, 1201);
        } else {
            if (scriptInterface.activity.source != 1) {
                String access_token = UserSession.getInstance().getAccessToken();
                // A token "abc" gives (null,{"accessToken":'abc'}), the argument list run against
                // callbackId.
                String jsonp = "(null,{\"accessToken\":'" + access_token + "'})";
                scriptInterface.activity.runJavascript(callbackId, jsonp);
            } else {
                // When source is 1, the token is withheld and the user_error string is sent as a
                // failure instead.
                scriptInterface.activity.sendFailure(callbackId, scriptInterface.activity.getString(R.string.user_error));
            }
        }
    }
}
