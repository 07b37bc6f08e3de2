/*
 * Ends a loadCommunityDetail request by hiding the loading indicator and then passing the detail
 * to the view or toasting the error. A detached view receives nothing.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommunityDetailCallback extends Callback2<CommunityDetailEntityWrapper> {
    final CommunityPresenter presenter;

    CommunityDetailCallback(CommunityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CommunityDetailEntityWrapper data) {
        if (presenter.getView() == null) {
            return;
        }
        // Hiding first on both paths keeps the indicator from staying up after either outcome.
        presenter.getView().hideLoading();
        presenter.getView().showDetail(data);
    }

    @Override
    public void onError(String code, String msg) {
        if (presenter.getView() == null) {
            return;
        }
        presenter.getView().hideLoading();
        ToastUtil.showToast(msg);
    }
}
