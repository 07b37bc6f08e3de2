/*
 * Retry action of the ticket empty view: unless the tap repeats too fast, it shows the refreshing
 * toast and reloads tickets with the fragment's current statusFilter.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class TicketRetryClickListener implements View.OnClickListener {
    TicketRetryClickListener(MyTicketListFragment fragment) {
        this.fragment = fragment;
    }

    final MyTicketListFragment fragment;

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        fragment.loadTickets(fragment.statusFilter);
    }
}
