/*
 * Opens the detail page of one offline activity when its item is clicked. The URL is the
 * activity-mall base URL cached on MainActivity with the model's id appended. When nothing is
 * cached, the URL is requested first and ServiceUrlCallback opens the page.
 */
package com.obdavex.app.supercommunity.adpater;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;

class OfflineActivityItemClickListener implements View.OnClickListener {
    final HomeCardAdapter owner;

    final OfflineActivityListModel model;

    OfflineActivityItemClickListener(HomeCardAdapter owner, OfflineActivityListModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        String activityMallUrl = MainActivity.offlineActivityUrl;
        if (TextUtils.isEmpty(activityMallUrl)) {
            // URL not cached yet: fetch it, then open the detail page in the callback
            MainActivity.openServiceOrUrl((short) 8, activityMallUrl, new ServiceUrlCallback(this));
        } else {
            // Only the text before the first '$' is kept and the id is appended; e.g. "a$b" with
            // id 7 gives "a7", and a URL with no '$' is used whole.
            String[] split = activityMallUrl.split("\\$");
            String url = split[0] + model.id;
            ServiceWebActivity.launchWithShare(BaseActivity.getTopActivity(), true, url);
        }
    }
}
