/*
 * Advert-click callback for AdvertNoticeAdapter that opens NoticeActivity from the
 * ItemSquareNotice's context. The clicked NoticeGroup is not read, so every notice leads to the
 * same screen.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.content.Intent;

import com.obdavex.app.supercommunity.adpater.AdvertNoticeAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.activity.NoticeActivity;

class NoticeItemListener implements AdvertNoticeAdapter.OnAdvertClickListener {
    final ItemSquareNotice notice;

    NoticeItemListener(ItemSquareNotice outer) {
        this.notice = outer;
    }

    @Override
    public void onAdvertClick(AdvertNoticeAdapter.NoticeGroup group) {
        notice.context.startActivity(new Intent(notice.context, NoticeActivity.class));
    }
}
