/*
 * Handles a message request's result for one row: success hides the red dot and, if showFlag is
 * set, opens the target by object type.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class MessageDetailsRequestCallback extends Callback2<EntityWrapper> {
    final MessageDetailsVerticalListItem item;
    final boolean showFlag;

    MessageDetailsRequestCallback(MessageDetailsVerticalListItem item, boolean showFlag) {
        this.item = item;
        this.showFlag = showFlag;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        // The dot is hidden even when showFlag is false; on error it keeps its state.
        item.redDot.setVisibility(View.INVISIBLE);
        // 跳转页面
        Context context = item.getContext();
        if (showFlag) {
            item.openByObjectType(context);
        }
    }

    @Override
    public void onError(String reason, String code) {
        ToastUtil.showToast(reason);
    }
}
