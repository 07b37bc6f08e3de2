/*
 * Routes taps in the detail popup: the backdrop (flyt_root) and the close icon both start the
 * animated dismiss, while taps on the registered bottom panel reach the default case and are
 * consumed without closing.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class DetailClickListener implements View.OnClickListener {
    final DetailPopup detailPopup;

    DetailClickListener(DetailPopup detailPopup) {
        this.detailPopup = detailPopup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.flyt_root:
            case R.id.iv_close:
                detailPopup.dismiss();
                break;
            default:
                break;
        }
    }
}
