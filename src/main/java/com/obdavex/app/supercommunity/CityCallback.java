/*
 * Handles the city lookup started by SplashActivity. On a response that has data, it stores the
 * community id, community name, city name and city id in CommunityState. On error, it shows the
 * server's message as a toast.
 */
package com.obdavex.app.supercommunity;

import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CityCallback extends Callback2<CityEntityWrapper> {
    final SplashActivity activity;
    CityCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CityEntityWrapper response) {
        if (response != null && response.getData() != null) {
            // String concatenation turns both ids into text, e.g. an id of 42 is saved as "42". A
            // null response or null data stores nothing.
            CommunityState.getInstance().saveCommunity(
                    "" + response.getData().getId(),
                    response.getData().getCommunityName(),
                    response.getData().getCityName(),
                    ""+response.getData().getCityId());
        }
    }
    @Override
    public void onError(String errorCode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }
}
