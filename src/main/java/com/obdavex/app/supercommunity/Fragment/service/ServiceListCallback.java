/*
 * Handles the reply to saving the favourite service list: on success it leaves compile mode,
 * applies the list captured at construction to the favourites, and toasts any server message; on
 * failure it only hides loading and shows the error.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.List;

class ServiceListCallback extends Callback2<CommunityServiceOtherEntityWrapper> {

    final CommunityServiceFragment fragment;
    final List list;

    ServiceListCallback(CommunityServiceFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onSuccess(CommunityServiceOtherEntityWrapper object) {
        fragment.exitCompileMode();
        String msg = object.getMessage();
        // The favourites are set from the stored list, not from the response body.
        fragment.updateFavorites(list);
        fragment.hideLoading();
        if (!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onError(String errCode, String error) {
        fragment.hideLoading();
        ToastUtil.showToast(error);
    }
}
