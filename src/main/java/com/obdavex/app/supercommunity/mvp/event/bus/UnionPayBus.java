/*
 * Singleton progress bus that tracks one payment at a time. post() stores the pending Bean and
 * marks the bus running. Then postSuccess, postResult, notifyCancel or handleResult reports the
 * outcome, resets the state and calls clear(). Only handleResult delivers the stored bean;
 * postSuccess delivers whatever bean it is given.
 */
package com.obdavex.app.supercommunity.mvp.event.bus;

import android.text.TextUtils;

import com.d.lib.common.component.mvp.model.BaseModel;
import com.d.lib.common.event.bus.AbstractProgressBus;
import com.d.lib.common.event.bus.callback.ProgressCallback;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

public class UnionPayBus extends AbstractProgressBus<UnionPayBus.Bean, ProgressCallback<UnionPayBus.Bean>> {
    private static volatile UnionPayBus instance;
    private Bean pendingBean;

    public static class Bean extends BaseModel {
        /**
         * Values for type. Only TYPE_WX_MINI_PROGRAM gets a generated transaction id in the
         * constructor.
         */
        public static final int TYPE_H5 = 2;
        public static final int TYPE_WX_MINI_PROGRAM = 1;
        public String billId;
        public int miniProgramType;
        public String payType;
        public String path;
        public String programId;
        public String token;
        public int type;
        public String transaction;
        public String extMsg;

        public Bean(int type) {
            this.payType = "";
            this.billId = "";
            this.token = "";
            this.programId = "";
            this.path = "";
            this.transaction = "";
            this.extMsg = "";
            this.type = type;
            // Other types keep transaction as "", so any two such beans match each other in
            // isPending.
            if (TYPE_WX_MINI_PROGRAM == this.type) {
                this.transaction = WxApiHelper.generateTransactionId("miniProgram");
            }
        }
    }

    public static UnionPayBus getInstance() {
        if (instance == null) {
            synchronized (UnionPayBus.class) {
                if (instance == null) {
                    instance = new UnionPayBus();
                }
            }
        }
        return instance;
    }

    public void postResult(String message) {
        // This is the error path: the message becomes the Exception text, and a null message gives
        // "null".
        setState(STATE_ERROR);
        onError(new Exception("" + message));
        clear();
    }

    public void postSuccess(Bean data) {
        setState(STATE_IDLE);
        onSuccess(data);
        clear();
    }

    public void notifyCancel() {
        setState(STATE_IDLE);
        onCancel();
        clear();
    }

    public boolean isPending(Bean data) {
        // Returns false when either side is null; otherwise it matches on transaction alone.
        return (this.pendingBean == null || data == null || !TextUtils.equals(this.pendingBean.transaction, data.transaction)) ? false : true;
    }

    public void post(Bean data) {
        // clear() runs first, then STATE_RUNNING is set, then the bean is stored, so the new
        // payment becomes the pending one.
        clear();
        setState(STATE_RUNNING);
        this.pendingBean = data;
    }

    /**
     * Needs a prior post(); the pending bean itself gets extMsg and is then delivered.
     */
    public void handleResult(String extMsg) {
        // Writes into the stored bean itself, so the caller that posted it also sees the new
        // extMsg.
        this.pendingBean.extMsg = extMsg;
        setState(STATE_IDLE);
        onSuccess(this.pendingBean);
        clear();
    }
}
