/*
 * Applies the message-list reply to CommunityMessageFragment. On success it passes the data to the
 * fragment, posts a message-count change event on the EventBus and redraws the adapter. It then
 * shows the list or the empty view, depending on whether any messages came back. On error it hides
 * the list, shows the empty view, resets CommunityState's selected index to 0, posts the same
 * count event and shows the error text. Both paths end the refresh indicator and dismiss the
 * loading dialog after a delay.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

/**
 * 获取消息列表回调
 */
class MessageListCallback extends Callback2<MessageEntityWrapper> {

    final CommunityMessageFragment fragment;

    MessageListCallback(CommunityMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MessageEntityWrapper wrapper) {
        fragment.onMessagesLoaded(wrapper.getData());
        LogUtil.logDebugWithTag("cy----msg", "CommunityMessageFragment");
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_COUNT_CHANGE"));
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        // An empty reply hides the pull layout and shows the fragment's empty view in its place.
        if (wrapper.getData().size() == 0) {
            // 没有消息
            fragment.refreshLayout.setVisibility(View.INVISIBLE);
            fragment.showEmptyViewByNetwork();
        } else {
            // 有消息
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.hideEmptyViews();
        }
        fragment.refreshLayout.refreshSuccess();
        // The dialog is dismissed only while there is a host activity to get it from.
        if (fragment.requireHostActivity() != null) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismissDelayed();
        }
    }

    @Override
    public void onError(String code, String message) {
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
        if (fragment.requireHostActivity() != null) {
            LoadingDialog2.obtain(fragment.requireHostActivity()).dismissDelayed();
        }
        fragment.refreshLayout.refreshError();
        CommunityState.getInstance().setSelectedIndex(0);
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_COUNT_CHANGE"));
        ToastUtil.showToast(message);
    }
}
