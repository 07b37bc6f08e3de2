/*
 * Reacts to MainActivity's tab changes by recording the new tab id in currentTab and asking the
 * activity to sync its tab state. A null id is ignored.
 */
package com.obdavex.app.supercommunity;

import android.widget.TabHost;

import com.obdavex.app.supercommunity.util.LogUtil;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {

        if (tabId == null) {
            return;
        }

        activity.currentTab = tabId;
        LogUtil.logDebugWithTag("cy:", "communitySquareActivity--161--tabId--" + activity.currentTab);
        activity.syncTabState();
    }
}
