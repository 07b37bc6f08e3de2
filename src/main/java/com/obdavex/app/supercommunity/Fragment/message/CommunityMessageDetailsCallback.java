/*
 * Handles the reply to the first-page message request. On success it hands the list to the
 * fragment, refreshes the adapter, stores the paging state and switches between the list and the
 * empty view. On error it shows the empty view instead. Both paths end the pull-refresh state and
 * dismiss the loading dialog that loadFirstPage opened.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.message.MessageDetailEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

class CommunityMessageDetailsCallback extends Callback2<MessageDetailEntityWrapper> {
    final CommunityMessageDetailsFragment fragment;

    CommunityMessageDetailsCallback(CommunityMessageDetailsFragment host) {
        fragment = host;
    }

    @Override
    public void onSuccess(MessageDetailEntityWrapper messageEntityWrapper) {
        // onListLoaded refills the items list the adapter was built with, so the notify below must
        // come after it.
        fragment.onListLoaded(messageEntityWrapper.getData().getList());
        // The adapter is created in setupAdapter, which initViews runs only after loadFirstPage
        // has sent this request.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        // nextPage and hasNext are what loadMore reads to decide whether to fetch, and which page
        // to ask for.
        fragment.nextPage = messageEntityWrapper.getData().getNext();
        fragment.hasNext = messageEntityWrapper.getData().isHasNext();
        fragment.refreshLayout.refreshSuccess();
        // An empty page hides the list and shows the empty view. Its retry button calls
        // loadFirstPage again.
        if (messageEntityWrapper.getData().getList().size() == 0) {
            fragment.refreshLayout.setVisibility(View.INVISIBLE);
            fragment.showEmptyViewByNetwork();
        } else {
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.hideEmptyViews();
        }
        if (fragment.requireHostActivity() != null) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismissDelayed();
        }
    }

    @Override
    public void onError(String errno, String errmsg) {
        // A failed load is shown the same way as an empty result.
        fragment.refreshLayout.refreshError();
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
        if (fragment.requireHostActivity() != null) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismissDelayed();
        }
    }
}
