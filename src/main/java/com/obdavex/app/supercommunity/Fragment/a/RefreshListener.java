/*
 * Callback contract with two no-argument hooks, one to retry and one to refresh.
 */
package com.obdavex.app.supercommunity.Fragment.a;

public interface RefreshListener {

    void onRetry();

    void onRefresh();
}
