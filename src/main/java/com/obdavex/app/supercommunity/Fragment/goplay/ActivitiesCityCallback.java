/*
 * Handles a city lookup result for ActivitiesFragment: a payload with data sets the fragment's
 * communityId and its title text, and an error only shows the message as a toast.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ActivitiesCityCallback extends Callback2<CityEntityWrapper> {
    final ActivitiesFragment fragment;


    ActivitiesCityCallback(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CityEntityWrapper data) {
        // A null wrapper or null data leaves both communityId and the title as they were.
        if (data == null || data.getData() == null) {
            return;
        }
        // The numeric id is stored as text, e.g. 42 becomes "42".
        this.fragment.communityId = String.valueOf(data.getData().getId());
        // The title shows the community name after it passes through shortenTitle.
        this.fragment.titleBarFloor.setText(this.fragment.shortenTitle(data.getData().getCommunityName()));
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
