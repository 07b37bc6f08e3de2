/*
 * Handles a first-page or refresh response for CommunityIntegerMulFragment's record list, with
 * type identifying the request. Non-empty results get a summary row from totalUseCount, shown as a
 * negative score, and are handed to fillRecords. Empty results toast for type 1 or 2 and otherwise
 * show comingSoonText, and errors always swap the list for comingSoonText.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationRecord;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.util.List;

class IntegerMulRecordCallback extends Callback2<IntegrationRecord> {
    final CommunityIntegerMulFragment fragment;
    final int type;

    IntegerMulRecordCallback(CommunityIntegerMulFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(IntegrationRecord integrationRecord) {
        // The placeholder is hidden and the list shown before the null check. A null response
        // therefore leaves the list visible without ending the refresh.
        fragment.comingSoonText.setVisibility(View.GONE);
        fragment.recyclerLayout.setVisibility(View.VISIBLE);
        if (integrationRecord != null) {
            List<IntegrationRecord.DataBean.ListBean> dataBeans = integrationRecord.getData().getList();
            // A null list is handled like an empty one.
            if (dataBeans == null || dataBeans.size() == 0) {
                if (type == 1) {
                    ToastUtil.showToast("刷新成功");
                } else if (type == 2) {
                    ToastUtil.showToast("暂无更多");
                } else {
                    fragment.comingSoonText.setVisibility(View.VISIBLE);
                    fragment.recyclerLayout.setVisibility(View.GONE);
                }
            } else {
                int totalUseCount = integrationRecord.getData().getTotalUseCount();
                IntegrationRecord.DataBean.ListBean listBean = new IntegrationRecord.DataBean.ListBean();
                listBean.setAction("合计");
                // The summary score is the negation of totalUseCount: a totalUseCount of 45 yields
                // a summary row scored -45, marked isFirst, and the first returned row is flagged
                // isConcer.
                listBean.setScore(-totalUseCount);
                listBean.isFirst = true;
                dataBeans.get(0).isConcer = true;
                fragment.fillRecords(type, dataBeans, listBean);
                fragment.adapter.notifyDataSetChanged();
            }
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
        // The refresh is closed as failed and the placeholder replaces the list for every type.
        fragment.recyclerLayout.refreshError();
        fragment.comingSoonText.setVisibility(View.VISIBLE);
        fragment.recyclerLayout.setVisibility(View.GONE);
    }
}
