/*
 * Handles the reply to a load-more request on the card search results fragment: it logs the
 * fragment's paging state, ends the pull layout's load-more gesture, then appends any returned
 * cards and redraws, or signals a load-more error on failure.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCardEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CardLoadMoreCallback extends Callback2<CommunityQueryCardEntityWrapper> {
    final CommunitySearchResultCardFragment fragment;

    CardLoadMoreCallback(CommunitySearchResultCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCardEntityWrapper data) {
        Log.i(fragment.fragmentName, "181 requestCommunityListDataForLoad.maxCid:" + fragment.maxCid + " cardCategoryId:" + fragment.cardCategoryId);
        int count = data.getData().getCardInfoPageList().getList().size();
        fragment.refreshLayout.loadMoreSuccess();
        // The gesture is ended before this check, so an empty page still finishes it while the
        // cards and adapter stay untouched.
        if (count == 0) {
            return;
        }
        fragment.addCards(data.getData().getCardInfoPageList().getList());
        // While no adapter exists the redraw is skipped, but the cards are still added above.
        if (fragment.cardAdapter != null) {
            fragment.cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String errorInfo) {
        Log.i(fragment.fragmentName, "200 requestCardListDataForLoad.maxCid:" + fragment.maxCid + " cardCategoryId:" + fragment.cardCategoryId);
        fragment.refreshLayout.loadMoreError();
    }
}
