/*
 * Turns the fetched share string into share content and passes it, with the stored page type and
 * title, to the video-circle card's share menu.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.util.StringCallback;

final class VideoCircleShareCallback extends StringCallback {

    final String pageType;
    final String pageTitle;
    final ShareInfoBean shareInfo;

    VideoCircleShareCallback(ShareInfoBean shareInfo, String pageType, String pageTitle) {
        this.shareInfo = shareInfo;
        this.pageType = pageType;
        this.pageTitle = pageTitle;
    }


    @Override
    public void onResult(String s) {
        // The text before the first "$" gets the card id appended, so "Watch$tail" with id 7
        // becomes "Watch7".
        String content = s.split("\\$")[0] + shareInfo.getId();

        CardListItem_8_Video_Circle.showShareMenu(pageType, pageTitle, content,shareInfo);
    }
}
