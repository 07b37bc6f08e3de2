/*
 * Opens a third-party service from the category grid. Taps that come too quickly are dropped
 * first. The login check is then given the tapped entry's link as its source, and if no login is
 * needed the link opens in ServiceWebActivity with the grid item's context. The position is fixed
 * when the listener is created and indexes both dataBeans and names, so it must be valid for both
 * lists when the tap happens.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.util.FastClickUtils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

import org.json.JSONObject;

class ThirdServiceClickListener implements View.OnClickListener {

    final LifeServiceClassifyListItem.CategoryAdapter adapter;
    final int position;

    ThirdServiceClickListener(LifeServiceClassifyListItem.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getCurrentActivity();

        // When the login check returns true, nothing further runs for this tap.
        if (LoginHelper.requireLoginWithSource(activity, adapter.dataBeans.get(position).getLink())) return;

        JSONObject beanJSONObject = new JSONObject();
        String id = adapter.names.get(position);
        Log.i("ccccca", "url:" + adapter.dataBeans.get(position).getLink() + " n:" + adapter.dataBeans.get(position).getName());

        ServiceWebActivity.launch(adapter.item.context, adapter.dataBeans.get(position).getLink());
    }
}
