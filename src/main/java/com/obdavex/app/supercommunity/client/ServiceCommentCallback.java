/*
 * Feeds a fetched service comment response into the web activity's share menu setup. On failure it
 * only shows the server message as a toast and leaves the menu as it was.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceCommentEntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceCommentCallback extends Callback2<CommunityServiceCommentEntityWrapper> {

    final ServiceWebActivity activity;

    ServiceCommentCallback(ServiceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommunityServiceCommentEntityWrapper data) {
        activity.setupShareMenu(data);
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
