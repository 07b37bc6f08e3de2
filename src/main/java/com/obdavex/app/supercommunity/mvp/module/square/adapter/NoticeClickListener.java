/*
 * Handles a tap on a notice row in three steps: it hides the row's unread dot, records the
 * notice's cardId as read in the adapter's NoticeStateDao, and opens AdvertActivity with the
 * notice.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

import com.d.lib.pulllayout.lv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.activity.AdvertActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.NoticeListModel;

class NoticeClickListener implements View.OnClickListener {

    private final NoticeListAdapter adapter;
    private final CommonHolder holder;
    private final NoticeListModel model;

    NoticeClickListener(NoticeListAdapter adapter, CommonHolder holder, NoticeListModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Hides the dot on this holder directly, so the row updates without a rebind; a later bind
        // reads the stored read state and keeps the dot hidden.
        holder.setVisibility(R.id.iv_dot, View.INVISIBLE);
        adapter.readCache.markNoticed(model.cardId);
        AdvertActivity.start(adapter.mContext, model);
    }
}
