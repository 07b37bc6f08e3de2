/*
 * Connects ServiceAdapter's drag events to ServiceHeaderView: a long press starts a drag through
 * the header's ItemTouchHelper, and each swap the adapter makes in its own list is repeated on the
 * header's full datas list at the same indexes.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.Fragment.square.SquareFragment;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

import java.util.Collections;

class HeaderDragListener implements ServiceAdapter.DragListener {
    final ServiceHeaderView headerView;

    HeaderDragListener(ServiceHeaderView serviceHeaderView) {
        this.headerView = serviceHeaderView;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        headerView.itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onSwap(int from, int to) {
        Collections.swap(headerView.datas, from, to);
        // For logged-in users the new order is also copied, without placeholders, into
        // CommunityState, and SquareFragment.serviceOrderChanged is set.
        if (UserSession.getInstance().isLoggedIn()) {
            CommunityState.getInstance().communityServices.clear();
            CommunityState.getInstance().communityServices.addAll(headerView.getDatas());
            SquareFragment.serviceOrderChanged = true;
        }
    }
}
