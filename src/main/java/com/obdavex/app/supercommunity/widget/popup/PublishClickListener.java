/*
 * Handles taps on the publish popup's backdrop and close icon by starting the animated dismiss.
 * The bottom panel is also registered, so taps on it are consumed without closing.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class PublishClickListener implements View.OnClickListener {
    final PublishPopup publishPopup;

    PublishClickListener(PublishPopup publishPopup) {
        this.publishPopup = publishPopup;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.flyt_root:
            case R.id.iv_close:
                publishPopup.dismiss();
                break;
            default:
                break;
        }
    }
}
