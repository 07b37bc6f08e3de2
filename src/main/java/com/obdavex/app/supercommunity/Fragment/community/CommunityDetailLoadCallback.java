/*
 * Applies the first load of community detail cards. It replaces the list with the latest cards,
 * ends the refresh indicator and reports an empty or a filled state to the loader listener. Errors
 * show a toast. Both paths return early once the activity is gone or finishing.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommunityDetailLoadCallback extends Callback2<CommunityDetailEntityWrapper> {

    final CommunityDetailsFragment fragment;

    CommunityDetailLoadCallback(CommunityDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityDetailEntityWrapper wrapper) {
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        this.fragment.setItems(wrapper.getData().getLatestCommunityCards(), true);
        this.fragment.refreshLayout.refreshSuccess();

        if (this.fragment.mAdapter.getCount() <= 0) {
            this.fragment.loaderListener.noContent();
        } else {
            this.fragment.loaderListener.loadSuccess();
        }
    }

    @Override
    public void onError(String code, String message) {
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        ToastUtil.showToast(message);
        this.fragment.refreshLayout.refreshError();
        // The flag is true only when the adapter holds no items: for example, a failed first load
        // with 0 cards gives true, and a failure while 10 earlier cards are shown gives false.
        this.fragment.loaderListener.loadError(this.fragment.mAdapter.getCount() <= 0);
    }
}
