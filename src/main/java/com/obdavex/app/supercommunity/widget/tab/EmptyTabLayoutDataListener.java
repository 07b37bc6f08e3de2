/*
 * A TabLayout.TabChangeListener that keeps its layout reference and does nothing when a tab
 * changes.
 */
package com.obdavex.app.supercommunity.widget.tab;

class EmptyTabLayoutDataListener implements TabLayout.TabChangeListener {

    final TabLayout layout;
    EmptyTabLayoutDataListener(TabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTabChanged(String tabId, String tabName) {

    }
}
