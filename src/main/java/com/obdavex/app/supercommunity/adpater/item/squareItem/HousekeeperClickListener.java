/*
 * Click listener for one entry in ItemSquareManager.ManagerAdapter. After a login check it acts on
 * the clickTo value of the entry at its captured position: a toast, the manager's confirm dialog,
 * or loading the housekeeper page.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.app.Activity;
import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperActivity;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class HousekeeperClickListener implements View.OnClickListener {

    final ItemSquareManager.ManagerAdapter adapter;
    final int position;

    HousekeeperClickListener(ItemSquareManager.ManagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The login source passed here is an empty string, unlike the other listeners in this
        // package that append a class name.
        if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), "")) {
            return;
        }
        // The entry is looked up at click time by the position fixed at construction, so that
        // position must still be a valid index into managers; 1 and 2 are handled, and every other
        // value goes to the default branch.
        switch (adapter.managers.get(position).clickTo) {
            case 1:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                ToastUtil.showToast(App.getInstance().getString(R.string.housekeeper_none));
                break;

            case 2:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                adapter.manager.showConfirmDialog();

                break;

            default:
                // The cast needs the adapter's context to be an Activity.
                HousekeeperActivity.loadData((Activity) adapter.context);
                break;
        }
    }
}
