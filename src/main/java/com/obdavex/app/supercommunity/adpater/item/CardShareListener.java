/*
 * Opens the share dialog for a card after a share response, but only once the user is logged in.
 * It builds a QR parameter string from the card id, then passes both the id and that string to a
 * dialog shown over the current activity.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.example.umshare.share.OnShareListener;
import com.obdavex.app.supercommunity.model.entity.QrParamObject;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.dialog.ShareDialog;

final class CardShareListener extends OnShareListener {

    final ShareInfoBean shareInfo;

    CardShareListener(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public void onShareResponse() {
        // When requireLoginWithSource returns true, the share is dropped and no dialog is built or
        // shown.
        if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper.getSourceName())) {
            return;
        }
        QrParamObject qr = new QrParamObject();
        qr.setPrefix("rfzizai://");
        qr.setType("open_page");
        qr.setAction("card");
        qr.setId(shareInfo.getId());

        ShareDialog.createShareDialog(ActivityStack.getInstance().getCurrentActivity(), String.valueOf(shareInfo.getId()), qr.toString(), 2).show();
    }
}
