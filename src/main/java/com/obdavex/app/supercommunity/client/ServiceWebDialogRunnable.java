/*
 * Shows a map navigation popup for a web page. Run builds a MapNavigationPopup on the activity,
 * hands it the options, values and title, then shows it.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.widget.dialog.MapNavigationPopup;

import java.util.List;

/**
 * {@link com.obdavex.app.supercommunity.client.ServiceWebActivity.JavaScriptinterface}的内部类
 */
class ServiceWebDialogRunnable implements Runnable {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;
    /**
     * Options and values are raw lists, passed to setData unchanged by this class.
     */
    final List options;
    final List values;
    final String title;

    ServiceWebDialogRunnable(ServiceWebActivity.JavaScriptinterface scriptInterface, List options, List values, String title) {
        this.scriptInterface = scriptInterface;
        this.options = options;
        this.values = values;
        this.title = title;
    }

    @Override
    public void run() {
        MapNavigationPopup mapNavigationPopup = new MapNavigationPopup(scriptInterface.activity);
        mapNavigationPopup.setData(options, values, title);
        mapNavigationPopup.show();
    }
}
