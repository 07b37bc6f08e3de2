/*
 * Click handler that opens NoticeActivity, starting it from the context held by the
 * ItemSquareNotice it was built with rather than from the clicked view.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.supercommunity.mvp.module.square.activity.NoticeActivity;

class NoticeClickListener implements View.OnClickListener {
    final ItemSquareNotice notice;

    NoticeClickListener(ItemSquareNotice outer) {
        this.notice = outer;
    }

    @Override
    public void onClick(View view) {
        notice.context.startActivity(new Intent(notice.context, NoticeActivity.class));
    }
}
