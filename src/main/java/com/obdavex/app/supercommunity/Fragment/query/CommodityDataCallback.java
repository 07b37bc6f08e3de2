/*
 * Handles the answer to the first-page commodity request. On success it replaces the fragment's
 * items, copies the server's next page number and more-pages flag into the fragment, refreshes the
 * adapter, and then shows either the list or the empty view depending on whether the page had
 * items. On error it hides the list and shows the empty view. Both paths dismiss the loading
 * dialog first.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

/**
 * First page of the commodity results: fills the list, or shows the empty view when there is none.
 */
class CommodityDataCallback extends Callback2<CommunityQueryCommodityEntityWrapper> {
    final CommunityQueryCommodityResultFragment fragment;

    CommodityDataCallback(CommunityQueryCommodityResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryCommodityEntityWrapper wrapper) {
        dismissLoading();
        fragment.replaceItems(wrapper.getData().getGoodPageList().getList());
        fragment.page = wrapper.getData().getGoodPageList().getNext();
        fragment.hasMorePages = wrapper.getData().getGoodPageList().isHasNext();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        // The adapter was already notified above, so an empty answer also clears any rows shown
        // before.
        if (wrapper.getData().getGoodPageList().getList().size() == 0) {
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
        // Any items shown before are hidden, unlike a failed pull-down refresh.
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
    }

    private void dismissLoading() {
        // The dialog is only dismissed when requireHostActivity returns non-null.
        if (fragment.requireHostActivity() != null) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismiss();
        }
    }
}
