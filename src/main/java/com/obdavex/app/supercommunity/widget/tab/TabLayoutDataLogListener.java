/*
 * Debug listener for TabLayout: each tab change logs the tab id and name under a fixed tag and
 * does nothing else.
 */
package com.obdavex.app.supercommunity.widget.tab;

import com.obdavex.app.supercommunity.util.LogUtil;

class TabLayoutDataLogListener implements TabLayout.TabChangeListener {
    final TabLayout layout;
    TabLayoutDataLogListener(TabLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onTabChanged(String tabId, String tabName) {
        LogUtil.logDebugWithTag("cy--11111","tabDataId:" + tabId + "--tabDataName:" + tabName);
    }
}
