/*
 * Handles a page of the latest community cards for the details list. It appends the cards,
 * refreshes the adapter, marks the pull layout as having more or no more, and reports success to
 * the loader listener. Both handlers return early when the fragment's activity is null or
 * finishing.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class DetailsCardCallback extends Callback2<CommunityDetailEntityWrapper> {
    final CommunityDetailsFragment fragment;

    DetailsCardCallback(CommunityDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityDetailEntityWrapper wrapper) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        int size = wrapper.getData().getLatestCommunityCards().size();
        fragment.appendItems(wrapper.getData().getLatestCommunityCards());
        if (fragment.mAdapter != null) {
            fragment.mAdapter.notifyDataSetChanged();
        }
        // A page shorter than 20 is taken as the last one: 12 cards calls loadMoreNoMore, while
        // exactly 20 calls loadMoreSuccess.
        if (size < 20) {
            fragment.refreshLayout.loadMoreNoMore();
        } else {
            fragment.refreshLayout.loadMoreSuccess();
        }
        fragment.loaderListener.loadSuccess();
    }

    @Override
    public void onError(String code, String msg) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.refreshLayout.loadMoreError();
        // isNetError is true only when the adapter holds no items, so a failed later page keeps
        // the existing list and hides the status view.
        fragment.loaderListener.loadError(fragment.mAdapter.getCount() <= 0);
    }
}
