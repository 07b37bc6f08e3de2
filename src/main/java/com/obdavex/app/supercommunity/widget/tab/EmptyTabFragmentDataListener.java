/*
 * A TabFragmentLayout.TabChangeListener that keeps its layout reference and does nothing when a
 * tab changes.
 */
package com.obdavex.app.supercommunity.widget.tab;

class EmptyTabFragmentDataListener implements TabFragmentLayout.TabChangeListener {
    final TabFragmentLayout layout;
    EmptyTabFragmentDataListener(TabFragmentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTabChanged(String tabId, String tabName) {
    }
}
