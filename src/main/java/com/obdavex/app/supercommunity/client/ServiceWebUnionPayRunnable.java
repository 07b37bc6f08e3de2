/*
 * Starts a UnionPay flow for a web page. Run fills a UnionPayBus bean from the stored values,
 * posts it, registers the page callback and opens UnionPayWaitingActivity with the same bean.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.mvp.event.bus.UnionPayBus;
import com.obdavex.app.supercommunity.mvp.module.square.activity.UnionPayWaitingActivity;

/**
 * {@link ServiceWebActivity.JavaScriptinterface }的内部类
 */
class ServiceWebUnionPayRunnable implements Runnable {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;
    final String billId;
    final String token;
    final String programId;
    final String path;
    final String miniProgramType;
    final String callbackId;

    ServiceWebUnionPayRunnable(ServiceWebActivity.JavaScriptinterface scriptInterface, String billId, String token, String programId, String path, String miniProgramType, String callbackId) {
        this.scriptInterface = scriptInterface;
        this.billId = billId;
        this.token = token;
        this.programId = programId;
        this.path = path;
        this.miniProgramType = miniProgramType;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        UnionPayBus.Bean bean = new UnionPayBus.Bean(1);
        bean.billId = billId;
        bean.token = token;
        bean.programId = programId;
        bean.path = path;
        // miniProgramType must be a decimal integer string such as "2"; otherwise Integer.valueOf
        // throws NumberFormatException and none of the later steps run.
        bean.miniProgramType = Integer.valueOf(miniProgramType);
        // The bean is posted before the callback is registered and before the waiting screen
        // starts.
        UnionPayBus.getInstance().post(bean);
        scriptInterface.activity.registerUnionPay(callbackId);
        UnionPayWaitingActivity.start(scriptInterface.activity, bean);
    }
}
