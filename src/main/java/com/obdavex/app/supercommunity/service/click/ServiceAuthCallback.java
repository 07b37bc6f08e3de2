/*
 * Handles the server's answer to whether the user may use a service in the current community. A
 * true answer starts the goods page when the bean carries a good, otherwise it launches the
 * service with the current community id. A false answer packs the request into an ItemData and
 * opens CommonFragmentActivity with page code 32, and errors become a toast.
 */
package com.obdavex.app.supercommunity.service.click;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ServiceAuthEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceAuthCallback extends Callback2<ServiceAuthEntityWrapper> {
    final BluetoothDoorOpener launcher;
    final CommunityServiceEntityWrapper.DataBean.ListBean bean;
    final String serviceId;
    final short provideType;
    final String serviceLink;

    ServiceAuthCallback(BluetoothDoorOpener launcherRef, CommunityServiceEntityWrapper.DataBean.ListBean dataBean, String id, short type, String link) {
        launcher = launcherRef;
        bean = dataBean;
        serviceId = id;
        provideType = type;
        serviceLink = link;
    }

    @Override
    public void onSuccess(ServiceAuthEntityWrapper entity) {
        if (entity == null) return;
        // isData() carries the yes/no answer; a null response is ignored.
        if (entity.isData()) {
            if (bean != null && bean.getGoodBean() != null) {
                launcher.startGoodService(bean);
            } else {
                launcher.launchService(bean, CommunityState.getInstance().getCommunityId());
            }
        } else {
            // Not allowed in this community: open the address registration page
            boolean selected = bean.getIsNeedPropAddrBind() == 1;
            // ItemData's generic fields act as carriers here: the service id goes in the label,
            // the provide type in the level, and the whole bean in the payload.
            ItemData itemData = new ItemData();
            itemData.setLabel(serviceId);
            itemData.setLevel(provideType);
            itemData.setPayload(bean);
            itemData.setLink(serviceLink);
            itemData.setSelected(selected);
            CommonFragmentActivity.startWithData(launcher.context, (short) 32, itemData);
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        ToastUtil.showToast(errorMessage);
    }
}
