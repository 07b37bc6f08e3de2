/*
 * Handles a click on the head item of an event detail list. It opens OfflineEventActivity in
 * join-list mode for that item's id, using the detail adapter's context.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

import com.obdavex.app.supercommunity.mvp.module.square.activity.OfflineEventActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;

class OfflineActivityHeadClickListener implements View.OnClickListener {

    final OfflineEventDetailAdapter adapter;
    final OfflineActivityHeadItem item;

    OfflineActivityHeadClickListener(OfflineEventDetailAdapter adapter, OfflineActivityHeadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns the item id into the text form that the start call takes.
        OfflineEventActivity.start(adapter.mContext, OfflineEventActivity.TYPE_JOIN_LIST, String.valueOf(item.id));
    }
}
