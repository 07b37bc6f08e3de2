/*
 * Receives a city/community lookup result and, when it carries data, saves the community id and
 * name into SharedPrefs. A failed request only shows the server message as a toast.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * {@link Guide5Activity}的内部类
 */
class CityCommunityCallback extends Callback2<CityEntityWrapper> {
    final Guide5Activity activity;

    CityCommunityCallback(Guide5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CityEntityWrapper cityEntityWrapper) {
        // A null wrapper or missing data leaves both stored values untouched.
        if (cityEntityWrapper == null || cityEntityWrapper.getData()==null) {
            return;
        }
        // The id becomes a string by concatenation, so an id of 12 is saved as "12".
        SharedPrefs.getInstance().putString("community", cityEntityWrapper.getData().getId() + "");
        SharedPrefs.getInstance().putString("community_name", cityEntityWrapper.getData().getCommunityName());
    }

    @Override
    public void onError(String status, String message) {
        ToastUtil.showToast(message);
    }
}
