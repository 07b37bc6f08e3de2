/*
 * Receives the community list fetched by DefaultSettingFragment.loadCommunities, which showed the
 * loading dialog before the request. On success it rebuilds the fragment's items through
 * updateCommunities and refreshes the adapter. On error it logs and toasts the message. Either way
 * it dismisses the dialog, unless the fragment's activity is gone or finishing, in which case it
 * returns early and leaves the dialog alone.
 */
package com.obdavex.app.supercommunity.Fragment.appWidget;

import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCommunityBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtils2;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.util.List;

class CommunityListCallback extends Callback2<WidgetCommunityBean> {
    final DefaultSettingFragment fragment;

    CommunityListCallback(DefaultSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(WidgetCommunityBean widgetCommunityBean) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (widgetCommunityBean != null) {
            List<WidgetCommunityBean.DataBean> list = widgetCommunityBean.getData();
            // updateCommunities ignores a null list, so the old rows stay; the adapter is notified
            // anyway.
            fragment.updateCommunities(list);
            fragment.adapter.notifyDataSetChanged();
        }
        if(fragment.requireHostActivity() != null) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismiss();
        }

    }

    @Override
    public void onError(String code, String message) {
        LogUtils2.logDebugWithTag("TAG", message);
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if(fragment.requireHostActivity() != null) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismiss();
        }
        ToastUtil.showToast(message);
    }
}
