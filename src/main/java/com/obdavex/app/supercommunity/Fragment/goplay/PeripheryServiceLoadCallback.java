/*
 * Completes a pull-down refresh or a load-more on the periphery service list, chosen by the
 * loadMore flag fixed at construction. On success the pull state is closed before the null check,
 * so the indicator stops even for a null reply; a non-null reply goes to showPeripheryItems with
 * the same flag, and the adapter is notified when present. On failure the message is toasted and
 * the matching error state is reported.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PeripheryServiceLoadCallback extends Callback2<PeripheryItemEntity> {
    final PeripheryServiceFragment serviceFragment;
    final boolean loadMore;

    PeripheryServiceLoadCallback(PeripheryServiceFragment fragment, boolean loadMore) {
        serviceFragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(PeripheryItemEntity peripheryItemEntity) {
        if (loadMore) {
            serviceFragment.refreshLayout.loadMoreSuccess();
        } else {
            serviceFragment.refreshLayout.refreshSuccess();
        }

        if (peripheryItemEntity == null) {
            return;
        }

        serviceFragment.showPeripheryItems(peripheryItemEntity, loadMore);

        if (serviceFragment.adapter != null) {
            serviceFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String message) {
        ToastUtil.showToast(message);
        if (loadMore) {
            serviceFragment.refreshLayout.loadMoreError();
        } else {
            serviceFragment.refreshLayout.refreshError();
        }
    }
}
