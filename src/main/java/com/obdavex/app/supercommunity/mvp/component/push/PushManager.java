/*
 * Lazily creates one shared holder of the application context and uses it to start the Umeng push
 * agent, but only once the user has accepted the privacy terms.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.content.Context;

import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.umeng.message.PushAgent;

public class PushManager {

    private static volatile PushManager instance;

    private Context appContext;

    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; later calls return the existing
                    // instance and ignore their argument.
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    private PushManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public void startPushAgent() {
        if (!PermissionHelper.isPrivacyAccepted()) {
            return;
        }
        PushAgent mPushAgent = PushAgent.getInstance(appContext);
        mPushAgent.onAppStart();
    }
}
