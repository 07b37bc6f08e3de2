/*
 * Handles the reply to a WeChat unbind request by showing a toast and posting either an
 * unbinding-finished or an unbinding-failure event on the default EventBus. On error, the toast
 * shows the server's message.
 */
package com.obdavex.app.supercommunity.wxapi;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.wechat.BindThirdAccountEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import de.greenrobot.event.EventBus;

class UnbindCallback extends Callback2<BindThirdAccountEntityWrapper> {
    final WxApiHelper owner;

    UnbindCallback(WxApiHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BindThirdAccountEntityWrapper entity) {
        ToastUtil.showToast("微信解绑成功!");
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_UNBINDING_FINISH"));
    }

    @Override
    public void onError(String resultCode, String errorStr) {
        // The server's error text is shown unchanged before the failure event is posted.
        ToastUtil.showToast(errorStr);
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_UNBINDING_FAILURE"));
    }
}
