/*
 * Click listener that clears the owning HomeCardAdapter's more state by calling setHasMore(false)
 * on each click.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HomeCardAdapter owner;

    CloseClickListener(HomeCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setHasMore(false);
    }
}
