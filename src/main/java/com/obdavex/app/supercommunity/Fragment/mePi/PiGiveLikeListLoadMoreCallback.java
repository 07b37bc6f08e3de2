/*
 * Handles the reply to a load-more request for the give-like list. On success it closes the
 * footer's load-more state, appends the page after the existing rows and redraws the adapter if
 * one exists. On error it puts the footer in its failed state. Both paths log maxCid.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.me.MyCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class PiGiveLikeListLoadMoreCallback extends Callback2<MyCommunityCardEntityWrapper> {

    final PiGiveLikeListFragment fragment;

    PiGiveLikeListLoadMoreCallback(PiGiveLikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MyCommunityCardEntityWrapper wrapper) {
        Log.i(this.fragment.fragmentName, "174 requestCommunityListDataForLoad.maxCid:" + this.fragment.maxCid);
        this.fragment.refreshLayout.loadMoreSuccess();
        // appendItems extends the current list; it does not replace it, unlike replaceItems in the
        // refresh callback.
        this.fragment.appendItems(wrapper.getData().getList(), false);
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(String code, String message) {
        Log.i(this.fragment.fragmentName, "185 requestCommunityListDataForLoad.maxCid:" + this.fragment.maxCid);
        this.fragment.refreshLayout.loadMoreError();
    }
}
