package com.obdavex.app.supercommunity.nativehelper;

import com.d.lib.common.event.bus.callback.CancelCallback;
import com.obdavex.app.supercommunity.mvp.event.bus.BindEventBus;

/**
 * Turns the share event into the JS (error, result) callback held by the owning ShareWebpageTask.
 * Success passes 分享成功 as the result; cancel passes 取消分享 and failure passes 分享失败 as the error.
 */
class ShareCallback extends CancelCallback<BindEventBus.ShareEvent> {
    final ShareWebpageTask owner;

    ShareCallback(ShareWebpageTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BindEventBus.ShareEvent event) {
        owner.callback.invoke(null, "分享成功");
    }

    @Override
    public void onCancel() {
        owner.callback.invoke("取消分享", null);
    }

    @Override
    public void onError(Throwable error) {
        owner.callback.invoke("分享失败", null);
    }
}
