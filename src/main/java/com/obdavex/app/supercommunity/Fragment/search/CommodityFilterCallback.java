/*
 * Handles the reply to a commodity filter request. When the reply carries data, it opens the
 * shared filter dialog at the fragment's filter bar position and switches the condition icon to
 * its clicked drawable. On failure it only shows the detail message as a toast. All the state it
 * touches lives on the fragment passed in.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.community.CommodityFiflterEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.CommodityFilterDialog;

class CommodityFilterCallback extends Callback2<CommodityFiflterEntityWrapper> {
    final CommunitySearchResultCommodityFragment fragment;

    CommodityFilterCallback(CommunitySearchResultCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommodityFiflterEntityWrapper commodityFiflterEntityWrapper) {
        // A reply without data leaves the dialog closed and the icon unchanged.
        if (commodityFiflterEntityWrapper.getData() == null) {
            return;
        }
        CommodityFilterDialog.getInstance().show(this.fragment.requireHostActivity(), commodityFiflterEntityWrapper.getData(), this.fragment.filterBarY, this.fragment.conditionImage, this.fragment);
        this.fragment.conditionImage.setImageDrawable(this.fragment.requireHostActivity().getResources().getDrawable(R.drawable.ic_commodity_fifter_click));
    }

    @Override
    public void onError(String errorMessage, String detailMessage) {
        ToastUtil.showToast(detailMessage);
    }
}
