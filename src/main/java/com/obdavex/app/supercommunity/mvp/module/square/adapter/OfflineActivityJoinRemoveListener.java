/*
 * Handles a click by removing one item from the join-item adapter and refreshing the list.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinItem;

import java.util.ArrayList;
import java.util.List;

class OfflineActivityJoinRemoveListener implements View.OnClickListener {

    final OfflineEventJoinItemAdapter adapter;
    final OfflineActivityJoinItem item;

    OfflineActivityJoinRemoveListener(OfflineEventJoinItemAdapter adapter, OfflineActivityJoinItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Copies the adapter's items into a new list, removes the item there, then installs the
        // copy. remove drops only the first equal entry and changes nothing if the item is absent.
        List<OfflineActivityJoinItem> datas = new ArrayList<>();
        datas.addAll(adapter.getDatas());
        datas.remove(item);
        adapter.setDatas(datas);
        // Without this call the list would keep showing the old rows after setDatas.
        adapter.notifyDataSetChanged();
    }
}
