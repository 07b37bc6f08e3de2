/*
 * Stores the third-party URLs for FloatingCartPopup. The search URL is written on any response
 * with data, logged in or not, while updateUrls builds the other two only for a logged-in user; an
 * error shows a toast.
 */
package com.obdavex.app.supercommunity.widget;

import com.obdavex.app.supercommunity.model.entity.service.CommuntiyThirdInfoEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

final class ThirdPartyInfoCallback extends Callback2<CommuntiyThirdInfoEntityWrapper> {
    @Override
    public void onSuccess(CommuntiyThirdInfoEntityWrapper entityWrapper) {
        CommuntiyThirdInfoEntityWrapper.Data data = entityWrapper.getData();
        if (data != null) {
            FloatingCartPopup.searchUrl=data.getSearchUrl();
            FloatingCartPopup.updateUrls(data);
        }
    }

    @Override
    public void onError(String code, String info) {
        ToastUtil.showToast(info);
    }
}
