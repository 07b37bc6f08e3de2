/*
 * Index listener that holds one adapter position, set at construction, and hands it with each
 * reported index to CardAdapter.removeItem.
 */
package com.obdavex.app.supercommunity.adpater;

import com.obdavex.app.supercommunity.Fragment.a.IndexListener;

class PositionValueListenerD implements IndexListener {
    final int position;
    final CardAdapter adapter;

    PositionValueListenerD(CardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onIndexChanged(int index) {
        adapter.removeItem(position, index);
    }
}
