/*
 * Reports the result of a service operation, then refetches the service comment data for the same
 * url whether the operation succeeded or failed, so that data is reloaded either way.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceOperationCallback extends Callback2<EntityWrapper> {

    final ServiceWebActivity activity;
    final String url;

    ServiceOperationCallback(ServiceWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(EntityWrapper data) {
        ToastUtil.showToast(activity.getString(R.string.operation_success));
        activity.fetchServiceComment(url);
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        activity.fetchServiceComment(url);
    }
}
