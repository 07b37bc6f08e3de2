/*
 * Handles deep-link URIs. The URI host selects the route, and for "open_page" the "action" query
 * parameter opens a community, card or message screen; community and card openings are also
 * recorded as analytics events. Every path ends by finishing this activity, including failures
 * caught in onCreate. entryActivity wraps a URI in a VIEW intent to launch such a link.
 */
package com.obdavex.app.supercommunity.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.supercommunity.analytics.AnalyticsProvider;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.client.CommunityFirstLevelActivity;

public class PushHandlerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing data URI or a null host, since switching on a null String throws
        // NullPointerException, lands in the catch below, which finishes the activity.
        try {
            Uri uri = getIntent().getData();
            String host = uri.getHost();
            switch(host)
            {
                case "open_page":
                    open_Page(uri);
                    break;

                default:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void open_Page(Uri uri)
    {
        String action = uri.getQueryParameter("action");
        String id = uri.getQueryParameter("id");

        Log.d("pha", "action:" + action + ",id:" + id);
        // A missing action yields null and throws here, which onCreate catches; unknown actions
        // fall through to finish.
        switch (action) {
            case "community":
                if(getSelfActivity() == null || TextUtils.isEmpty(id)) {
                    break;
                }
                AnalyticsProvider.getInstance().addEvent("1308", id);
                // Integer.valueOf throws NumberFormatException for a non-numeric id such as "abc",
                // which also ends in onCreate's catch.
                CommunityActivity.startCommunity(getSelfActivity(), Integer.valueOf(id));
                break;
            case "card":
                if(getSelfActivity() == null || TextUtils.isEmpty(id)) {
                    break;
                }
                AnalyticsProvider.getInstance().addEvent("1305", id);
                CommunityCommentActivity.startWithSource(getSelfActivity(), Integer.valueOf(id), (byte) 6, null);
                break;
            case "message_community":
                // Message actions finish first and return early on an empty id; for example,
                // ?action=message_system&id=5 opens the target with type 3.
                finish();
                if (TextUtils.isEmpty(id))
                    return;
                CommunityFirstLevelActivity.entryActivity(getSelfActivity(), id, 1, "社区消息",(short) 102);
                break;
            case "message_system":
                finish();
                if (TextUtils.isEmpty(id))
                    return;
                CommunityFirstLevelActivity.entryActivity(getSelfActivity(), id, 3, "系统消息",(short) 102);
                break;
            case "message_notice":
                finish();
                if (TextUtils.isEmpty(id))
                    return;
                CommunityFirstLevelActivity.entryActivity(getSelfActivity(), id, 2, "公告消息",(short) 102);
                break;
        }
        // Reached by every case that breaks, so this activity never stays on screen.
        finish();
    }


    /**
     * activity入口
     * @param context
     * @param uri
     */
    public static void entryActivity(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a non-Activity context such as an application or service
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
