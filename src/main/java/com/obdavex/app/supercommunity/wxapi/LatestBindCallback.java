/*
 * Handles the reply to a query for the latest WeChat binding and reports it as an
 * EVENT_STATE_WECHAT_ISBINDING result. The result goes straight to a given EventCallback or, when
 * there is none, onto the default EventBus. A data id of 0 is read as no binding.
 */
package com.obdavex.app.supercommunity.wxapi;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.wechat.LatestBindEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import de.greenrobot.event.EventBus;

class LatestBindCallback extends Callback2<LatestBindEntityWrapper> {
    final WxApiHelper owner;
    final WxApiHelper.EventCallback callback;
    final boolean showError;

    LatestBindCallback(WxApiHelper owner,
                       WxApiHelper.EventCallback callback,
                       boolean showError) {
        this.owner = owner;
        this.callback = callback;
        this.showError = showError;
    }

    @Override
    public void onSuccess(LatestBindEntityWrapper entity) {
        if (callback != null) {
            // Id 0 means no binding, and the two paths report it differently: the callback
            // receives null rather than an event, while the EventBus branch still posts the event,
            // with null data.
            if (entity.getData().getId() == 0) {
                callback.onEvent(null);
            } else {
                callback.onEvent(new EventBusObject("EVENT_STATE_WECHAT_ISBINDING", entity.getData()));
            }
        } else {
            if (entity.getData().getId() == 0) {
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_ISBINDING", null));
            } else {
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_ISBINDING", entity.getData()));
            }
        }
    }

    @Override
    public void onError(String resultCode, String errorStr) {
        // When showError is false, an error is dropped entirely, and the callback's onError is not
        // called either.
        if (showError) {
            ToastUtil.showToast(errorStr);
            if (callback != null) callback.onError(errorStr);
        }
    }
}
