/*
 * Finishes a card share when the share URL must be fetched first. It builds the card link from the
 * fetched string and opens the share menu with the name, text and bean that
 * CardSharePresenter2.shareCard prepared.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.app.Activity;

import com.obdavex.app.supercommunity.adpater.item.CardListItem_1_Ordinary;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.util.StringCallback;

class CardShareCallback extends StringCallback {
    final CardSharePresenter2 presenter;
    final ShareInfoBean info;
    final Activity activity;
    final String userName;
    final String content;

    CardShareCallback(CardSharePresenter2 presenter, ShareInfoBean info, Activity activity, String userName, String content) {
        this.presenter = presenter;
        this.info = info;
        this.activity = activity;
        this.userName = userName;
        this.content = content;
    }

    @Override
    public void onResult(String result) {
        // Only the part before the first '$' is used as the URL prefix
        String urlPrefix = result.split("\\$")[0];
        // The card id is appended with no separator. For example, result "abc$xyz" with id 42
        // gives "abc42", the same rule that shareCard uses on its direct path.
        String url = "" + urlPrefix + info.getId();
        CardListItem_1_Ordinary.showShareMenu(activity, userName, content, url, info);
    }
}
