/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): AbstractProgressBus,
 * which tracks one job (state 2 while running, 0 when done or idle, 1 after an error) and tells the
 * callbacks registered for it how it ended. Each callback is told once, then dropped.
 */
package com.d.lib.common.event.bus;

import com.d.lib.common.event.bus.callback.ProgressCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProgressBus<T, C extends ProgressCallback<T>> {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_RUNNING = 2;

    private final List<C> mCallbacks = new ArrayList<>();
    private int mState = STATE_IDLE;

    public synchronized void register(C callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    protected synchronized void setState(int state) {
        mState = state;
    }

    public synchronized boolean isRunning() {
        return mState == STATE_RUNNING;
    }

    private synchronized List<C> takeCallbacks() {
        List<C> callbacks = new ArrayList<>(mCallbacks);
        mCallbacks.clear();
        return callbacks;
    }

    protected void onSuccess(T data) {
        for (C callback : takeCallbacks()) {
            callback.onSuccess(data);
        }
    }

    protected void onError(Throwable e) {
        for (C callback : takeCallbacks()) {
            callback.onError(e);
        }
    }

    protected void onCancel() {
        for (C callback : takeCallbacks()) {
            callback.onCancel();
        }
    }

    /**
     * Ends the current job: the bus is idle again.
     */
    protected synchronized void clear() {
        mState = STATE_IDLE;
    }
}
