/*
 * Handles the reply to an unfollow request for one fans-or-focus list item. A status of 200 sets
 * the item's follow flag to 0 and redraws its follow state through updateFollowState. Any other
 * status, or a network error, only shows a failure toast.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CancelFocusCallback3 extends Callback2<FocusRecieveBean> {
    final View_FansOrFocusItem item;

    CancelFocusCallback3(View_FansOrFocusItem item) {
        this.item = item;
    }

    @Override
    public void onSuccess(FocusRecieveBean focusRecieveBean) {
        if (focusRecieveBean.getStatus() == 200) {
            ToastUtil.showToast("取消成功");
            // This is set before updateFollowState, because that call is passed this same field.
            this.item.bean.relateFocus = 0;
            this.item.updateFollowState(this.item.bean.relateFocus, this.item.bean.toUid);
            return;
        }
        ToastUtil.showToast("取消失败");
    }

    @Override
    public void onError(String errorMessage, String detailMessage) {
        ToastUtil.showToast("取消失败");
    }
}
