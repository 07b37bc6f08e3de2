/*
 * Shows the DataBean list from an AuthBpValueBean response in the fragment's recycler view. When
 * the list is null or empty, or the request fails, it shows the fragment's default layout instead,
 * so only one of the two views is visible.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.invate.AuthBpValueBean;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.List;

class AuthBpValueCallback extends Callback2<AuthBpValueBean> {

    final CommunityMeInviteFinishFragment fragment;

    AuthBpValueCallback(CommunityMeInviteFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AuthBpValueBean authBpValueBean) {
        List<AuthBpValueBean.DataBean> dataBeanList = authBpValueBean.data;
        // A null or empty list takes the same path as an error, not an empty list. A filled list
        // triggers a full notifyDataSetChanged, so every row is redrawn.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.defaultLayout.setVisibility(View.GONE);
            fragment.adapter.setItems(authBpValueBean.data);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.defaultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String errCode, String errMsg) {
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.defaultLayout.setVisibility(View.VISIBLE);
    }
}
