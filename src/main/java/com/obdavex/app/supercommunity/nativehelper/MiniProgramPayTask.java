/*
 * Starts a mini-program payment. run() copies the bill id, token, program id, path and program
 * type into a UnionPayBus event and posts it. It then registers a MiniProgramPayCallback that
 * answers the stored React callback, and opens the waiting screen with that same event instance.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.mvp.event.bus.UnionPayBus;
import com.obdavex.app.supercommunity.mvp.module.square.activity.UnionPayWaitingActivity;

class MiniProgramPayTask implements Runnable {
    final NativeHelperModule module;
    final String billId;
    final String token;
    final String programId;
    final String path;
    final int miniProgramType;
    final Activity activity;
    final Callback callback;

    MiniProgramPayTask(NativeHelperModule module, String billId, String token, String programId, String path, int miniProgramType, Activity activity, Callback callback) {
        this.module = module;
        this.billId = billId;
        this.token = token;
        this.programId = programId;
        this.path = path;
        this.miniProgramType = miniProgramType;
        this.activity = activity;
        this.callback = callback;
    }

    private void registerResultListener() {
        UnionPayBus.getInstance().register(new MiniProgramPayCallback(this));
    }

    @Override
    public void run() {
        // Created with 1, where AppPayTask uses 2. Unlike the app flow, this flow sets token,
        // program id and program type, and leaves payType unset.
        UnionPayBus.Bean eventEntity = new UnionPayBus.Bean(1);
        eventEntity.billId = billId;
        eventEntity.token = token;
        eventEntity.programId = programId;
        eventEntity.path = path;
        eventEntity.miniProgramType = miniProgramType;
        UnionPayBus.getInstance().post(eventEntity);
        // The listener is registered after the post but before the waiting screen starts, so it is
        // already in place while that screen runs.
        registerResultListener();
        UnionPayWaitingActivity.start(activity, eventEntity);
    }

}
