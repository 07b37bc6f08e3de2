/*
 * Listens for share responses and, on any response, only shows a toast saying the feature is not
 * open yet.
 */
package com.obdavex.app.supercommunity.client;

import com.example.umshare.share.OnShareListener;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ShareNotOpenListener extends OnShareListener {
    final ShareClickListener owner;
    ShareNotOpenListener(ShareClickListener owner){
        this.owner = owner;
    }
    @Override
    public void onShareResponse() {
        ToastUtil.showToast("此功能暂未开通");
    }

}
