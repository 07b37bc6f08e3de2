/*
 * Makes the web activity's right icon visible. Before that, it sets a right padding of
 * dp2px(15.0F) when the icon exists, with the other three sides at zero.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.obdavex.app.supercommunity.util.DisplayUtils;

class ShowPaddedViewTask implements Runnable{
    final  ServiceWebActivity.JavaScriptinterface jsInterface;
    ShowPaddedViewTask(ServiceWebActivity.JavaScriptinterface scriptinterface){
        this.jsInterface = scriptinterface;
    }

    @Override
    public void run() {
        if (jsInterface.activity.rightIcon != null) {
            jsInterface.activity.rightIcon.setPadding(0, 0, DisplayUtils.dp2px(15.0F), 0);
        }
        jsInterface.activity.rightIcon.setVisibility(View.VISIBLE);
    }
}
