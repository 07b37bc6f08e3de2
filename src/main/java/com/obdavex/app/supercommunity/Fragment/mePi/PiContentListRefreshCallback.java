/*
 * Handles the reply to a first-page refresh of the content list. On success it replaces the shown
 * items through showItems, redraws the adapter and closes the pull-to-refresh state. It then shows
 * either the list or the empty view, depending on whether the page has rows.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.me.MyCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class PiContentListRefreshCallback extends Callback2<MyCommunityCardEntityWrapper> {

    final PiContentListFragment fragment;

    PiContentListRefreshCallback(PiContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final MyCommunityCardEntityWrapper wrapper) {
        this.fragment.showItems(wrapper.getData().getList(), true);
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }

        this.fragment.refreshLayout.refreshSuccess();
        // An empty page makes the list INVISIBLE, which keeps its layout space, and shows the
        // network empty view. onError leaves the screen in that same state.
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
