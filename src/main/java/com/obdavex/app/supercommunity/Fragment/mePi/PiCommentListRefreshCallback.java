/*
 * Handles the reply to a first-page refresh of the comment list. On success it first replaces the
 * shown items through showItems, redraws the adapter and closes the pull-to-refresh state. It then
 * chooses between the list and the empty view, based on the size of the returned page.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.me.MyCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class PiCommentListRefreshCallback extends Callback2<MyCommunityCardEntityWrapper> {

    final PiCommentListFragment fragment;

    PiCommentListRefreshCallback(PiCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MyCommunityCardEntityWrapper wrapper) {
        this.fragment.showItems(wrapper.getData().getList(), true);
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
        this.fragment.refreshLayout.refreshSuccess();
        // An empty first page sets the list to INVISIBLE, which keeps its layout space, and shows
        // the network empty view. A failed request ends in the same state.
        if (wrapper.getData().getList().size() == 0) {
            this.fragment.refreshLayout.setVisibility(View.INVISIBLE);
            this.fragment.showEmptyViewByNetwork();
        } else {
            this.fragment.refreshLayout.setVisibility(View.VISIBLE);
            this.fragment.hideEmptyViews();
        }

    }

    @Override
    public void onError(String code, String message) {
        this.fragment.refreshLayout.refreshError();
        this.fragment.refreshLayout.setVisibility(View.INVISIBLE);
        this.fragment.showEmptyViewByNetwork();
    }
}
