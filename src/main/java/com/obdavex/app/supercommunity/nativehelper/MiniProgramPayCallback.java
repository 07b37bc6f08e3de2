/*
 * Relays the outcome of a mini-program payment from UnionPayBus to the React callback held by
 * MiniProgramPayTask. Success fills the result argument, while cancel and failure each put a fixed
 * message in the error argument.
 */
package com.obdavex.app.supercommunity.nativehelper;

import com.d.lib.common.event.bus.callback.CancelCallback;
import com.obdavex.app.supercommunity.mvp.event.bus.UnionPayBus;

class MiniProgramPayCallback extends CancelCallback<UnionPayBus.Bean> {
    final MiniProgramPayTask payTask;

    MiniProgramPayCallback(MiniProgramPayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onSuccess(UnionPayBus.Bean cardEntity) {
        payTask.callback.invoke(null, "支付成功");
    }

    @Override
    public void onCancel() {
        payTask.callback.invoke("取消支付", null);
    }

    @Override
    public void onError(Throwable throwable) {
        payTask.callback.invoke("支付失败", null);
    }

}
