/*
 * Variant of ServiceAuthCallback used as a fallback. The true branch is the same goods-or-launch
 * step for the current community. On a false flag it opens a common fragment page with page code
 * 32 instead of querying again, handing over an ItemData built from this callback's title, request
 * code, item and link.
 */
package com.obdavex.app.supercommunity.service.start;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ServiceAuthEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceAuthFallbackCallback extends Callback2<ServiceAuthEntityWrapper> {
    final ServiceLauncher handler;
    final CommunityServiceEntityWrapper.DataBean.ListBean bean;
    final String title;
    final short requestCode;
    final String link;

    ServiceAuthFallbackCallback(ServiceLauncher handler, CommunityServiceEntityWrapper.DataBean.ListBean bean, String title, short requestCode, String link) {
        this.handler = handler;
        this.bean = bean;
        this.title = title;
        this.requestCode = requestCode;
        this.link = link;
    }

    @Override
    public void onSuccess(ServiceAuthEntityWrapper data) {
        if (data == null) {
            return;
        }
        if (data.isData()) {
            if (bean != null && bean.getGoodBean() != null) {
                handler.startGoodService(bean);
                return;
            }
            handler.launchService(bean, CommunityState.getInstance().getCommunityId());
        } else {
            // Binding is required only when the item's flag equals exactly 1; any other value
            // counts as not required.
            boolean isNeedPropAddrBind = bean.getIsNeedPropAddrBind() == 1;
            ItemData itemData = new ItemData();
            itemData.setLabel(title);
            // The request code travels as the ItemData level, and the whole service item travels
            // as its payload.
            itemData.setLevel(requestCode);
            itemData.setPayload(bean);
            itemData.setLink(link);
            itemData.setSelected(isNeedPropAddrBind);
            // Starts from the launcher's context, so that context must be usable to start an
            // activity.
            CommonFragmentActivity.startWithData(handler.context,
                    (short) 32, itemData);
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
