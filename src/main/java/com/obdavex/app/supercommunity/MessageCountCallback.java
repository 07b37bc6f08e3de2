/*
 * Adds up the unread counts of every message group in the server response. It stores the total
 * through CommunityState.setSelectedIndex. Errors are ignored.
 */
package com.obdavex.app.supercommunity;

import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;

class MessageCountCallback extends Callback2<MessageEntityWrapper> {
    final MainActivity activity;
    MessageCountCallback(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(MessageEntityWrapper response) {
        // E.g. groups with 2, 0 and 5 unread give 7, and an empty list gives 0.
        int allCount = 0;
        for (MessageEntityWrapper.DataBean dataBean :
                response.getData()) {
            allCount += dataBean.getUnReadCount();
        }
        CommunityState.getInstance().setSelectedIndex(allCount);
        LogUtil.logDebugWithTag("cy----msg","CommunitySquareActivity");
    }

    @Override
    public void onError(String errorCode, String errorMsg) {

    }
}
