/*
 * Handles Umeng notification clicks: logs creation and the received body, then parses that body as
 * JSON and reads the type and id from its nested custom object.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.content.Intent;
import android.os.Bundle;

import com.obdavex.app.supercommunity.util.LogUtil;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONObject;

public class MipushTestActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtil.logVerboseWithTag("NBBBBBBBBBBB", "onCreate");
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        final String body = intent.getStringExtra("body");
        LogUtil.logVerboseWithTag("NBBBBBBBBBBB", body);
        try {
            final JSONObject bodyJson = new JSONObject(body);
            // optJSONObject returns null for a missing key, so an absent body or custom object
            // throws on the next line and lands in the catch below, as malformed JSON also does.
            final JSONObject bodyBody = bodyJson.optJSONObject("body");
            final JSONObject custom = bodyBody.optJSONObject("custom");
            final String actionType = custom.optString("type");
            final String id = custom.optString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
