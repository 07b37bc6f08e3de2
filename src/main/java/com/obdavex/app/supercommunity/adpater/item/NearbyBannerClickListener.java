/*
 * Opens the nearby banner's detail URL in ServiceWebActivity when its icon is tapped.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;

class NearbyBannerClickListener implements View.OnClickListener{
    final NearbyBannerItem bannerItem;

    NearbyBannerClickListener(NearbyBannerItem item) {
        this.bannerItem = item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goplay_activities_icon_coat:
                // Only the activities icon id is handled. A tap flagged by isRepeatedClick is
                // dropped, and other ids are ignored.
                if(SystemUtil.isRepeatedClick()){
                    return;
                }
                ServiceWebActivity.launch(bannerItem.getContext(),bannerItem.detailUrl);
                break;
        }
    }
}
