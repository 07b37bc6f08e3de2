/*
 * Dialog button handler that starts the APK download through UpgradeManager, and ignores the click
 * while downloadUrl is null.
 */
package com.obdavex.app.supercommunity.util;

import android.content.DialogInterface;

class UpgradeInstallListener implements DialogInterface.OnClickListener {
    final UpgradeManager upgrade;

    UpgradeInstallListener(UpgradeManager upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (upgrade.downloadUrl == null)
            return;
        upgrade.downloadApk();
    }
}
