/*
 * Gives sign-up rows their layout. Items of the add class get view type 1 and the add layout.
 * Every other item gets type 0 and the normal entry layout.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinAddItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinItem;

class OfflineEventJoinAdapterSupport implements MultiItemTypeSupport<OfflineActivityJoinItem> {
    final OfflineEventJoinFragment offlineJoinFragment;

    OfflineEventJoinAdapterSupport(OfflineEventJoinFragment fragment) {
        this.offlineJoinFragment = fragment;
    }

    @Override
    public int getLayoutId(int itemType) {
        // Any type other than 1 falls to the entry layout, not only 0, so this switch must match
        // getItemViewType.
        switch (itemType) {
            case 1:
                return R.layout.adapter_offline_activity_join_add;
            default:
                return R.layout.adapter_offline_activity_join_item;
        }
    }

    @Override
    public int getItemViewType(int position, OfflineActivityJoinItem msg) {
        if (msg instanceof OfflineActivityJoinAddItem) {
            return 1;
        } else {
            return 0;
        }
    }

}
