/*
 * Handles the follow request for PiMainActivity. A status of 200 toasts success, sets viewState to
 * 1 and redraws the follow controls through updateFocusViews. Any other status, or a network
 * error, only toasts failure and leaves viewState unchanged.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FollowFocusCallback extends Callback2<FocusRecieveBean> {
        final PiMainActivity activity;

        FollowFocusCallback(PiMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(FocusRecieveBean data) {
            if (data.getStatus() == 200) {
                ToastUtil.showToast("关注成功");
                // 1 is the state FocusOtherCallback assigns for focusType 1 or 2, so the controls
                // match a fresh load after following.
                activity.viewState = 1;
                activity.updateFocusViews();
            } else {
                ToastUtil.showToast("关注失败");
            }
        }

        @Override
        public void onError(String code, String msg) {
            ToastUtil.showToast("关注失败");
        }
    }
