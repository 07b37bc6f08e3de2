package com.obdavex.app.supercommunity.service.click;

import android.app.Activity;

import com.obdavex.app.supercommunity.service.start.ServiceLauncher;

/**
 * The service starter under the name the screens import: a {@link ServiceLauncher}.
 */
public class BluetoothDoorOpener extends ServiceLauncher {

    /**
     * Adds nothing; all behaviour is ServiceLauncher's for this activity.
     */
    public BluetoothDoorOpener(Activity activity) {
        super(activity);
    }
}
