/*
 * Handles taps on a message-details row by message type, and does nothing while the row has no
 * listBean.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;

class MessageDetailsClickListener implements View.OnClickListener{
    final MessageDetailsVerticalListItem item;

    MessageDetailsClickListener(MessageDetailsVerticalListItem item){
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.listBean == null) {
            return;
        }
        switch (v.getId()) {
            // 点击整个控件
            case R.id.community_meassge_details_item_content:
            case R.id.community_meassge_details_layout:
                // Type 2 marks the message read with false, opens the detail and reports a click.
                // Type 3 opens by object type without marking. Type 4 marks it read and opens the
                // object from the application context. Any other type only calls markAsRead,
                // passing true.
                if (item.listBean.getMsgType() == 2) {
                    item.markAsRead(item.listBean, false);
                    item.openMessageDetail();

                    Analytics.getInstance().reportClick("sqaure_Message");
                } else if (item.listBean.getMsgType() == 3) {// 跳转到相应的页面
                    item.openByObjectType(item.getContext());
                } else if (item.listBean.getMsgType() == 4) {
                    item.markAsRead(item.listBean, false);
                    CommonThirdActivity.startWithObjectId(App.getInstance(), (short) 61, item.listBean.getObjectId());
                } else {
                    item.markAsRead(item.listBean, true);
                }
                break;
        }
    }
}
