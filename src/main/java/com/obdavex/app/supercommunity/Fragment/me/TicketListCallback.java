/*
 * Handles the voucher list response for a MyTicketListFragment. Success chooses between the empty
 * view and the list, replaces tickets through addTickets, notifies the adapter and ends the pull
 * refresh; an error shows its message, marks the refresh failed and shows the empty view.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.goplay.CardVoucherBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class TicketListCallback extends Callback2<CardVoucherBean> {
    TicketListCallback(MyTicketListFragment fragment) {
        this.fragment = fragment;
    }

    final MyTicketListFragment fragment;

    @Override
    public void onSuccess(CardVoucherBean response) {
        // Null data returns before any change, leaving the list and the refresh state as they
        // were.
        if (response.getData() == null) {
            return;
        }
        if (response.getData().size() == 0){
            fragment.showEmptyViewByNetwork();
        }else{
            fragment.hideEmptyViews();
        }
        fragment.tickets.clear();
        fragment.addTickets(response.getData());
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.refreshSuccess();
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        fragment.refreshLayout.refreshError();
        fragment.showEmptyViewByNetwork();
    }
}
