/*
 * Handles a click on an offline-activity card using the URL stored on MainActivity. When that URL
 * is non-empty, the text before its first '$' is joined with the model's id and passed to
 * ServiceWebActivity.launchWithShare from the top activity. Otherwise the URL is passed to
 * MainActivity.openServiceOrUrl with code 8 and a ServiceLinkCallback.
 */
package com.obdavex.app.supercommunity.adpater;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;

class OfflineActivityClickListener implements View.OnClickListener {
    final OfflineActivityListModel model;
    final CardAdapter adapter;

    OfflineActivityClickListener(CardAdapter adapter, OfflineActivityListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        String offlineActivityUrl = MainActivity.offlineActivityUrl;
        if (!TextUtils.isEmpty(offlineActivityUrl)) {
            String name = offlineActivityUrl.split("\\$")[0] + model.id;
            ServiceWebActivity.launchWithShare(
                    BaseActivity.getTopActivity(),
                    true,
                    name);
        } else {
            MainActivity.openServiceOrUrl((short) 8, offlineActivityUrl, new ServiceLinkCallback(this));
        }
    }
}
