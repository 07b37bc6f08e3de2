/*
 * Handles one page of items requested by a PeripheryFragment, where loadMore separates a pull-up
 * page from a pull-down refresh. The flag picks which refresh-view state is ended on success or
 * marked failed on error, and it is passed to addItems. A null result only ends the refresh state
 * and leaves the list and adapter untouched.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ItemPageCallback extends Callback2<PeripheryItemEntity> {
    final PeripheryFragment owner;
    /**
     * Final, so one instance serves only one mode, and a refresh and a load-more each need their
     * own callback.
     */
    final boolean loadMore;

    ItemPageCallback(PeripheryFragment fragment, boolean loadMore) {
        owner = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(PeripheryItemEntity result) {
        if (loadMore) {
            owner.refreshView.loadMoreSuccess();
        } else {
            owner.refreshView.refreshSuccess();
        }
        if (result == null) {
            return;
        }
        owner.addItems(result, loadMore);
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        if (loadMore) {
            owner.refreshView.loadMoreError();
        } else {
            owner.refreshView.refreshError();
        }
    }
}
