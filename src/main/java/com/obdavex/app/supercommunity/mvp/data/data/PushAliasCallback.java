/*
 * Receives the push SDK's result for the alias removal started in UserSession.logout and only logs
 * the success flag and message. The UserSession it holds is not read.
 */
package com.obdavex.app.supercommunity.mvp.data.data;

import android.util.Log;

import com.umeng.message.UTrack;

class PushAliasCallback implements UTrack.ICallBack {
    final UserSession userSession;

    PushAliasCallback(UserSession userSession) {
        this.userSession = userSession;
    }

    @Override
    public void onMessage(boolean isSuccess, String message) {
        Log.d("PushAgent", "onExit_b:" + isSuccess + " s:" + message);
    }
}
