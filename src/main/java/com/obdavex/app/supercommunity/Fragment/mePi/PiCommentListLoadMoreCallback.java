/*
 * Handles the reply to a load-more request for the comment list. On success it closes the footer's
 * load-more state, appends the new page to the fragment's items and redraws the adapter. On error
 * it puts the footer in its failed state. Both paths log the fragment's current maxCid under the
 * fragment's name.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.me.MyCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class PiCommentListLoadMoreCallback extends Callback2<MyCommunityCardEntityWrapper> {

    final PiCommentListFragment fragment;

    PiCommentListLoadMoreCallback(PiCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MyCommunityCardEntityWrapper wrapper) {
        Log.i(this.fragment.fragmentName, "174 requestCommunityListDataForLoad.maxCid:" + this.fragment.maxCid);
        this.fragment.refreshLayout.loadMoreSuccess();
        // The page is added after the rows already shown. The adapter is notified only if the
        // fragment has created one, because a null adapter has nothing to redraw.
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
