/*
 * Handles the reply to a follow request for one fans-or-focus list item. Status 200 sets the
 * item's follow flag to 1 and redraws its follow state through updateFollowState. Any other
 * status, or an error, only shows a failure toast.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FocusCallback extends Callback2<FocusRecieveBean> {
    final View_FansOrFocusItem item;

    FocusCallback(View_FansOrFocusItem view_FansOrFocusItem) {
        this.item = view_FansOrFocusItem;
    }

    @Override
    public void onSuccess(FocusRecieveBean focusRecieveBean) {
        if (focusRecieveBean.getStatus() == 200) {
            ToastUtil.showToast("关注成功");
            this.item.bean.relateFocus = 1;
            this.item.updateFollowState(this.item.bean.relateFocus, this.item.bean.toUid);
            return;
        }
        ToastUtil.showToast("关注失败");
    }

    @Override
    public void onError(String errorMessage, String detailMessage) {
        ToastUtil.showToast("关注失败");
    }
}
