/*
 * Handles the answer to the first load of service results, writing into the fragment's item list,
 * paging cursor, more-pages flag and views. On success the items are replaced and the next page
 * and more-pages flag are stored for later pull-up loads, then either the list or the empty view
 * is shown. On error the list is hidden behind the empty view.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryServiceEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

/**
 * First page of the service results: fills the list, or shows the empty view when there is none.
 */
class ServiceDataCallback extends Callback2<CommunityQueryServiceEntityWrapper> {
    final CommunityQueryServiceResultFragment fragment;

    ServiceDataCallback(CommunityQueryServiceResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryServiceEntityWrapper wrapper) {
        dismissLoading();
        fragment.replaceItems(wrapper.getData().getServicePageList().getList());
        fragment.page = wrapper.getData().getServicePageList().getNext();
        fragment.hasMorePages = wrapper.getData().getServicePageList().isHasNext();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        // An empty first page hides the list and shows the network empty view; the return skips
        // hideEmptyViews below.
        if (wrapper.getData().getServicePageList().getList().size() == 0) {
            fragment.refreshLayout.setVisibility(View.INVISIBLE);
            fragment.showEmptyViewByNetwork();
            return;
        }
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.hideEmptyViews();
    }

    @Override
    public void onError(String code, String msg) {
        dismissLoading();
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
    }

    private void dismissLoading() {
        // Skips the dismiss when the fragment has no host activity.
        if (fragment.requireHostActivity() != null) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismiss();
        }
    }
}
