/*
 * Handles the reply for the fragment's first service group: the group is placed at the front of
 * allItems and drawn, then recommendations are requested with the session's access token.
 * favoriteLoading is cleared on every path, so another load may start.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class OtherServiceCallback extends Callback2<CommunityServiceOtherEntityWrapper> {

    final CommunityServiceFragment fragment;

    OtherServiceCallback(CommunityServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityServiceOtherEntityWrapper object) {
        if (object.getData() == null) {
            fragment.hideLoading();
            fragment.favoriteLoading = false;
            return;
        }
        if (object.getData() != null) {
            // truncateList is called with 8 before the data is stored or drawn.
            fragment.gridHelper.truncateList(object, 8);
            // Both branches put the data at index 0: with two existing groups it becomes index 0
            // and they move to 1 and 2.
            if (fragment.allItems.size() > 0) {
                fragment.allItems.add(0, object.getData());
            } else {
                fragment.allItems.add(object.getData());
            }
            fragment.addSimpleViews(fragment.allItems, fragment.allLayout);
        }
        fragment.hideLoading();
        fragment.fetchRecommendations(UserSession.getInstance().getAccessToken());
        fragment.favoriteLoading = false;
    }

    @Override
    public void onError(String errCode, String error) {
        fragment.hideLoading();
        ToastUtil.showToast(error);
        fragment.favoriteLoading = false;
    }
}
