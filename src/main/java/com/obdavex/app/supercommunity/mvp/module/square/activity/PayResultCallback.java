/*
 * Links the waiting screen to the pay bus: a success or an error result closes
 * UnionPayWaitingActivity, while a cancel notice leaves it as it is.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import com.d.lib.common.event.bus.callback.CancelCallback;
import com.obdavex.app.supercommunity.mvp.event.bus.UnionPayBus;

class PayResultCallback extends CancelCallback<UnionPayBus.Bean> {
    final UnionPayWaitingActivity activity;

    PayResultCallback(UnionPayWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UnionPayBus.Bean statement) {
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
