/*
 * Relays a UnionPay bus result to the web page through the activity: success calls the callback
 * with null and the escaped extMsg, while cancel and error send a failure message instead.
 */
package com.obdavex.app.supercommunity.client;

import com.d.lib.common.event.bus.callback.CancelCallback;
import com.obdavex.app.supercommunity.mvp.event.bus.UnionPayBus;

class UnionPayCallback extends CancelCallback<UnionPayBus.Bean> {
    final ServiceWebActivity activity;
    final String callback;

    UnionPayCallback(ServiceWebActivity activity, String callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UnionPayBus.Bean bean) {
        // For example, extMsg "ok" gives (null,'ok').
        String jsonData = "(null,'" + escapeJsString(bean.extMsg) + "')";
        activity.runJavascript(callback, jsonData);
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public void onCancel() {
        activity.sendFailure(callback, "取消支付");
    }

    @Override
    public void onError(Throwable e) {
        activity.sendFailure(callback, "支付失败");
    }
}
