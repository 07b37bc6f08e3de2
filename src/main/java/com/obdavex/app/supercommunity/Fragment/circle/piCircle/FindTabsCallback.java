/*
 * Loads circle tabs into CircleFindFragment and then starts a list refresh. A successful answer
 * replaces the tab list and clears the selected tabs, so no earlier selection survives the reload.
 * An answer without data stops before the refresh, and an error only shows a toast.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import com.obdavex.app.supercommunity.model.entity.circle.CircleTabWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FindTabsCallback extends Callback2<CircleTabWrapper> {

    final CircleFindFragment fragment;

    FindTabsCallback(CircleFindFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(CircleTabWrapper data) {
        if (data.data == null) {
            return;
        }

        fragment.tabs.clear();
        fragment.selectedTabs.clear();
        fragment.tabs.addAll(data.data); // add tabs

        fragment.refresh(fragment.refreshLayout);
    }

    @Override
    public void onError(String errorCode, String description) {
        ToastUtil.showToast(description);
    }
}
