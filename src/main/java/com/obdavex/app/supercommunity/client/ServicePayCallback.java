/*
 * Passes a payment outcome back to the web page. Success runs a script with the result, while
 * cancel and error send a failure message for the url.
 */
package com.obdavex.app.supercommunity.client;

import com.d.lib.common.event.bus.callback.CancelCallback;

class ServicePayCallback extends CancelCallback<String> {

    final ServiceWebActivity activity;
    final String url;

    ServicePayCallback(ServiceWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(String data) {
        // Example: data "ok" gives the argument string "(null,'ok')".
        String result = "(null,'" + data + "')";
        activity.runJavascript(url, result);
    }

    @Override
    public void onCancel() {
        activity.sendFailure(url, "取消支付");
    }

    @Override
    public void onError(Throwable e) {
        activity.sendFailure(url, "支付失败");
    }
}
