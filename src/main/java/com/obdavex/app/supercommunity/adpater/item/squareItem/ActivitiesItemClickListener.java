/*
 * Click listener for an activity card item: a tap on the goplay_activities_icon_coat view opens
 * the item's msgUrl in ServiceWebActivity with the right icon shown, using the context of the
 * ItemSquareActivitiesItem it was built with.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.os.Bundle;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlaySaveBean;
import com.obdavex.app.supercommunity.util.SystemUtil;

/** Open activity on click listener */
class ActivitiesItemClickListener implements View.OnClickListener {
    final ItemSquareActivitiesItem item;

    ActivitiesItemClickListener(ItemSquareActivitiesItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any other view id falls through the switch and does nothing; a tap that
            // SystemUtil.isRepeatedClick flags returns before anything opens.
            case R.id.goplay_activities_icon_coat:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                GoPlaySaveBean bean = new GoPlaySaveBean();
                GoPlayPageBeanEntity.Activititys activititys = new GoPlayPageBeanEntity.Activititys();
                bean.setCardId(activititys.getId() + "");
                bean.setSave(false);
                bundle.putSerializable("goplaysavebean", bean);
                // The item's context and msgUrl are read at click time, so an item rebound with
                // new data opens its current URL.
                ServiceWebActivity.launchWithRightIcon(item.getContext(), true, item.msgUrl);
                break;
        }

    }
}
