/*
 * Routes taps on a two-slot classification item. The two layout ids open firstItem or secondItem
 * through AdRouter, and the two button ids pass the same items' service beans to
 * ServiceClickHandler. Each branch first drops taps that come too quickly and then returns if
 * login is required, so nothing opens for a user who must log in. Ids outside these four are
 * ignored.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.util.FastClickUtils;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.service.start.AdRouter;
import com.obdavex.app.supercommunity.service.start.ServiceClickHandler;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class LifeLoveClassifyClickListener implements View.OnClickListener {

    final LifeLoveClassifyListItem item;

    LifeLoveClassifyClickListener(LifeLoveClassifyListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.life_love_layout_item_1:
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // Here the login check is given the item's own context, not the activity on top of
                // the stack.
                if (LoginHelper.requireLogin(item.context)) {
                    return;
                }
                // The AdRouter is constructed for the first slot and not kept; the second layout
                // case below does the same with secondItem.
                new AdRouter(item.context, item.firstItem);
                break;
            case R.id.life_love_layout_item_2:
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (LoginHelper.requireLogin(item.context)) {
                    return;
                }
                new AdRouter(item.context, item.secondItem);
                break;
            case R.id.life_service_btn_1:
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (LoginHelper.requireLogin(item.context)) {
                    return;
                }
                // A new handler is made for each tap, bound to the item's context, and given the
                // first slot's service bean; the second button mirrors this with secondItem.
                new ServiceClickHandler(item.context).onServiceClick(item.firstItem.getServiceBean());
                break;
            case R.id.life_service_btn_2:
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (LoginHelper.requireLogin(item.context)) {
                    return;
                }
                new ServiceClickHandler(item.context).onServiceClick(item.secondItem.getServiceBean());
                break;
        }
    }
}
