/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): toggles one tab of a
 * ScrollMutiTab.
 */
package com.d.lib.common.widget.tab;

import android.view.View;

class MutiTabClickListener implements View.OnClickListener {
    final ScrollMutiTab tabs;
    final int position;

    MutiTabClickListener(ScrollMutiTab tabs, int position) {
        this.tabs = tabs;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabs.onTabClick(position, v);
    }
}
