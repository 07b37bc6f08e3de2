/*
 * Starts an app payment. run() packs the pay type, bill id and path into a UnionPayBus event and
 * posts it. It then registers an AppPayCallback that answers the stored React callback, and opens
 * the waiting screen with that same event.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.mvp.event.bus.UnionPayBus;
import com.obdavex.app.supercommunity.mvp.module.square.activity.UnionPayWaitingActivity;

class AppPayTask implements Runnable {
    final NativeHelperModule module;
    final String payType;
    final String billId;
    final String path;
    final Activity activity;
    final Callback callback;

    AppPayTask(NativeHelperModule module, String payType, String billId, String path, Activity activity, Callback callback) {
        this.module = module;
        this.payType = payType;
        this.billId = billId;
        this.path = path;
        this.activity = activity;
        this.callback = callback;
    }

    private void registerResultListener() {
        UnionPayBus.getInstance().register(new AppPayCallback(this));
    }

    @Override
    public void run() {
        // Created with 2, where MiniProgramPayTask uses 1, so both flows send the same bean class
        // through the same bus and waiting screen.
        UnionPayBus.Bean eventEntity = new UnionPayBus.Bean(2);
        eventEntity.payType = payType;
        eventEntity.billId = billId;
        eventEntity.path = path;
        UnionPayBus.getInstance().post(eventEntity);
        // The result listener is added after the post and before the waiting screen starts.
        registerResultListener();
        UnionPayWaitingActivity.start(activity, eventEntity);
    }

}
