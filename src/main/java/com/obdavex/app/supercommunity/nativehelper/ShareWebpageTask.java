/*
 * Shares a web page through WxApiHelper. run() creates a transaction id and posts a ShareEvent
 * carrying it on BindEventBus. It then registers a ShareCallback for the result and passes the
 * same id to shareWebpage.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.mvp.event.bus.BindEventBus;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

class ShareWebpageTask implements Runnable {
    final NativeHelperModule module;
    final Activity activity;
    final String title;
    final String description;
    final String linkUrl;
    final String thumbUrl;
    final Callback callback;

    ShareWebpageTask(NativeHelperModule module, Activity activity, String title, String description, String linkUrl, String thumbUrl, Callback callback) {
        this.module = module;
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.linkUrl = linkUrl;
        this.thumbUrl = thumbUrl;
        this.callback = callback;
    }

    private void registerBus() {
        BindEventBus.getInstance().register(new ShareCallback(this));
    }

    @Override
    public void run() {
        // This one id is used in both the posted event and the share request. Changing either use
        // alone leaves the two carrying different ids.
        String payId = WxApiHelper.generateTransactionId("webpage");
        BindEventBus.getInstance().post(new BindEventBus.ShareEvent(payId));
        // The ShareCallback is registered before the share request is sent.
        registerBus();
        new WxApiHelper(activity).shareWebpage(title, description, thumbUrl, linkUrl, payId);
    }

}
