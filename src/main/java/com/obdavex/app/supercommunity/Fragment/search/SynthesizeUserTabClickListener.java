/*
 * Click listener for the user tab on the combined search result screen. It posts an EventBusObject
 * with the user-tab state string on the default greenrobot EventBus for subscribers to handle.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;

class SynthesizeUserTabClickListener implements View.OnClickListener {
    final CommunitySearchResultSynthesizeFragment fragment;

    SynthesizeUserTabClickListener(final CommunitySearchResultSynthesizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SEARCH_USER_TAB"));
    }
}
