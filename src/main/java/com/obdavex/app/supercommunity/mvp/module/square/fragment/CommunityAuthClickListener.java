/*
 * Reacts to a community picked in the certification list. It stores the choice as the current
 * community, broadcasts it on the default EventBus as a city entity, and then closes the host
 * activity.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.CommunityAuthAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;
import com.obdavex.app.supercommunity.util.LogUtil;

import de.greenrobot.event.EventBus;

class CommunityAuthClickListener implements CommunityAuthAdapter.OnCommunitySelectListener {
    final CommunityAuthFragment fragment;

    CommunityAuthClickListener(CommunityAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommunitySelected(UserCertModel model) {
        LogUtil.logDebugWithTag("cy---4444", "cityName:" + model.cityName);
        // The numeric community id is stored as a string, so 12 becomes "12". The fourth argument
        // is passed as an empty string.
        CommunityState.getInstance().saveCommunity(model.communityId + "", model.communityName, model.cityName, "");
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_COMMUNITY_INFO",
                CommunityInfoLoader.toCityEntity(model)));
        // Finishing comes last, after the choice has been saved and posted.
        fragment.getActivity().finish();
    }
}
