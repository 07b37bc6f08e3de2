/*
 * Takes the total points response, saves getTotalCurrentCount to SharedPrefs under
 * "totalCountToDetail" and shows it through setIntegral. A null response is ignored, and an error
 * only toasts its message.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationInfo;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * 功能：总积分请求结果
 */
class IntegrationInfoCallback extends Callback2<IntegrationInfo> {

    final CommunityMeInterFragment fragment;

    IntegrationInfoCallback(CommunityMeInterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(IntegrationInfo millionEntranceBean) {
        if (null != millionEntranceBean) {
            IntegrationInfo.DataBean dataBean = millionEntranceBean.getData();
            int totalCount = dataBean.getTotalCurrentCount();
            // The value is saved before it is displayed, so the stored number matches what the
            // fragment shows.
            SharedPrefs.getInstance().putInt("totalCountToDetail", totalCount);
            fragment.setIntegral(totalCount);

        }
    }

    @Override
    public void onError(String errorCode, String errMsg) {
        ToastUtil.showToast(errMsg);
    }
}
