/*
 * Singleton progress bus that tracks one bind flow at a time. post() stores the event and marks
 * the bus running. Then notifySuccess, notifyError or notifyCancel reports the outcome to
 * callbacks, resets the state and calls clear(). isCurrent checks whether a reply belongs to the
 * posted event by comparing transaction strings.
 */
package com.obdavex.app.supercommunity.mvp.event.bus;

import android.text.TextUtils;

import com.d.lib.common.event.bus.AbstractProgressBus;
import com.d.lib.common.event.bus.callback.ProgressCallback;

public class BindEventBus extends AbstractProgressBus<BindEventBus.ShareEvent, ProgressCallback<BindEventBus.ShareEvent>> {
    private static volatile BindEventBus instance;
    private ShareEvent pendingBean;

    public static class ShareEvent {
        public String appId;
        public String extra;
        public String transaction;

        /**
         * appId is left null; extra starts as "" and transaction takes the argument.
         */
        public ShareEvent(String transaction) {
            this.transaction = "";
            this.extra = "";
            this.transaction = transaction;
        }
    }

    public static BindEventBus getInstance() {
        if (instance == null) {
            synchronized (BindEventBus.class) {
                if (instance == null) {
                    instance = new BindEventBus();
                }
            }
        }
        return instance;
    }

    public void notifyError(String message) {
        setState(STATE_ERROR);
        onError(new Exception("" + message));
        clear();
    }

    public void notifySuccess() {
        setState(STATE_IDLE);
        // Delivers the event stored by post(), not a new one; it is null if post() was never
        // called.
        onSuccess(this.pendingBean);
        clear();
    }

    public void notifyCancel() {
        setState(STATE_IDLE);
        onCancel();
        clear();
    }

    public boolean isCurrent(ShareEvent data) {
        // Returns false when either side is null; otherwise true only for equal transactions, for
        // example "t1" and "t1". Nothing in this class resets pendingBean except post(), so it
        // still matches after a notify call.
        return (this.pendingBean == null || data == null || !TextUtils.equals(this.pendingBean.transaction, data.transaction)) ? false : true;
    }

    public void post(ShareEvent data) {
        clear();
        setState(STATE_RUNNING);
        // Set after clear() and STATE_RUNNING, so it becomes the new pending event.
        this.pendingBean = data;
    }
}
