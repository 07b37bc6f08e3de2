package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.IntegralAction.RefreshIntegrationHistory;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Answer to sending an exchange record to the operators: on status 200 the exchange history is
 * asked to refresh (so the row shows its new sent state), otherwise the server message is shown.
 */
class ExchangeSendCallback extends Callback2<EntityWrapper> {

    final CommunityIntegralShoppingDetailItem item;

    ExchangeSendCallback(CommunityIntegralShoppingDetailItem item) {
        this.item = item;
    }

    @Override
    public void onSuccess(EntityWrapper result) {
        // A null result is dropped with no toast and no refresh.
        if (null != result) {
            if (200 == result.getStatus()) {
                // The flag is set on the shared instance before that same instance is posted, so
                // subscribers already see it as true.
                RefreshIntegrationHistory.getInstance().setRefresh(true);
                EventBus.getDefault().post(RefreshIntegrationHistory.getInstance());
            } else {
                ToastUtil.showToast(result.getMessage());
            }
        }
    }

    @Override
    public void onError(String errCode, String errMsg) {
        // Transport failures show only errMsg. The code is not shown.
        ToastUtil.showToast(errMsg);
    }
}
