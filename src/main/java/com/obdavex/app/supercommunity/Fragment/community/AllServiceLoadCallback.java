/*
 * Handles the all-services list response. On data it replaces fragment.services and rebuilds the
 * category views in serviceContainer. An empty list or an error sets showMine instead, and
 * toggleMineView then switches views from that flag.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class AllServiceLoadCallback extends Callback2<CommunityServiceEntityWrapper> {
    final CommunityAllServiceFragment fragment;

    AllServiceLoadCallback(CommunityAllServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityServiceEntityWrapper response) {
        // A null data payload returns before hideLoading and toggleMineView, so the loading state
        // and the shown view stay as they were.
        if (response.getData() == null) {
            return;
        }
        fragment.hideLoading();
        // showMine is reset first, so a non-empty result clears a true left behind by an earlier
        // empty or failed load.
        fragment.showMine = false;
        if (response.getData().size() == 0) {
            fragment.showMine = true;
        } else {
            fragment.services.clear();
            fragment.services.addAll(response.getData());
            fragment.addMergedCategory(fragment.services, fragment.serviceContainer);
        }
        fragment.toggleMineView();
    }

    @Override
    public void onError(String code, String msg) {
        fragment.showMine = true;
        fragment.hideLoading();
        fragment.toggleMineView();
    }
}
