/*
 * Click listener for the card tab on the combined search result screen. It posts an EventBusObject
 * carrying the card-tab state string on the default greenrobot EventBus, and subscribers react to
 * it.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;

class SynthesizeCardTabClickListener implements View.OnClickListener {
    final CommunitySearchResultSynthesizeFragment fragment;

    SynthesizeCardTabClickListener(final CommunitySearchResultSynthesizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SEARCH_CARD_TAB"));
    }
}
