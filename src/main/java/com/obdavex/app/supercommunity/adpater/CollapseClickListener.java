/*
 * Click listener that clears the owning HomeCardAdapter's more state, calling setHasMore(false)
 * whenever it is clicked.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
    final HomeCardAdapter owner;

    CollapseClickListener(HomeCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setHasMore(false);
    }
}
