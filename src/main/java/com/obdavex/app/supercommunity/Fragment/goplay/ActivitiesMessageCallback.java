/*
 * Turns a message summary into an unread total for ActivitiesFragment. The sum goes to
 * CommunityState through setSelectedIndex and to the fragment's red dot, and an error sets the dot
 * to 0.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;

class ActivitiesMessageCallback extends Callback2<MessageEntityWrapper> {
    final ActivitiesFragment fragment;


    ActivitiesMessageCallback(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MessageEntityWrapper data) {
        // Sums every group's unread count, e.g. groups with 2, 0 and 5 unread give 7.
        int total = 0;
        for (MessageEntityWrapper.DataBean dataBean : data.getData()) {
            total += dataBean.getUnReadCount();
        }
        CommunityState.getInstance().setSelectedIndex(total);
        this.fragment.updateMessageRedDot(total);
        LogUtil.logDebugWithTag("cy----msg", "ActivitiessFragment");
    }

    @Override
    public void onError(String code, String msg) {
        this.fragment.updateMessageRedDot(0);
    }


}
