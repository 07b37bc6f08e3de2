/*
 * Click listener whose onClick does nothing. IntegralMixedAdapter sets it on integral record rows
 * so taps on them do nothing.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

class NoOpActivityClickListener implements View.OnClickListener {
    final IntegralMixedAdapter adapter;


    NoOpActivityClickListener(IntegralMixedAdapter preadapter) {
        adapter = preadapter;
    }

    @Override
    public void onClick(View view) {

    }
}
