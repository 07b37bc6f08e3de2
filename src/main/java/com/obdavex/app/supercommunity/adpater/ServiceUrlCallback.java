/*
 * Receives the fetched activity-mall URL for an offline-activity click and opens that listener's
 * detail page with sharing enabled.
 */
package com.obdavex.app.supercommunity.adpater;

import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.util.StringCallback;

class ServiceUrlCallback extends StringCallback {

    ServiceUrlCallback(OfflineActivityItemClickListener owner) {
        this.owner = owner;
    }

    final OfflineActivityItemClickListener  owner;

    @Override
    public void onResult(String result) {
        // Same rule as the cached path: the text before the first '$' plus the owner's model id;
        // e.g. "u$x" with id 4 gives "u4".
        String[] split = result.split("\\$");
        String url = split[0] + owner.model.id;
        ServiceWebActivity.launchWithShare(BaseActivity.getTopActivity(), true, url);
    }
}
