/*
 * Click listener whose onClick does nothing, so a view given this listener reacts to taps without
 * any effect.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CardAdapter adapter;

    NoOpClickListener(CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
