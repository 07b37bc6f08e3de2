/*
 * Decides how to start a service after the nearby-circle lookup returns. Exactly one circle
 * launches the service for that circle, or starts the goods flow when the item carries goods. No
 * circle shows a toast. Several circles call the launcher's nearby-circle request again with the
 * current community id. Errors only toast the server message.
 */
package com.obdavex.app.supercommunity.service.start;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.List;

class NearbyCircleCallback extends Callback2<CommunityNearbyEntityWrapper> {
    final ServiceLauncher handler;
    final CommunityServiceEntityWrapper.DataBean.ListBean bean;
    final String title;
    final String link;
    final String icon;
    final short requestCode;

    NearbyCircleCallback(ServiceLauncher handler, CommunityServiceEntityWrapper.DataBean.ListBean bean, String title, String link, String icon, short requestCode) {
        this.handler = handler;
        this.bean = bean;
        this.title = title;
        this.link = link;
        this.icon = icon;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(CommunityNearbyEntityWrapper data) {
        if (data.getData() != null) {
            // The launcher's context is checked because a toast or launch needs it.
            if (null != handler.context) {
                List<RecommendCircleEntityWrapper.RecommendCircleBean> list = data.getData().getList();
                // The getList result is used without a null check, so a present data object is
                // expected to hold a list.
                if (list.size() == 1) {
                    // Goods take priority over the circle id; in that case the single circle is
                    // not used.
                    if (bean != null && bean.getGoodBean() != null) {
                        handler.startGoodService(bean);
                        return;
                    }

                    // The circle id is passed as a string; for example, circle id 15 becomes "15".
                    String circleId = String.valueOf(list.get(0).getId());
                    handler.launchService(bean, circleId);
                } else if (list.size() == 0) {
                    ToastUtil.showToast(handler.context.getString(R.string.service_start_util_no_service));
                } else {
                    // The same title, link, icon, item and request code are passed on unchanged,
                    // together with the community id read at this moment.
                    handler.requestNearbyCircles(title,
                            CommunityState.getInstance().getCommunityId(), link, icon, bean, requestCode);
                }
            }
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
