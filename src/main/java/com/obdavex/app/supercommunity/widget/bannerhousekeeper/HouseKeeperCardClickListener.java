/*
 * Holds one card's index in the header's list; a tap hands that index to the header's select,
 * which ignores repeats and out-of-range indexes.
 */
package com.obdavex.app.supercommunity.widget.bannerhousekeeper;

import android.view.View;

/**
 * A tap on a housekeeper card selects that housekeeper.
 */
class HouseKeeperCardClickListener implements View.OnClickListener {
    final HouseKeeperHeaderView headerView;
    final int index;

    HouseKeeperCardClickListener(HouseKeeperHeaderView headerView, int index) {
        this.headerView = headerView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        headerView.select(index);
    }
}
