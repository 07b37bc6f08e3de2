/*
 * Opens the share dialog for a card once the share module reports a response, but only for a
 * logged-in user.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.app.Activity;

import com.example.umshare.share.OnShareListener;
import com.obdavex.app.supercommunity.model.entity.QrParamObject;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.dialog.ShareDialog;

final class CardShareResponseListener extends OnShareListener {
    final Activity activity;
    final ShareInfoBean shareInfo;

    CardShareResponseListener(Activity activity, ShareInfoBean shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onShareResponse() {
        // No dialog appears when requireLoginWithSource returns true; the source text records
        // where the login was requested.
        if (LoginHelper.requireLoginWithSource(activity, "来源：shareCardDetailFunction")){
            return;
        }
        // The dialog gets the card id as text and a QR parameter string built from the deep-link
        // prefix, the open_page type, the card action and the same id.
        QrParamObject param = new QrParamObject();
        param.setPrefix("exampleapp://");
        param.setType("open_page");
        param.setAction("card");
        param.setId(shareInfo.getId());
        ShareDialog.createShareDialog(activity, String.valueOf(shareInfo.getId()), param.toString(), 2).show();
    }
}
