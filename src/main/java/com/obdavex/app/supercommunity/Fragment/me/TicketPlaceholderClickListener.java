/*
 * Click listener for a MyTicketFragment with an empty onClick, so clicks on its view have no
 * effect.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

class TicketPlaceholderClickListener implements View.OnClickListener {
    TicketPlaceholderClickListener(MyTicketFragment fragment) {
        this.fragment = fragment;
    }

    final MyTicketFragment fragment;

    @Override
    public void onClick(View v) {

    }
}
