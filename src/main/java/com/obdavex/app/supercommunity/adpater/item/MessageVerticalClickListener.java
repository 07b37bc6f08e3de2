/*
 * Opens the message-details screen for a message row, passing the row's values in an ItemData.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;

class MessageVerticalClickListener implements View.OnClickListener{
    final MessageVerticalListItem messageItem;

    MessageVerticalClickListener(MessageVerticalListItem item) {
        this.messageItem = item;
    }

    @Override
    public void onClick(View v) {
        Context context = messageItem.getContext();
        // Nothing opens without a context. In the ItemData, the title holds the community id as
        // text, the link holds the row's title and the count holds the msgType.
        if(context != null) {
            ItemData data = new ItemData();
            data.setTitle(String.valueOf(messageItem.communityId));
            data.setLink(messageItem.title);

            data.setCount(messageItem.msgType);
            CommonFragmentActivity.startWithData(context, CommonFragmentActivity.TYPE_MESSAGE_DETAILS, data);
        }
    }
}
