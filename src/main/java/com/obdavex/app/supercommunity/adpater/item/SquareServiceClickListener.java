package com.obdavex.app.supercommunity.adpater.item;

import android.app.Activity;
import android.view.View;

import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperActivity;
import com.obdavex.app.supercommunity.mvp.module.square.activity.OfflineEventActivity;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareService;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

import org.json.JSONObject;

/**
 * Handles a tap on one service in the square service grid. After the repeated-click check and a
 * login check whose source label includes the service name, ItemSquareService.getActionType
 * decides the route: two action types open dedicated screens and every other type goes to the
 * outer item's openServiceDetail with the key, name and bean fixed at construction.
 */
class SquareServiceClickListener implements View.OnClickListener {
    final SquareSerivceBasicsHorizontalListItem.ServiceGridAdapter adapter;
    final String key;
    final String name;
    final SquareServiceEntityWrapper.CommunityServiceListBean bean;

    SquareServiceClickListener(SquareSerivceBasicsHorizontalListItem.ServiceGridAdapter base, String name, SquareServiceEntityWrapper.CommunityServiceListBean bean, String key) {
        this.adapter = base;
        this.name = name;
        this.bean = bean;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();

        // The login source label is getSourceName, a fixed prefix and the service name; a true
        // result means login is being required, so nothing opens.
        if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper.getSourceName() + "广场页" + name + "服务")) {
            return;
        }

        // Action type 1015 opens the housekeeper screen and 1016 the offline event list; both
        // return so openServiceDetail is skipped.
        int k = ItemSquareService.getActionType(bean);
        if (1015 == k) {
            // The outer context is cast to Activity here, so this route needs the grid to be built
            // from an Activity context.
            HousekeeperActivity.loadData((Activity) adapter.outer.context);
            return;
        } else if (1016 == k) {
            OfflineEventActivity.start(adapter.outer.context, OfflineEventActivity.TYPE_LIST);
            return;
        }

        // Reached for any other action type, passing the key, name and bean captured at
        // construction.
        adapter.outer.openServiceDetail(key, name, bean);
    }
}
