/*
 * Receives the authorization result for a service page and hands it to ServiceAuthorizedRunnable,
 * carrying the page url along.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.UserAuthorizedEntityWrapper;

class ServiceAuthorizedCallback extends Callback2<UserAuthorizedEntityWrapper> {

    final ServiceWebActivity activity;
    final String url;

    ServiceAuthorizedCallback(ServiceWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(final UserAuthorizedEntityWrapper wrapper) {
        // Handling goes through runOnUiThread because the runnable touches the activity's web view
        // and shows toasts, which need the UI thread.
        activity.runOnUiThread(new ServiceAuthorizedRunnable(this, wrapper));
    }

    @Override
    public void onError(String code, String msg) {

    }
}
