/*
 * Handles the share menu's response for a card by opening a share dialog that carries a QR
 * parameter pointing at the card.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.app.Activity;

import com.example.umshare.share.OnShareListener;
import com.obdavex.app.supercommunity.model.entity.QrParamObject;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.dialog.ShareDialog;

/**
 * Created by CardSharePresenter.shareLink with the activity and the card's share info.
 */
final class ShareCardListener extends OnShareListener {
    final Activity activity;
    final ShareInfoBean shareInfo;

    ShareCardListener(Activity activity, ShareInfoBean shareInfoBean) {
        this.activity = activity;
        this.shareInfo = shareInfoBean;
    }

    @Override
    public void onShareResponse() {
        // When the login helper returns true nothing further happens here; the dialog opens only
        // when it returns false.
        if (LoginHelper.requireLoginWithSource(this.activity, "来源：shareCardDetailFunction")) {
        } else {
            // The QR object carries a fixed prefix, the type open_page, the action card and the
            // card's id. Its toString result is passed to the dialog together with the id as a
            // string.
            QrParamObject qrParamObject = new QrParamObject();
            qrParamObject.setPrefix("rfzizai://");
            qrParamObject.setType("open_page");
            qrParamObject.setAction("card");
            qrParamObject.setId(this.shareInfo.getId());
            ShareDialog.createShareDialog(this.activity, String.valueOf(this.shareInfo.getId()), qrParamObject.toString(), 2).show();
        }
    }
}
