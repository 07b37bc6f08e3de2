/*
 * Lazily created singleton that requests the logged-in user's push group tags from CommunityApi.
 * It hands the response to UserPushGroupCallback, which applies the tags to the device.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

public class PushTagSyncer {

    private static PushTagSyncer instance;

    private PushTagSyncer() {
        super();
    }

    public static PushTagSyncer getInstance() {
        if (instance == null) {
            instance = new PushTagSyncer();
        }
        return instance;
    }

    public void loadPushGroups() {
        String token = UserSession.getInstance().getAccessToken();
        // Without an access token, no request is made and device tags stay as they are.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().getUserPushGroupTagList(token, new UserPushGroupCallback(this), this);
    }
}
