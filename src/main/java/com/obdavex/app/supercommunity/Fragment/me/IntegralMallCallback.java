/*
 * Network callback for the points mall list of a CommunityMeIntegralMallFragment: a null or empty
 * list hides listView and shows comingSoonView, while a non-empty one shows the list, rebuilds its
 * items through buildItems and notifies the adapter.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralMallNewBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.List;

class IntegralMallCallback extends Callback2<IntagralMallNewBean> {
    IntegralMallCallback(CommunityMeIntegralMallFragment fragment) {
        this.fragment = fragment;
    }

    final CommunityMeIntegralMallFragment fragment;

    @Override
    public void onSuccess(IntagralMallNewBean response) {
        List<IntagralMallNewBean.Data> list = response.getData();
        if (list == null || list.size() == 0) {
            fragment.listView.setVisibility(View.GONE);
            fragment.comingSoonView.setVisibility(View.VISIBLE);
        } else {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.comingSoonView.setVisibility(View.GONE);
            fragment.buildItems(list);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * An error only shows the server message, so both views keep the visibility they had before
     * the request.
     */
    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        LogUtil.logDebugWithTag("", "");
    }
}
