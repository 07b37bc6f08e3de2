/*
 * Applies the current community from a city reply to SquareFragment by storing its id and showing
 * its name, shortened by truncateTitle, in the title bar.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Callback for city/community data
 */
class CityCallback extends Callback2<CityEntityWrapper> {
    final SquareFragment fragment;

    CityCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CityEntityWrapper response) {
        // A null response or null data leaves the stored id and the title unchanged.
        if (response != null && response.getData() != null) {
            // The numeric id is kept as a string in the fragment's shared communityId, which the
            // search button passes on when it opens search.
            fragment.communityId = String.valueOf(response.getData().getId());
            fragment.titleBarFloor.setText(fragment.truncateTitle(response.getData().getCommunityName()));
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
