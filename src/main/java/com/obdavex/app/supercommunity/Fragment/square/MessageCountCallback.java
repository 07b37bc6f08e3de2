/*
 * Adds up the unread counts in a message reply, records the total in CommunityState and passes it
 * to the fragment's message red dot.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;

/**
 * Callback for message count
 */
class MessageCountCallback extends Callback2<MessageEntityWrapper> {
    final SquareFragment fragment;

    MessageCountCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MessageEntityWrapper response) {
        // Sums every entry's unread count; e.g. entries with 2 and 3 unread give 5, and an empty
        // list gives 0.
        int count = 0;
        for (MessageEntityWrapper.DataBean dataBean : response.getData()) {
            count += dataBean.getUnReadCount();
        }
        // The total is written to the shared CommunityState instance through setSelectedIndex
        // before the red dot is updated.
        CommunityState.getInstance().setSelectedIndex(count);
        fragment.updateMessageRedDot(count);
        LogUtil.logDebugWithTag("cy----msg", "square");
    }

    @Override
    public void onError(String code, String msg) {
        // On error the dot is updated with a count of 0.
        fragment.updateMessageRedDot(0);
    }
}
