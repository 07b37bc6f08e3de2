/*
 * Callback for message-detail requests whose result is ignored: the success and error handlers
 * both do nothing, so the fragment's list, paging flags and UI stay as they are and no message is
 * shown.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

/**
 * 不处理结果的回调
 */
class MessageDetailNoOpCallback extends Callback2<EntityWrapper> {

    final CommunityMessageDetailsFragment fragment;

    MessageDetailNoOpCallback(CommunityMessageDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {

    }

    @Override
    public void onError(String code, String message) {

    }
}
