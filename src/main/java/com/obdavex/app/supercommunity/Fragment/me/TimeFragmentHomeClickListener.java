/*
 * Click listener that, unless the click is a rapid repeat, finishes the host activity and posts a
 * home-tab content change event carrying the value 3 through EventBus.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.util.SystemUtil;

class TimeFragmentHomeClickListener implements View.OnClickListener {

    final CommunityMeActivitiesTimeFragment fragment;

    TimeFragmentHomeClickListener(CommunityMeActivitiesTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }

        // Calling finish first does not stop this method, so the event is still posted.
        fragment.requireHostActivity().finish();
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_CONTENT_CHANGE", 3));
    }
}
