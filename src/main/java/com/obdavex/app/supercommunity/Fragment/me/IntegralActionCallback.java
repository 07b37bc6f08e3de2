/*
 * Network callback that fills the point-earning list of a CommunityMeGetIntegralFragment. A
 * non-empty result builds a new IntegralActionAdapter over the list, shows the expandable list in
 * place of the coming soon text and opens every group. An empty or null list, or an error, shows
 * the coming soon text instead, and an error also shows its message.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.adpater.IntegralActionAdapter;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralActionBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.List;

class IntegralActionCallback extends Callback2<IntegralActionBean> {
    IntegralActionCallback(CommunityMeGetIntegralFragment fragment) {
        this.fragment = fragment;
    }

    final CommunityMeGetIntegralFragment fragment;

    @Override
    public void onSuccess(IntegralActionBean response) {
        List<IntegralActionBean.DataBean> list = response.getData();
        if (list != null && list.size() != 0) {
            fragment.comingSoonText.setVisibility(View.GONE);
            fragment.expandableListView.setVisibility(View.VISIBLE);
            fragment.integralAdapter = new IntegralActionAdapter(fragment.getActivity(), list);
            fragment.expandableListView.setAdapter(fragment.integralAdapter);
            // The count is read once before the loop, while every group of the new adapter is
            // collapsed, so expanding groups inside the loop cannot change how many times it runs.
            int count = fragment.expandableListView.getCount();
            for (int i = 0; i < count; i++) {
                fragment.expandableListView.expandGroup(i);
            }
        } else {
            fragment.comingSoonText.setVisibility(View.VISIBLE);
            fragment.expandableListView.setVisibility(View.GONE);
            LogUtil.logDebugWithTag("CommunityMeGetIntegralFragment的63行", "");
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        fragment.comingSoonText.setVisibility(View.VISIBLE);
        fragment.expandableListView.setVisibility(View.GONE);
        LogUtil.logDebugWithTag("", "");
    }
}
