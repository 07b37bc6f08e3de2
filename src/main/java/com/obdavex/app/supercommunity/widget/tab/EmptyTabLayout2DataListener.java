/*
 * A TabLayout2.TabSelectListener that keeps its layout reference and does nothing when a tab is
 * selected.
 */
package com.obdavex.app.supercommunity.widget.tab;

class EmptyTabLayout2DataListener implements TabLayout2.TabSelectListener {
    final TabLayout2 layout;
    EmptyTabLayout2DataListener(TabLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onTabSelected(String tabId, String tabName) {
    }
}
