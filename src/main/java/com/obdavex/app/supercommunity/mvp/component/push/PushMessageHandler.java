/*
 * Intercepts incoming push messages before the SDK builds their notification. A message with a
 * custom field is parsed to a Uri and routed by the current activity and its action query
 * parameter. When UserServiceActivity is on top, it goes to a delayed PushDisplayThread. For
 * thirdparty_app or webad, it goes straight to PushHandlerActivity. Otherwise it passes through a
 * shared queue throttled by SystemUtil.isRepeatedClickWithin. A message without a custom field
 * only posts a state-change event. In every case the SDK's default notification is still returned.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import java.util.List;

final class PushMessageHandler extends UmengMessageHandler {

    @Override
    public Notification getNotification(final Context context, final UMessage uMessage) {
        ULog.d("pushdev", "push getNotification: " + uMessage);
        if (null != uMessage && null != uMessage.custom && "action=webad".indexOf("action=webad") != -1) {
            final Uri uri = Uri.parse(uMessage.custom);
            if(uri == null) {
                return super.getNotification(context, uMessage);
            }
            // Shared queue held by App: this method appends to it, and openLatestMessage reads the
            // last entry and clears it.
            final List<UMessage> uMessages = App.getInstance().getMessages();
            String action = uri.getQueryParameter("action");
            Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
            if (currentActivity instanceof UserServiceActivity) {
                final UserServiceActivity userServiceActivity = (UserServiceActivity) currentActivity;
                // Queued before the thread starts, so the delayed pass opens it as the newest
                // entry unless a later message arrives first.
                uMessages.add(uMessage);
                showFinallyPushMessage(context, uMessage, uMessages, userServiceActivity);
            } else if (!TextUtils.isEmpty(action) &&
                    ("thirdparty_app".equals(action) || "webad".equals(action))) {
                PushHandlerActivity.openActivity(context, uMessage.text, Uri.parse(uMessage.custom));
            } else {
                // More than 1000 ms after the last accepted check the latest queued message opens
                // now and a delayed pass follows; within 1000 ms the message is only queued.
                if (!SystemUtil.isRepeatedClickWithin(1000)) {
                    openLatestMessage(context, uMessage, uMessages);
                    // The follow-up pass sees the queue that openLatestMessage just cleared. It
                    // therefore opens only messages queued during its three-second wait.
                    showPushMessage(context, uMessage, uMessages);
                } else if(uMessages != null){
                    uMessages.add(uMessage);
                }
            }
            return super.getNotification(context, uMessage);
        }
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_PUSH_CHANGE"));
        return super.getNotification(context, uMessage);
    }

    /**
     * Passes no activity, so PushDisplayThread skips the pay check and goes straight to the queue.
     */
    final void showPushMessage(Context context, UMessage uMessage, List<UMessage> messages) {
        showFinallyPushMessage(context, uMessage, messages, null);
    }

    /**
     * Opens the newest queued message instead of the given one and empties the queue. With a null
     * or empty queue, the given message opens. E.g. queue [m1, m2] opens m2 and leaves [].
     */
    final void openLatestMessage(Context context, UMessage uMessage, List<UMessage> uMessageArrayList) {
        if (null != uMessageArrayList && uMessageArrayList.size() > 0) {
            uMessage = uMessageArrayList.get(uMessageArrayList.size() - 1);
            uMessageArrayList.clear();
        }
        PushHandlerActivity.openActivity(context, uMessage.text, Uri.parse(uMessage.custom));
    }

    /**
     * Each call starts a new thread, so several delayed passes can run over the same list at once.
     */
    private void showFinallyPushMessage(Context context, UMessage uMessage, List<UMessage> messages,
                                        UserServiceActivity userServiceActivity) {
        Log.i("mmmm","120 showFinallyPushMessage");
        new PushDisplayThread(this, userServiceActivity,context, uMessage, messages).start();
    }
}
