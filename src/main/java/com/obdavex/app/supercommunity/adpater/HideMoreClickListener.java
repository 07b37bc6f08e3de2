/*
 * Click listener that sets the owning HomeCardAdapter's more state to false through setHasMore on
 * each click.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

class HideMoreClickListener implements View.OnClickListener {
    final HomeCardAdapter owner;

    HideMoreClickListener(HomeCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setHasMore(false);
    }
}
