/*
 * Runs on its own thread, waits three seconds, then decides how to show a push message. If a
 * UserServiceActivity was given and it reports a pay in progress, the thread hands back to
 * showPushMessage. That call starts another such thread with a null activity, so the second pass
 * always takes the else branch. Otherwise the thread dismisses any shared loading dialog and opens
 * the newest queued message.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.umeng.message.entity.UMessage;

import java.util.List;

class PushDisplayThread extends Thread {

    final PushMessageHandler handler;
    final UserServiceActivity activity;
    final Context context;
    final UMessage message;
    /**
     * In the shown callers this is the queue from App.getInstance().getMessages(), which
     * openLatestMessage empties.
     */
    final List messages;

    PushDisplayThread(PushMessageHandler handler, UserServiceActivity activity, Context context,
                  UMessage message, List<UMessage> messages) {
        super();
        this.handler = handler;
        this.activity = activity;
        this.context = context;
        this.message = message;
        this.messages = messages;
    }

    @Override
    public void run() {
        super.run();
        try {
            // If the sleep is interrupted, the stack trace is printed and the checks still run.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (activity != null && activity.isPayInProgress()) {
            handler.showPushMessage(context, message, messages);
        } else {
            // A null or empty queue ends the thread without opening anything or touching the
            // dialog.
            if (null != messages && messages.size() > 0) {
                Dialog loadingDialog = CommunityState.getInstance().getLoadingDialog();
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                Log.i("mmmm","137 uMessageArrayList:"+messages.size() + " uMessage:"+message.text);
                handler.openLatestMessage(context, message, messages);
            }
        }
    }
}
