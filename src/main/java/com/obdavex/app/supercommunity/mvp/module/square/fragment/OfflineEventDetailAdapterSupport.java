/*
 * Picks a layout for each offline activity detail row in two steps. Each item first gets a view
 * type from its runtime class, and that type then selects the layout. Head items get type 1,
 * detail items type 2, and everything else type 0, which uses the info layout.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityDetailItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityItem;

class OfflineEventDetailAdapterSupport implements MultiItemTypeSupport<OfflineActivityItem> {

    final OfflineEventDetailFragment offlineDetailFragment;

    OfflineEventDetailAdapterSupport(OfflineEventDetailFragment fragment) {
        this.offlineDetailFragment = fragment;
    }

    @Override
    public int getLayoutId(int itemType) {
        switch (itemType) {
            case 1:
                return R.layout.item_offline_activity_head;
            case 2:
                return R.layout.item_offline_activity_detail;
            default:
                return R.layout.item_offline_activity_info;
        }
    }

    @Override
    public int getItemViewType(int position, OfflineActivityItem msg) {
        // Because the checks use instanceof, a subclass of either class takes that class's type.
        if (msg instanceof OfflineActivityHeadItem) {
            return 1;
        } else if (msg instanceof OfflineActivityDetailItem) {
            return 2;
        } else {
            return 0;
        }
    }

}
