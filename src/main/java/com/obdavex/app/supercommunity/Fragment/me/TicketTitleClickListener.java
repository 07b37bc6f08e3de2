/*
 * Title bar click handler for a MyTicketFragment that calls goBack for the left title text and
 * ignores clicks on any other view.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class TicketTitleClickListener implements View.OnClickListener {
    TicketTitleClickListener(MyTicketFragment fragment) {
        this.fragment = fragment;
    }

    final MyTicketFragment fragment;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_txt){
            fragment.goBack();
        }
    }
}
