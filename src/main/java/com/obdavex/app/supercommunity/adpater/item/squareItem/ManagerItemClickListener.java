/*
 * Opens the community page for the manager card's communityId when its label_item header is
 * tapped. Other view ids, and taps that SystemUtil.isRepeatedClick flags, do nothing.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;

class ManagerItemClickListener implements View.OnClickListener {
    
            final ItemSquareManager manager;

    ManagerItemClickListener(ItemSquareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.label_item:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }

                // communityId and the context are read from the manager at click time.
                CommunityActivity.startCommunity(manager.getContext(), manager.communityId);
                break;

        }
    }
}
