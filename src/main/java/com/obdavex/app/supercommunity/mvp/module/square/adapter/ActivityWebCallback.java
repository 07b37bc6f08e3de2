/*
 * Builds the page URL for an offline activity from a fetched template string. It then opens that
 * URL in the share-enabled web screen on top of the current top activity.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.util.StringCallback;

class ActivityWebCallback extends StringCallback {

    final OfflineActivityItemClickListener owner;

    ActivityWebCallback(OfflineActivityItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String urlTemplate) {
        // Keeps the text before the first '$' and appends the owner's model id. For example,
        // template "a?id=$" with id 7 gives "a?id=7".
        String url = urlTemplate.split("\\$")[0] + owner.model.id;
        ServiceWebActivity.launchWithShare(BaseActivity.getTopActivity(), true, url);
    }
}
