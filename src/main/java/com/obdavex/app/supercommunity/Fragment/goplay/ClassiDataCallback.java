/*
 * Delivers category data to PeripheryClassiFragment: bindData runs only for a non-null, non-empty
 * list, and an error only shows its message as a toast.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryBigClassiData;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ClassiDataCallback extends Callback2<PeripheryBigClassiData> {

    final PeripheryClassiFragment fragment;

    ClassiDataCallback(PeripheryClassiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PeripheryBigClassiData response) {
        if (response.getData() != null) {
            // An empty list returns without binding, so whatever the fragment already shows stays.
            if (response.getData().size() == 0) {
                return;
            }
            this.fragment.bindData(response);
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
