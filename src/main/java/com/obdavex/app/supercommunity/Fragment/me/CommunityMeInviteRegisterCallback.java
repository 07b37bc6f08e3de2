/*
 * Receives the invite-registration list for CommunityMeInviteRegisterFragment and switches between
 * two states: the recycler view filled through the fragment's adapter, or the default layout.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.invate.RegBpValueBean;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.List;

class CommunityMeInviteRegisterCallback extends Callback2<RegBpValueBean> {
    final CommunityMeInviteRegisterFragment fragment;

    CommunityMeInviteRegisterCallback(CommunityMeInviteRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RegBpValueBean regBpValueBean) {
        List<RegBpValueBean.DataBean> dataBeans = regBpValueBean.data;
        // A null or empty data list shows the default layout and does not call setItems, so the
        // adapter keeps whatever items it had before.
        if (dataBeans != null && dataBeans.size() > 0) {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.defaultLayout.setVisibility(View.GONE);
            fragment.adapter.setItems(regBpValueBean.data);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.defaultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String code, String msg) {
        // Failure uses the same view state as an empty result, so the user sees the default layout
        // in both cases.
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.defaultLayout.setVisibility(View.VISIBLE);
    }
}
