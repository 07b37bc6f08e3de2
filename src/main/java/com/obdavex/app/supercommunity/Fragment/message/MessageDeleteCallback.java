/*
 * Handles the reply to a message delete request for CommunityMessageFragment: a reply with message
 * text shows that text as a toast, clears needsReload and reloads the list, while an error only
 * shows the error text.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class MessageDeleteCallback extends Callback2<EntityWrapper> {

    final CommunityMessageFragment fragment;

    MessageDeleteCallback(CommunityMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        // A null wrapper or an empty message skips both the toast and the reload.
        if (wrapper != null && !TextUtils.isEmpty(wrapper.getMessage())) {
            ToastUtil.showToast(wrapper.getMessage());
            fragment.needsReload = false;
            fragment.reloadData();
        }
    }

    @Override
    public void onError(String code, String message) {
        ToastUtil.showToast(message);
    }
}
