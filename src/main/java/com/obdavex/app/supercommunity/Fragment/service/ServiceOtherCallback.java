/*
 * Inserts the one recommended service carried by the response at the front of the fragment's
 * recommendedItems, redraws that list into compileLayout and reveals compileAllLayout when it is
 * set. The loading indicator is hidden on every outcome.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceOtherCallback extends Callback2<CommunityServiceOtherEntityWrapper> {
    final CommunityServiceFragment fragment;

    ServiceOtherCallback(CommunityServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final CommunityServiceOtherEntityWrapper wrapper) {
        if (wrapper.getData() == null) {
            fragment.hideLoading();
            return;
        }
        if (wrapper.getData() != null) {
            // Both branches leave the new entry first: add(0, x) on a non-empty list and add(x) on
            // an empty one. For example, [A, B] plus response C gives [C, A, B].
            if (fragment.recommendedItems.size() > 0) {
                fragment.recommendedItems.add(0, wrapper.getData());
            } else {
                fragment.recommendedItems.add(wrapper.getData());
            }
            fragment.addServiceViews(fragment.recommendedItems, fragment.compileLayout, false, true, false);
        }
        // The null check lets the callback finish when compileAllLayout is not set.
        if (fragment.compileAllLayout != null) {
            fragment.compileAllLayout.setVisibility(View.VISIBLE);
        }
        fragment.hideLoading();
    }

    @Override
    public void onError(String code, String error) {
        fragment.hideLoading();
        ToastUtil.showToast(error);
    }
}
