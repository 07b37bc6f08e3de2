/*
 * Handles a refresh of the community detail cards. The list is replaced with the latest cards, the
 * adapter is told to redraw, the refresh indicator is ended, and the resulting item count selects
 * noContent or loadSuccess. Results that arrive after the activity is gone or finishing are
 * dropped.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommunityDetailRefreshCallback extends Callback2<CommunityDetailEntityWrapper> {

    final CommunityDetailsFragment fragment;

    CommunityDetailRefreshCallback(CommunityDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityDetailEntityWrapper wrapper) {
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        this.fragment.setItems(wrapper.getData().getLatestCommunityCards(), true);
        if (this.fragment.mAdapter != null) this.fragment.mAdapter.notifyDataSetChanged();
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
        // The flag is true only when nothing is listed: for example, 0 after a failed first
        // refresh gives true, and 8 older cards still shown gives false.
        this.fragment.loaderListener.loadError(this.fragment.mAdapter.getCount() <= 0);
    }
}
