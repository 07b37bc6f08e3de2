/*
 * Applies a page response to ActivitiesFragment: it picks the empty or content view, fills the
 * items, notifies the adapter when one exists and closes the pull-to-refresh state on success and
 * on failure.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ActivitiesPageCallback extends Callback2<GoPlayPageBeanEntity> {
    final ActivitiesFragment fragment;

    ActivitiesPageCallback(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GoPlayPageBeanEntity data) {
        if (data == null) {
            this.fragment.showEmptyViewByNetwork();
        } else {
            this.fragment.hideEmptyViews();
        }
        // fillItems is called even when data is null, after the network empty view is shown.
        this.fragment.fillItems(data);
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
        this.fragment.refreshLayout.refreshSuccess();
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        this.fragment.showEmptyViewByNetwork();
        // The failure path never calls fillItems, so rows already shown stay in the adapter.
        this.fragment.refreshLayout.refreshError();
    }
}
