/*
 * Fills the combined search result screen from one response holding five lists: communities,
 * goods, services, square cards and users. When all five are empty, the list is hidden and the
 * empty view is shown. Otherwise the fragment's items are rebuilt from each non-empty list and the
 * adapter redraws. On error the list is hidden, the message is shown, and the same empty view
 * appears.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class SynthesizeSearchCallback extends Callback2<CommunityQueryEntityWrapper> {
    final CommunitySearchResultSynthesizeFragment fragment;

    SynthesizeSearchCallback(final CommunitySearchResultSynthesizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryEntityWrapper wrapper) {
        // A response with no data returns before any view changes, leaving the refresh indicator
        // as it was.
        if (wrapper.getData() == null) {
            return;
        }
        if (wrapper.getData().getCommunityPageList().size() == 0
                && wrapper.getData().getGoodPageList().size() == 0
                && wrapper.getData().getServicePageList().size() == 0
                && wrapper.getData().getCardInfoPageList().size() == 0
                && wrapper.getData().getUserPageList().size() == 0) {
            fragment.refreshLayout.setVisibility(View.INVISIBLE);
            fragment.showEmptyViewByNetwork();
            // refreshSuccess still runs in the empty case, so the pull indicator ends.
            fragment.refreshLayout.refreshSuccess();
            return;
        }
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.hideEmptyViews();
        // items is cleared only after the empty check, so an empty response keeps the previous
        // items while their list is hidden.
        fragment.items.clear();

        // Sections are added in a fixed order: goods, services, square cards, circles, then users.
        // For example, 2 goods and 5 users with the other lists empty gives the goods section
        // followed by the users section.
        if (wrapper.getData().getGoodPageList().size() > 0) {
            fragment.addGoodCards(wrapper.getData());
        }
        if (wrapper.getData().getServicePageList().size() > 0) {
            fragment.addServiceCards(wrapper.getData());
        }
        if (wrapper.getData().getCardInfoPageList().size() > 0) {
            fragment.addSquareCards(wrapper.getData().getCardInfoPageList());
        }
        if (wrapper.getData().getCommunityPageList().size() > 0) {
            fragment.addCircleCards(wrapper.getData().getCommunityPageList());
        }
        if (wrapper.getData().getUserPageList().size() > 0) {
            fragment.addFocusCards(wrapper.getData().getUserPageList());
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.refreshSuccess();
    }

    @Override
    public void onError(String code, String msg) {
        fragment.refreshLayout.refreshError();
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        ToastUtil.showToast(msg);
        fragment.showEmptyViewByNetwork();
    }
}
