/*
 * Builds the share text when the string request returns and passes it, with the stored page type
 * and title, to the ordinary card's shareWith.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.util.StringCallback;

final class CardOrdinaryShareCallback extends StringCallback {
    final String pageType;
    final String pageTitle;
    final ShareInfoBean shareInfo;

    CardOrdinaryShareCallback(ShareInfoBean shareInfo, String pageType, String pageTitle) {
        this.shareInfo = shareInfo;
        this.pageType = pageType;
        this.pageTitle = pageTitle;
    }


    @Override
    public void onResult(String s) {
        // Keeps the text before the first "$" and appends the card id, so "Look here$x" with id 42
        // gives "Look here42".
        String content = s.split("\\$")[0] + shareInfo.getId();

        CardListItem_1_Ordinary.shareWith(pageType, pageTitle, content,shareInfo);
    }
}
