/*
 * Holds one process-wide flag in an eagerly created single instance, recording whether the first
 * login has finished. Callers reach it through getInstance.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

public class FinishFirstLoginEvent {
    private boolean isFinish = false;
    private static final FinishFirstLoginEvent ourInstance = new FinishFirstLoginEvent();

    public static FinishFirstLoginEvent getInstance() {
        return ourInstance;
    }

    private FinishFirstLoginEvent() {
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }
}
