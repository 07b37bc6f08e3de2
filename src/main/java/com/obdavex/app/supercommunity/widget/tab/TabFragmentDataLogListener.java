/*
 * Debug listener for TabFragmentLayout: each tab change writes the tab id and tab name to the
 * debug log under a fixed tag, with no other effect.
 */
package com.obdavex.app.supercommunity.widget.tab;

import com.obdavex.app.supercommunity.util.LogUtil;

class TabFragmentDataLogListener implements TabFragmentLayout.TabChangeListener {
    final TabFragmentLayout layout;
    TabFragmentDataLogListener(TabFragmentLayout layout) {
        this.layout = layout;
    }


    @Override
    public void onTabChanged(String tabId, String tabName) {
        LogUtil.logDebugWithTag("cy--11111","tabDataId:" + tabId + "--tabDataName:" + tabName);
    }
}
