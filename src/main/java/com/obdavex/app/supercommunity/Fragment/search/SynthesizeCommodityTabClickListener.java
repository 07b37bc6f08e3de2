/*
 * Click listener for the commodity tab on the combined search result screen. It posts an
 * EventBusObject with the commodity-tab state string on the default greenrobot EventBus for
 * subscribers to handle.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;

class SynthesizeCommodityTabClickListener implements View.OnClickListener {
    final CommunitySearchResultSynthesizeFragment fragment;

    SynthesizeCommodityTabClickListener(final CommunitySearchResultSynthesizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SEARCH_COMMODITY_TAB"));
    }
}
