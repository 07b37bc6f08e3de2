/*
 * A Runnable that builds a MapNavigationPopup from the bridge's context and shows it with the
 * given app list, map data and title. Each run creates and shows a new popup instance.
 */
package com.obdavex.app.supercommunity.webview;

import com.obdavex.app.supercommunity.widget.dialog.MapNavigationPopup;

import java.util.List;

class ShowMapDialogRunnable implements Runnable {
    final ServiceWebIntegration.JsBridge owner;
    final List apps;
    final List mapData;
    final String title;

    ShowMapDialogRunnable(ServiceWebIntegration.JsBridge owner, List apps, List mapData, String title) {
        this.owner = owner;
        this.apps = apps;
        this.mapData = mapData;
        this.title = title;
    }

    @Override
    public void run() {
        MapNavigationPopup menuPopup = new MapNavigationPopup(owner.context);
        menuPopup.setData(apps, mapData, title);//开始设置参数
        menuPopup.show();
    }
}
