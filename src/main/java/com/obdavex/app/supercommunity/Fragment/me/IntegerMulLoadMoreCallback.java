/*
 * Handles a load-more response for CommunityIntegerMulFragment. Returned records are appended and
 * the adapter is notified, and an empty page shows a fixed toast. The recycler layout's load-more
 * state is ended on both success and error.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationRecord;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.util.List;

class IntegerMulLoadMoreCallback extends Callback2<IntegrationRecord> {
    final CommunityIntegerMulFragment fragment;

    IntegerMulLoadMoreCallback(CommunityIntegerMulFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(IntegrationRecord integrationRecord) {
        if (integrationRecord != null) {
            List<IntegrationRecord.DataBean.ListBean> dataBeans = integrationRecord.getData() == null ? null : integrationRecord.getData().getList();
            // A missing data block or list is treated as an empty page.
            if (dataBeans == null || dataBeans.size() == 0) {
                ToastUtil.showToast("暂无更多");
            } else {
                fragment.appendRecords(dataBeans);
                fragment.adapter.notifyDataSetChanged();
            }
            // The dialog is dismissed only while showDialog is set, and the refresh listener
            // clears that flag before pull gestures. Loads started elsewhere with the flag set get
            // their dialog closed here.
            if (fragment.requireHostActivity() != null && fragment.showDialog) {
                LoadingDialog2.obtain(fragment.requireHostActivity()).dismissDelayed();
            }
        }
        // Placed outside the null check so that a null response still ends the load-more state.
        fragment.recyclerLayout.loadMoreSuccess();
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        if (fragment.requireHostActivity() != null && fragment.showDialog) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismissDelayed();
        }
        // Failure leaves the appended records untouched and only marks load-more as failed.
        fragment.recyclerLayout.loadMoreError();
    }
}
