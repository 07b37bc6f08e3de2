/*
 * Handles a string result for an offline activity click. The text before the first '$' is taken as
 * a base, the holder's model id is appended, and the web screen opens on the top activity with its
 * flag set to true.
 */
package com.obdavex.app.supercommunity.adpater;

import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.util.StringCallback;

class ServiceLinkCallback extends StringCallback {
    final OfflineActivityClickListener holder;

    ServiceLinkCallback(OfflineActivityClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(String result) {
        // Takes the text before the first '$', so "abc$xyz" gives "abc". A result with no '$' is
        // used whole.
        String url = result.split("\\$")[0];
        String content = url + holder.model.id;
        ServiceWebActivity.launchWithShare(BaseActivity.getTopActivity(), true, content);
    }
}
