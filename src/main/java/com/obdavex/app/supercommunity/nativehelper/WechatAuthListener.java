/*
 * Forwards the outcome of WxApiHelper.handleUserLogin to the owning WechatLoginListener's React
 * callback. It puts the memo in the result argument on success and the message in the error
 * argument on failure.
 */
package com.obdavex.app.supercommunity.nativehelper;

import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

class WechatAuthListener implements WxApiHelper.ResultCallback {
    final WechatLoginListener owner;

    WechatAuthListener(WechatLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String memo) {
        owner.callback.invoke(null, memo);
    }

    @Override
    public void onFailure(String errorMsg) {
        owner.callback.invoke(errorMsg, null);
    }
}
