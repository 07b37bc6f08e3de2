/*
 * Second dialog button handler with the same behavior: it starts the APK download again when
 * downloadUrl is set and otherwise ignores the click.
 */
package com.obdavex.app.supercommunity.util;

import android.content.DialogInterface;

class UpgradeInstallRetryListener implements DialogInterface.OnClickListener {
    final UpgradeManager upgrade;

    UpgradeInstallRetryListener(UpgradeManager upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (upgrade.downloadUrl == null)
            return;
        upgrade.downloadApk();
    }
}
