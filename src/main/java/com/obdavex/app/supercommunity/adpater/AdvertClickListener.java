/*
 * Forwards a click on one switcher item to the adapter's OnAdvertClickListener, along with the
 * NoticeGroup that the view was bound to.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

/**
 * 广告点击监听
 */
class AdvertClickListener implements View.OnClickListener {
    final AdvertNoticeAdapter adapter;
    final AdvertNoticeAdapter.NoticeGroup item;

    AdvertClickListener(AdvertNoticeAdapter adapter, AdvertNoticeAdapter.NoticeGroup item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one registered after binding still gets clicks.
        // With none registered, the click is ignored.
        if (adapter.listener != null) {
            adapter.listener.onAdvertClick(item);
        }
    }
}
