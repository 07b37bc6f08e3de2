/*
 * Starts a service once the authorization check answers. A true flag starts the goods flow when
 * the item has goods, and otherwise launches the service for the current community. A false flag
 * falls back to querying the service list, and errors only toast the message.
 */
package com.obdavex.app.supercommunity.service.start;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ServiceAuthEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceAuthCallback extends Callback2<ServiceAuthEntityWrapper> {
    final ServiceLauncher handler;
    final CommunityServiceEntityWrapper.DataBean.ListBean bean;
    final String title;
    final String link;
    final short requestCode;

    ServiceAuthCallback(ServiceLauncher handler, CommunityServiceEntityWrapper.DataBean.ListBean bean, String title, String link, short requestCode) {
        this.handler = handler;
        this.bean = bean;
        this.title = title;
        this.link = link;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(ServiceAuthEntityWrapper data) {
        if (data == null) {
            return;
        }
        // A null response returns without any feedback, while an error toasts.
        if (data.isData()) {
            if (bean != null && bean.getGoodBean() != null) {
                handler.startGoodService(bean);
                return;
            }
            handler.launchService(bean, CommunityState.getInstance().getCommunityId());
        } else {
            // The same title, link, item and request code are forwarded so the fallback query can
            // start the same service.
            handler.queryServiceList(title, link, bean, requestCode);
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
