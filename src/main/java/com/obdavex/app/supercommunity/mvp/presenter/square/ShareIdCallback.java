/*
 * Finishes CardSharePresenter.shareCard when no link template was cached, by building the link
 * from the fetched result and calling shareLink.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.app.Activity;

import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.util.StringCallback;

final class ShareIdCallback extends StringCallback {
    /**
     * The activity, title, trimmed content and share info are captured when shareCard runs,
     * because the result arrives later.
     */
    final Activity activity;
    final String content;
    final ShareInfoBean shareInfo;
    final String title;

    ShareIdCallback(ShareInfoBean shareInfoBean, Activity activity, String title, String content) {
        this.shareInfo = shareInfoBean;
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onResult(String result) {
        // The part before the first '$' is the link prefix; the card id is appended to it
        String shareLink = result.split("\\$")[0] + this.shareInfo.getId();
        // Uses the same link-building rule as the cached path in shareCard, so both paths produce
        // identical links.
        CardSharePresenter.shareLink(this.activity, this.title, this.content, shareLink, this.shareInfo);
    }
}
