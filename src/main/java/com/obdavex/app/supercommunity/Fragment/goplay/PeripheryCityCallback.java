/*
 * Resolves the community for PeripheryFragment before its list loads: with a payload it stores the
 * id as text and calls loadList, otherwise it dismisses the dialog, adding a toast on error.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PeripheryCityCallback extends Callback2<CityEntityWrapper> {

    final PeripheryFragment fragment;

    PeripheryCityCallback(PeripheryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CityEntityWrapper response) {
        // Without data the dialog is dismissed here, since loadList is not reached on this path.
        if (response == null || response.getData() == null) {
            this.fragment.dismissDialog();
        } else {
            this.fragment.communityId = String.valueOf(response.getData().getId());
            this.fragment.loadList();
        }
    }

    @Override
    public void onError(String code, String msg) {
        this.fragment.dismissDialog();
        ToastUtil.showToast(msg);
    }
}
