/*
 * Click listener whose onClick does nothing, so a tap on the view it is set on has no effect.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

class ManagerEmptyClickListener implements View.OnClickListener {
    final ItemSquareManager manager;

    ManagerEmptyClickListener(ItemSquareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) { }
}
