/*
 * Click handler that asks wechatHelper to unbind the account with wechatUserId and then cancels
 * the unbind dialog if it is still showing.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

class InfoDialogCancelListener implements View.OnClickListener {
    InfoDialogCancelListener(CommunityMeInformationFragment fragment) {
        this.fragment = fragment;
    }

    final CommunityMeInformationFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.wechatHelper.unbindWechat(fragment.wechatUserId);
        if (fragment.wechatUnbindDialog != null && fragment.wechatUnbindDialog.isShowing()) {
            // Unlike dismiss, cancel also fires any cancel listener set on the dialog.
            fragment.wechatUnbindDialog.cancel();
        }
    }
}
