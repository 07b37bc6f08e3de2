/*
 * Click handler for the web page's share icon. If the login check returns true, it stops there.
 * Otherwise it builds share data from the fields held by the ShareRunnable and shows the share
 * popup with a ShareNotOpenListener and a ShareH5Listener.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.share.ShareMenu;
import com.example.umshare.share.ShareUtils;
import com.obdavex.app.supercommunity.util.LoginHelper;

class ShareClickListener implements View.OnClickListener {

    final ShareRunnable shareData;

    ShareClickListener(final ShareRunnable data) {
        shareData = data;
    }

    @Override
    public void onClick(View v) {
        // The login source name ends with the activity's TAG.
        if (LoginHelper.requireLoginWithSource(shareData.jsInterface.activity, LoginHelper.getSourceName() + shareData.jsInterface.activity.TAG)) {
            return;
        }
        ShareWebBean shareInfoBean = ShareUtils.getShareInfoBean(shareData.title, shareData.content, shareData.imageUrl, shareData.linkUrl, shareData.extra, 2);
        ShareMenu.getInstance().showPopwindow(shareData.jsInterface.activity.getSelf(),
                shareInfoBean, new ShareNotOpenListener(ShareClickListener.this), new ShareH5Listener(ShareClickListener.this));
    }
}
