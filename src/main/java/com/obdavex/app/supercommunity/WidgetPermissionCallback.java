/*
 * Runs after MainActivity gets a permission result and first calls CallNotifier.getCallChannel. If
 * the one-shot isWidget flag is set, it only clears the flag. Otherwise it opens the entrance
 * guard if allowed and refreshes its state from the server.
 */
package com.obdavex.app.supercommunity;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.call.CallNotifier;
import com.obdavex.app.supercommunity.presenter.me.AutoEntranceGuardPresenter;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;

class WidgetPermissionCallback extends PermissionCallback<Permission> {
    final MainActivity activity;
    WidgetPermissionCallback(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onNext(Permission permission) {
        CallNotifier.getCallChannel(App.getInstance());
        if (SharedPrefs.getInstance().getBoolean("isWidget",false)) {
            SharedPrefs.getInstance().putBoolean("isWidget", false);
        } else {
            AutoEntranceGuardPresenter.openEntranceGuardIfAllowed();
            AutoEntranceGuardPresenter.refreshFromServer();
        }

    }

}
