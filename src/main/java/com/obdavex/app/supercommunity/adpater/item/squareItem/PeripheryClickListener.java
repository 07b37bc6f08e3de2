/*
 * Click handler that launches PeripheryActivity in TYPE_PERIPHERY mode. It starts the activity
 * from whatever BaseActivity.getTopActivity returns, not from the clicked view's context.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.PeripheryActivity;

class PeripheryClickListener implements View.OnClickListener {
    final ItemSquarePeriphery periphery;

    PeripheryClickListener(ItemSquarePeriphery outer) {
        this.periphery = outer;
    }

    @Override
    public void onClick(View view) {
        PeripheryActivity.launch(BaseActivity.getTopActivity(), PeripheryActivity.TYPE_PERIPHERY);
    }
}
