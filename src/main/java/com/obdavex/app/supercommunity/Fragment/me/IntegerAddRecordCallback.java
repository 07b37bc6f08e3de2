/*
 * Handles a first-page or refresh response for CommunityIntegerAddFragment's record list, where
 * type tells the callback which request made it. Non-empty results get a summary row built from
 * totalIncrCount and are passed to fillRecords. Empty results show a toast for type 1 or 2, and
 * for any other type they swap the list for comingSoonText. Errors always show comingSoonText.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationRecord;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.util.List;

class IntegerAddRecordCallback extends Callback2<IntegrationRecord> {
    final CommunityIntegerAddFragment fragment;
    /**
     * Only 1 and 2 get their own empty-page toasts; any other value makes an empty result show
     * comingSoonText instead of the list.
     */
    final int type;

    IntegerAddRecordCallback(CommunityIntegerAddFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(IntegrationRecord integrationRecord) {
        if (integrationRecord != null) {
            List<IntegrationRecord.DataBean.ListBean> dataBeans = integrationRecord.getData().getList();
            // Both views are reset to the list state first, so only the empty branch with a type
            // other than 1 or 2 switches back to the placeholder.
            fragment.comingSoonText.setVisibility(View.GONE);
            fragment.recyclerLayout.setVisibility(View.VISIBLE);
            if (dataBeans == null || dataBeans.size() == 0) {
                LogUtil.logDebugWithTag("CommunityMeIntegrationRecordFragment的86行", "list为空");
                if (type == 1) {
                    ToastUtil.showToast("刷新成功");
                } else if (type == 2) {
                    ToastUtil.showToast("暂无更多");
                } else {
                    fragment.comingSoonText.setVisibility(View.VISIBLE);
                    fragment.recyclerLayout.setVisibility(View.GONE);
                }
            } else {
                // Example: totalIncrCount 120 with three returned rows builds a summary row with
                // the fixed action label and score 120, flagged isFirst. The first returned row
                // gets isConcer, and fillRecords receives the three rows together with the summary
                // row.
                int totalIncrCount = integrationRecord.getData().getTotalIncrCount();
                IntegrationRecord.DataBean.ListBean listBean = new IntegrationRecord.DataBean.ListBean();
                listBean.setAction("合计");
                listBean.setScore(totalIncrCount);
                listBean.isFirst = true;
                dataBeans.get(0).isConcer = true;
                fragment.fillRecords(type, dataBeans, listBean);
                fragment.adapter.notifyDataSetChanged();
            }
            // refreshSuccess runs for empty and non-empty pages alike, but is skipped when the
            // response itself is null.
            fragment.recyclerLayout.refreshSuccess();
            if (fragment.requireHostActivity() != null && fragment.showDialog) {
                LoadingDialog2.obtain(fragment.requireHostActivity()).dismissDelayed();
            }
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        if (fragment.requireHostActivity() != null && fragment.showDialog) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismissDelayed();
        }
        // On error the refresh is closed as failed and the list is replaced by comingSoonText,
        // whatever the type.
        fragment.recyclerLayout.refreshError();
        fragment.comingSoonText.setVisibility(View.VISIBLE);
        fragment.recyclerLayout.setVisibility(View.GONE);
    }
}
