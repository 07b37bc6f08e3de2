/*
 * Click handler for a life-goods card. If the card was bound with data, it opens
 * CommonFragmentActivity on the characteristic-service page using the CardAdapter's context. Only
 * whether the item is null matters; none of its fields are read.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.model.entity.life.LifeZiZaiGoodChangeEntityWrapper;

class LifeGoodClickListener implements View.OnClickListener {
    final CardAdapter adapter;
    final LifeZiZaiGoodChangeEntityWrapper item;

    LifeGoodClickListener(CardAdapter adapter, LifeZiZaiGoodChangeEntityWrapper item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (this.item == null) {
            return;
        } else {
            CommonFragmentActivity.startWithType(this.adapter.context, CommonFragmentActivity.TYPE_CHARACTERISTIC_SERVICE);
        }
    }
}
