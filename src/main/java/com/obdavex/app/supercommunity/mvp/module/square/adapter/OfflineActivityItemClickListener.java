/*
 * Handles a click on an offline activity row by opening that activity's web page. If MainActivity
 * already holds the URL template, the URL is built here. Otherwise MainActivity.openServiceOrUrl
 * is asked for it, and ActivityWebCallback builds the same URL from this listener's model once the
 * template arrives.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;

class OfflineActivityItemClickListener implements View.OnClickListener {

    final OfflineActivityListAdapter adapter;
    final OfflineActivityListModel model;

    OfflineActivityItemClickListener(OfflineActivityListAdapter adapter, OfflineActivityListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        String urlTemplate = MainActivity.offlineActivityUrl;
        if (!TextUtils.isEmpty(urlTemplate)) {
            // Same rule as ActivityWebCallback: the text before the first '$' plus the item id.
            String url = urlTemplate.split("\\$")[0] + model.id;
            ServiceWebActivity.launchWithShare(BaseActivity.getTopActivity(), true, url);
        } else {
            // Reached only when the template is null or empty. The callback later reads model.id
            // through this listener.
            MainActivity.openServiceOrUrl((short) 8, urlTemplate, new ActivityWebCallback(this));
        }
    }
}
