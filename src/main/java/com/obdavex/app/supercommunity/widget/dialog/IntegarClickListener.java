/*
 * Handles taps forwarded from the ad popup. For the show_integar_btn view it opens
 * CommonFragmentActivity with type 41 from the activity stored in AdPopup, then dismisses the
 * window. Taps on any other view are ignored.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;

final class IntegarClickListener implements View.OnClickListener {

    final PopupWindow window;

    IntegarClickListener(PopupWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.show_integar_btn){
            CommonFragmentActivity.startWithType(AdPopup.activity,(short) 41);
            window.dismiss();
        }
    }

}
