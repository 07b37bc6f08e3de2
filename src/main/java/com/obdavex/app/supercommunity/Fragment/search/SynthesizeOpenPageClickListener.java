/*
 * Opens the commodity search result page from the combined search result screen.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

class SynthesizeOpenPageClickListener implements View.OnClickListener {
    final CommunitySearchResultSynthesizeFragment fragment;

    SynthesizeOpenPageClickListener(final CommunitySearchResultSynthesizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ItemData itemData = new ItemData();
        // The ItemData id is set to the current user name from CommunityState, and the fragment's
        // communityId is passed alongside it, so the opened page receives both values.
        itemData.setId(CommunityState.getInstance().getUserName());
        CommonFragmentActivity.startWithDataAndId(
                fragment.getContext(), CommonFragmentActivity.TYPE_SEARCH_RESULT_COMMODITY, itemData, fragment.communityId);
    }
}
