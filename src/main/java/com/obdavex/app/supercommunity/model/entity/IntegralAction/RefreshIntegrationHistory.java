/*
 * Keeps one process-wide refresh flag in an eagerly created singleton: one part of the app sets it
 * through getInstance and another reads it later.
 */
package com.obdavex.app.supercommunity.model.entity.IntegralAction;

public class RefreshIntegrationHistory {
    private static final RefreshIntegrationHistory ourInstance = new RefreshIntegrationHistory();
    private boolean isRefresh;
    public static RefreshIntegrationHistory getInstance() {
        return ourInstance;
    }

    private RefreshIntegrationHistory() {
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
