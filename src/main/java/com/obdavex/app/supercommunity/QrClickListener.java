/*
 * Turns a click into an EventBus post of EVENT_STATE_HOME_TAB_QR, which subscribers on the default
 * bus receive.
 */
package com.obdavex.app.supercommunity;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;

class QrClickListener implements View.OnClickListener{
    final MainActivity activity;
    QrClickListener(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_QR"));
    }
}
