/*
 * Gathers the WatchMan SDK calls of com.netease.mobsec behind one eagerly created singleton.
 * Static and instance methods alike hand their arguments unchanged to the WatchMan static of the
 * same name. requestToken is the one method that combines calls: it turns senior collection on
 * around a token request and wraps the TokenCallback in a TokenCallbackAdapter.
 */
package com.obdavex.app.supercommunity.util;

import android.content.Context;

import com.netease.mobsec.AbstractNetClient;
import com.netease.mobsec.GetTokenCallback;
import com.netease.mobsec.InitCallback;
import com.netease.mobsec.WatchMan;
import com.netease.mobsec.WatchManConf;

public class SecurityGuard {

    private static final SecurityGuard instance = new SecurityGuard();

    private SecurityGuard() {

    }

    public static SecurityGuard getInstance() {
        return instance;
    }

    public static void setSeniorCollectStatus(boolean status) {
        WatchMan.setSeniorCollectStatus(status);
    }

    /**
     * This and the other instance setters below forward to the WatchMan SDK.
     */
    public void setDebugMode(boolean debug) {
        WatchMan.setDebugMode(debug);
    }

    public static void getToken(GetTokenCallback callback) {
        WatchMan.getToken(callback);
    }

    public void setChannel(String channel) {
        WatchMan.setChannel(channel);
    }

    //动态场景
    public static void getTokenForScene(int n, GetTokenCallback callback) {
        // Passes the scene number n as the first argument of WatchMan.getToken, whereas getToken
        // above passes only the callback.
        WatchMan.getToken(n, callback);
    }

    public void setEnabled(boolean enable) {
        WatchMan.setEnabled(enable);
    }

    public void setUserId(String userId) {
        WatchMan.setUserId(userId);

    }

    public void setConfig(String key, String value) {
        WatchMan.setConfig(key, value);

    }

    public void setNetClient(AbstractNetClient asyncNetClient) {
        WatchMan.setNetClient(asyncNetClient);
    }

    public void init(Context context, String appId, WatchManConf conf, InitCallback cb) {
        WatchMan.init(context, appId, conf, cb);
    }


    public void requestToken(final TokenCallback listener) {
        // Collection is switched on just before getToken and off as soon as getToken returns,
        // whether or not the callback has run by then.
        setSeniorCollectStatus(true);
        getToken(new TokenCallbackAdapter(this, listener));
        setSeniorCollectStatus(false);
    }
}
