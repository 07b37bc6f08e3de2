/*
 * Toggles following the community shown on the detail page when its header's attention control
 * fires, after a login check.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.CommunityDetailHeaderView;

class CommunityAttentionListener implements CommunityDetailHeaderView.AttentionListener {

    final CommunityActivity activity;

    CommunityAttentionListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttention() {
        // A true result from the login check ends the handler here, and so does missing community
        // data.
        if (LoginHelper.requireLoginWithSource(activity, LoginHelper.getSourceName() + activity.TAG)) return;
        if (activity.communityData == null) return;
        // Any value other than 1 counts as not followed and sends saveGuideUser; a value of 1
        // sends cancelAttention.
        if (activity.communityData.getUserAttention() != 1) {
            activity.presenter.saveGuideUser(activity.communityData.getId());
        } else {
            activity.presenter.cancelAttention(activity.communityData.getId());
        }
    }
}
