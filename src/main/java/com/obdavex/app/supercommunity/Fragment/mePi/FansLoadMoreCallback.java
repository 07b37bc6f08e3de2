/*
 * Handles a later-page response of the fans or focus list: on success with data it appends the
 * entries to the fragment's items, refreshes the adapter, ends the load-more indicator and
 * advances page while pages remain; on error it shows a toast and marks load-more failed.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FansLoadMoreCallback extends Callback2<FocusListBean> {
    final PiMainFansFragment fragment;

    FansLoadMoreCallback(PiMainFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FocusListBean result) {
        if (result.data == null) {
            return;
        }

        fragment.addItems(result.data.list);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.loadMoreSuccess();
        // Example: page 2 of 3 moves page to 3 with hasMore true; the request for page 3 then
        // finds 3 < 3 false and sets hasMore false.
        if (fragment.page < result.data.pages) {
            fragment.page++;
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        ToastUtil.showToast(errorMessage + "88");
        fragment.refreshLayout.loadMoreError();
    }
}
