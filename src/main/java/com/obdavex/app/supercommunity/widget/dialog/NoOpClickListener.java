/*
 * Click listener that does nothing; attaching it makes a view consume taps.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}
