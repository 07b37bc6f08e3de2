/*
 * Receives the list of communities that offer a service and chooses how to start it. Exactly one
 * result starts the service at once: as a goods page when the bean carries a good, otherwise with
 * that community's id as the page id. No results show a "no service" toast. Two or more results go
 * through requestAuthAndStart with the current community id from CommunityState, and request
 * errors are shown as a toast.
 */
package com.obdavex.app.supercommunity.service.click;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.List;

class NearbyCircleCallback extends Callback2<CommunityNearbyEntityWrapper> {
    final String serviceTitle;
    final String serviceId;
    final BluetoothDoorOpener launcher;
    final CommunityServiceEntityWrapper.DataBean.ListBean bean;
    final String serviceLink;
    final short provideType;


    /**
     * The fields only carry the request's details to onSuccess. ServiceLauncher.queryServiceList
     * passes its community id, page id and service id into id, title and link, in that order.
     */
    NearbyCircleCallback(BluetoothDoorOpener openner, CommunityServiceEntityWrapper.DataBean.ListBean dataBean, String id, String title, String link, short type) {
        launcher = openner;
        bean = dataBean;
        serviceId = id;
        serviceTitle = title;
        serviceLink = link;
        provideType = type;
    }

    @Override
    public void onSuccess(CommunityNearbyEntityWrapper entity) {
        // Nothing happens when the response has no data or the launcher has no context.
        if (entity.getData() == null || launcher.context == null) return;
        List<RecommendCircleEntityWrapper.RecommendCircleBean> list = entity.getData().getList();
        // A single matching community is opened directly; several go through the auth check
        if (list.size() == 1) {
            if (bean != null && bean.getGoodBean() != null) {
                launcher.startGoodService(bean);
            } else {
                String pageId = String.valueOf(list.get(0).getId());
                launcher.launchService(bean, pageId);
            }
        } else if (list.size() == 0) {
            ToastUtil.showToast(launcher.context.getString(R.string.service_start_util_no_service));
        } else {
            launcher.requestAuthAndStart(serviceId, CommunityState.getInstance().getCommunityId(), serviceTitle, serviceLink, bean, provideType);
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        ToastUtil.showToast(errorMessage);
    }
}
