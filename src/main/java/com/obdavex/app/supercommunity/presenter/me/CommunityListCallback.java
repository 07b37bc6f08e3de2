/*
 * Handles the default head image list requested by ProfilePresenter.loadDefaultHeadImages and
 * passes a non-empty list to showImages.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.me.HeadEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommunityListCallback extends Callback2<HeadEntityWrapper>{

    final ProfilePresenter presenter;

    CommunityListCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HeadEntityWrapper dataBean) {

            if (presenter.getView() == null) return;
            // A null wrapper, null data or an empty list counts as failure and is routed to
            // onError with the network tip string, which appears as a toast.
            if (null != dataBean && null != dataBean.getData() && dataBean.getData().size() > 0) {
                presenter.getView().showImages(dataBean.getData());
            } else {
                onError("", presenter.mContext.getString(R.string.community_tips_net));
            }
    }

    @Override
    public void onError(String status, String msg) {

            if (presenter.getView() == null) return;
            ToastUtil.showToast(msg);
    }
}
