/*
 * Handles the unfollow request for PiMainActivity. A response status of 200 toasts success, sets
 * viewState to 2 and redraws the follow controls through updateFocusViews. Any other status, or a
 * network error, only toasts failure and leaves viewState as it was.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CancelFocusCallback extends Callback2<FocusRecieveBean> {
        final PiMainActivity activity;

        CancelFocusCallback(PiMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(FocusRecieveBean data) {
            if (data.getStatus() == 200) {
                ToastUtil.showToast("取消成功");
                // 2 is the same state FocusOtherCallback assigns for focusType 0, so after an
                // unfollow the controls match what a fresh profile load would show.
                activity.viewState = 2;
                activity.updateFocusViews();
            } else {
                ToastUtil.showToast("取消失败");
            }
        }

        @Override
        public void onError(String code, String msg) {
            ToastUtil.showToast("取消失败");
        }
    }
