/*
 * Opens the share dialog for a card when the share action fires, but sends a logged-out user to
 * login first. The dialog gets the card id, a deep-link string built from the same id, and the
 * mode value 2.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.example.umshare.share.OnShareListener;
import com.obdavex.app.supercommunity.model.entity.QrParamObject;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.dialog.ShareDialog;

final class CardShareListener extends OnShareListener{

    final ShareInfoBean bean;

    CardShareListener(ShareInfoBean bean) {
        this.bean = bean;
    }

    @Override
    public void onShareResponse() {
        // A true result stops here, so the dialog appears only when the login check lets the share
        // go on.
        if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), "来源：shareCardDetailFunction")) {
            return;
        }

        ShareDialog.createShareDialog(ActivityStack.getInstance().getCurrentActivity(),
                String.valueOf(bean.getId()), requestThirdJsonUrl(), 2).show();
    }

    private String requestThirdJsonUrl() {
        // The link is whatever QrParamObject.toString produces from the prefix, the open_page
        // type, the card action and the id set here.
        QrParamObject requestParam = new QrParamObject();
        requestParam.setPrefix("exampleapp://");
        requestParam.setType("open_page");
        requestParam.setAction("card");
        requestParam.setId(bean.getId());
        return requestParam.toString();
    }
}
