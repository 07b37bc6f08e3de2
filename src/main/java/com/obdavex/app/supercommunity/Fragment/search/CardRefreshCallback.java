/*
 * Handles the reply to a first-page card request: on success it replaces the cards, redraws, ends
 * the refresh and shows the list in place of the empty views; on failure it ends the refresh with
 * an error, hides the list behind the network empty view and toasts the server's message.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCardEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CardRefreshCallback extends Callback2<CommunityQueryCardEntityWrapper> {
    final CommunitySearchResultCardFragment fragment;

    CardRefreshCallback(CommunitySearchResultCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCardEntityWrapper data) {

        // The cards are swapped in before the adapter is notified, so the redraw sees the new
        // list.
        fragment.setCards(data.getData().getCardInfoPageList().getList());
        if (fragment.cardAdapter != null) {
            fragment.cardAdapter.notifyDataSetChanged();
        }
        fragment.refreshLayout.refreshSuccess();
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.hideEmptyViews();
    }

    @Override
    public void onError(String code, String errorInfo) {
        fragment.refreshLayout.refreshError();
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
        ToastUtil.showToast(errorInfo);
    }
}
