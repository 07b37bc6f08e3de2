/*
 * Handles the reply to an upload made during WeChat binding. On success it broadcasts a
 * binding-finished event carrying the upload result. It then hands the stored code, the user info
 * and the uploaded data to the owner's bindNickname. On error it only shows the server's message.
 */
package com.obdavex.app.supercommunity.wxapi;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import de.greenrobot.event.EventBus;

class BindUploadCallback extends Callback2<UploadEntityWrapper> {
    final String code;
    final UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo;
    final WxApiHelper owner;

    BindUploadCallback(WxApiHelper owner,
                              String code,
                              UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo) {
        this.owner = owner;
        this.code = code;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(UploadEntityWrapper entity) {
        // The event is posted before bindNickname is called, so subscribers get it before the
        // nickname step starts.
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_BINDING_FINISH", entity));
        owner.bindNickname(code, userInfo, entity.getData());
    }

    @Override
    public void onError(String resultCode, String errorStr) {
        ToastUtil.showToast(errorStr);
    }
}
