package com.obdavex.app.supercommunity.adpater;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.model.entity.life.LifeZiZaiGoodChangeEntityWrapper;

class LifeGoodClickListener implements View.OnClickListener {
    final CardAdapter fragment;
    final LifeZiZaiGoodChangeEntityWrapper item;

    LifeGoodClickListener(CardAdapter fragment, LifeZiZaiGoodChangeEntityWrapper item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (this.item == null) {
            return;
        } else {
            CommonFragmentActivity.startWithType(this.fragment.context, CommonFragmentActivity.TYPE_CHARACTERISTIC_SERVICE);
        }
    }
}
