/*
 * Handles the result of registration started in PushManager2.init. Success triggers loading of the
 * user's push group tags; failure is only logged with its code and message.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import com.d.lib.common.util.log.ULog;
import com.umeng.message.IUmengRegisterCallback;

final class PushRegisterCallback implements IUmengRegisterCallback {

    @Override
    public void onSuccess(String deviceToken) {
        ULog.d("pushdev", "推送注册成功: deviceToken");
        PushTagSyncer.getInstance().loadPushGroups();
    }

    @Override
    public void onFailure(String code, String message) {
        ULog.d("pushdev", "推送注册失败: " + code + ", " + message);
    }
}
