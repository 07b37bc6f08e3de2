/*
 * Click listener holding a MyTicketFragment whose onClick has no body, so a click on its view
 * changes nothing.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

class TicketEmptyClickListener implements View.OnClickListener {
    TicketEmptyClickListener(MyTicketFragment fragment) {
        this.fragment = fragment;
    }

    final MyTicketFragment fragment;

    @Override
    public void onClick(View v) {

    }
}
