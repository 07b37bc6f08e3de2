/*
 * Saves a fetched community as the current CommunityState and then announces it on the default
 * EventBus under "EVENT_STATE_COMMUNITY_INFO". Responses without data and all errors are silently
 * ignored.
 */
package com.obdavex.app.supercommunity.communityinfo;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;

import de.greenrobot.event.EventBus;

final class CommunityInfoCallback extends Callback2<CityEntityWrapper> {
    @Override
    public void onSuccess(CityEntityWrapper data) {
        if (data != null && data.getData() != null) {
            // The numeric ids are stored as strings built by concatenation; for example, id 42
            // becomes "42".
            String communityId = "" + data.getData().getId();
            String name = data.getData().getCommunityName();
            String cityName = data.getData().getCityName();
            String cityId = "" + data.getData().getCityId();
            CommunityState.getInstance().
                    saveCommunity(communityId, name, cityName, cityId);

            // Posting happens after the save, so event subscribers that read CommunityState see
            // the new community.
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_COMMUNITY_INFO", data));
        }
    }

    @Override
    public void onError(String code, String msg) {
    }
}
