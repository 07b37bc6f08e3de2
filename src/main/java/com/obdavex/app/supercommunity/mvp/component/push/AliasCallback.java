/*
 * Receives the result of the alias binding started in PushManager2.addUserAlias, logs the outcome
 * and thread, then calls onAppStart on the PushAgent whether binding succeeded or not.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.App;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

final class AliasCallback implements UTrack.ICallBack {

    @Override
    public void onMessage(boolean isSuccess, String message) {
        ULog.d("pushdev", "Push addAlias onMessage b: " + isSuccess + " s: " + message);
        ULog.printThread("pushdev Push addAlias");
        PushAgent.getInstance(App.getInstance()).onAppStart();;
    }
}
