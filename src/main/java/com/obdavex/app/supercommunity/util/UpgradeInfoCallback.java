/*
 * Handles the upgrade-info request for UpgradeManager. On success it copies the newest
 * description, version and download URL, and the lowest version, into the manager's fields. On
 * success or error it then asks the manager whether to show an upgrade prompt.
 */
package com.obdavex.app.supercommunity.util;

import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.user.UpgradeInfoEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class UpgradeInfoCallback extends Callback2<UpgradeInfoEntityWrapper> {
    final UpgradeManager upgrade;

    UpgradeInfoCallback(UpgradeManager upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public void onSuccess(UpgradeInfoEntityWrapper response) {
        upgrade.upgradeInfo = response.getData();
        upgrade.updateDesc = response.getData().getNewest().getContent();
        // Versions arrive as text for Integer.valueOf, which throws NumberFormatException for
        // non-numeric values, so showUpgradeIfNeeded would not run.
        upgrade.forceVersionCode = Integer.valueOf(response.getData().getLowest().getVersion());
        upgrade.latestVersionCode = Integer.valueOf(response.getData().getNewest().getVersion());
        upgrade.downloadUrl = (String) response.getData().getNewest().getDown_url();
        Log.d("UpgradeUtil",
                "onResponse_MinVersion:" + upgrade.forceVersionCode + " Tip:" + upgrade.updateDesc + " newVersion:" + upgrade.latestVersionCode + " download_url:" + upgrade.downloadUrl);
        upgrade.showUpgradeIfNeeded();
    }

    @Override
    public void onError(String code, String error) {
        Log.d("UpgradeUtil", "onErrorResponse_content:" + code + " errorStr:" + error);
        // The check still runs after a failed request, using whatever the fields already held.
        upgrade.showUpgradeIfNeeded();
    }
}
