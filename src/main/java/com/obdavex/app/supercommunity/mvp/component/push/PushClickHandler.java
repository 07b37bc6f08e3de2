/*
 * Sends custom-action notification clicks to PushHandlerActivity with the message text and the
 * custom field parsed as a Uri.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.content.Context;
import android.net.Uri;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

final class PushClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        try {
            PushHandlerActivity.clickActivity(context, uMessage.text, Uri.parse(uMessage.custom));
        } catch (Exception e) {
            // Any exception from parsing or opening falls back to the SDK's default app launch.
            super.launchApp(context, uMessage);
        }
    }
}
