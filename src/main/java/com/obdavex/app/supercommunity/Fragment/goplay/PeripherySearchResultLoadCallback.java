/*
 * Completes a pull-down refresh or a load-more on the search results list, chosen by the loadMore
 * flag fixed at construction, then hands non-null replies to addResults with the same flag and
 * notifies the adapter if there is one.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PeripherySearchResultLoadCallback extends Callback2<PeripheryItemEntity> {
    final PeripherySearchResultFragment resultFragment;
    final boolean loadMore;

    PeripherySearchResultLoadCallback(PeripherySearchResultFragment fragment, boolean loadMore) {
        resultFragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(PeripheryItemEntity peripheryItemEntity) {
        // The list's pull state is closed first, so the indicator stops even when the reply is
        // null and nothing is added.
        if (loadMore) {
            resultFragment.resultList.loadMoreSuccess();
        } else {
            resultFragment.resultList.refreshSuccess();
        }

        if (peripheryItemEntity == null) {
            return;
        }

        resultFragment.addResults(peripheryItemEntity, loadMore);

        if (resultFragment.resultAdapter != null) {
            resultFragment.resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String message) {
        // Errors toast the message and report refreshError or loadMoreError by the same flag,
        // leaving the current results untouched.
        ToastUtil.showToast(message);

        if (loadMore) {
            resultFragment.resultList.loadMoreError();
        } else {
            resultFragment.resultList.refreshError();
        }
    }
}
