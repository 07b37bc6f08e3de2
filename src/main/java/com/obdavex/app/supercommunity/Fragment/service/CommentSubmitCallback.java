/*
 * Handles the reply to submitting a service comment: on success it shows the server's message,
 * posts a change event on the default EventBus and closes the host activity; on failure it shows
 * the error and keeps the screen open.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.app.Activity;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import de.greenrobot.event.EventBus;

class CommentSubmitCallback extends Callback2<EntityWrapper> {

    final CommunityServiceCommentFragment fragment;

    CommentSubmitCallback(CommunityServiceCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper object) {
        ToastUtil.showToast(object.getMessage());
        // Subscribers match on this exact string; the event goes out before the activity is
        // finished.
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SERVICE_COMMENT_CHANGE"));
        fragment.hideLoading();
        Activity activity = fragment.requireHostActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onError(String errCode, String error) {
        ToastUtil.showToast(error);
        fragment.hideLoading();
    }
}
