/*
 * Handles an unfollow. On success it resets the stored last guided user to -1, toasts the server
 * message, and sets the follow state to 0 in CommunityState and on the view. On failure it only
 * toasts the message.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class GuideClearCallback extends Callback2<EntityWrapper> {
    final CommunityPresenter presenter;

    GuideClearCallback(CommunityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EntityWrapper entity) {
        // The preference is written before the view check, so it is reset even when the view is
        // gone.
        SharedPrefs.getInstance().putInt("KEY_GUIDE_COMMUNITY_LAST_USER", -1);
        if (presenter.getView() == null) {
            return;
        }
        ToastUtil.showToast(entity.getMessage());
        presenter.setAttention(0);
        presenter.getView().showStatus(0);
    }

    @Override
    public void onError(String code, String message) {
        if (presenter.getView() == null) {
            return;
        }
        ToastUtil.showToast(message);
    }
}
