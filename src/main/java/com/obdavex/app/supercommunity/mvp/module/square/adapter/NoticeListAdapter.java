/*
 * Lists notices with title and time and an unread dot driven by a read-state store from
 * DatabaseManager. NoticeClickListener marks a notice read in that same store when it is tapped.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.view.View;

import com.d.lib.pulllayout.lv.adapter.CommonAdapter;
import com.d.lib.pulllayout.lv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.dao.NoticeStateDao;
import com.obdavex.app.supercommunity.manager.DatabaseManager;
import com.obdavex.app.supercommunity.mvp.module.square.model.NoticeListModel;

import java.util.List;

public class NoticeListAdapter extends CommonAdapter<NoticeListModel> {
    /**
     * Package-visible so NoticeClickListener records reads in the same store this adapter checks.
     */
    final NoticeStateDao readCache;

    public NoticeListAdapter(Context context, List<NoticeListModel> list, int layout) {
        super(context, list, layout);

        readCache = DatabaseManager.getInstance(mContext).noticeStates;
    }

    @Override
    public void convert(int position, CommonHolder holder, final NoticeListModel item) {
        // The dot shows until the notice's cardId has been stored as read.
        holder.setVisibility(R.id.iv_dot, readCache.isNoticed(item.cardId) ? View.INVISIBLE : View.VISIBLE);
        holder.setText(R.id.tv_content, item.title);
        holder.setText(R.id.tv_time, item.publishTime);
        // The listener is made on each bind with this holder, so on a reused view the dot it hides
        // belongs to the row now shown.
        holder.itemView.setOnClickListener(new NoticeClickListener(this, holder, item));
    }
}
