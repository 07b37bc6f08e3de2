/*
 * Sets up push messaging through the Umeng PushAgent and keeps its tags in step with the user's
 * community memberships. initUmengPush configures the shared agent, installs a handler that
 * broadcasts an EventBus event for each incoming notification, and installs a click handler that
 * routes custom actions to PushHandlerActivity. It then registers the device on a background
 * thread and sends the tags. addMemberTag and resetMemberTag can also be called on their own to
 * replace or clear the tags when membership data changes.
 */
package com.obdavex.app.supercommunity.push;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.utils.ChannelUtil;
import com.obdavex.app.supercommunity.utils.LogUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PushHelper {
    /**
     * 初始化友盟推送
     */
    public static void initUmengPush(Context context) {
        final PushAgent pushAgent = PushAgent.getInstance(context);

        // Debug mode is switched on only when ModelManager reports a debug build; otherwise the
        // agent's default is left as it is.
        if (ModelManager.getInstance().isDebug()) {
            pushAgent.setDebugMode(true);
        }

        pushAgent.setMessageChannel(ChannelUtil.getChannel(context));
        // The resource package is given as a fixed string, not read from the passed context.
        pushAgent.setResourcePackageName("com.obdavex.app.supercommunity.client");

        pushAgent.setMessageHandler(new UmengMessageHandler(){
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // This runs for every incoming notification message, before the default
                // notification is built, so subscribers to this event string can refresh message
                // state; the returned Notification is not changed.
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_PUSH_CHANGE"));
                return super.getNotification(context, msg);
            }
        });

        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler(){
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                try {
                    // uMessage.custom is parsed as a Uri for PushHandlerActivity. Any exception,
                    // from parsing or from starting the activity, falls back to simply launching
                    // the app.
                    PushHandlerActivity.entryActivity(context, Uri.parse(uMessage.custom));
                } catch (Exception e) {
                    super.launchApp(context, uMessage);
                }
            }
        });

        // Registration runs on ModelManager's thread pool, so initUmengPush returns before it
        // finishes; both callbacks only log the outcome.
        ModelManager.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                pushAgent.register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(final String deviceToken) {
                        LogUtil.d("推送注册成功," + deviceToken);
                    }

                    @Override
                    public void onFailure(final String code, final String message) {
                        LogUtil.d("推送注册失败," + code + "," + message);
                    }
                });
            }
        });

        // Tags are sent right away, without waiting for the registration callback.
        addMemberTag(context);
    }

    /**
     * Builds one "c_" + community id tag for each membership in DataManager's cached profile and
     * passes the whole array to the tag manager's update.
     */
    public static void addMemberTag(Context context) {
        final PushAgent pushAgent = PushAgent.getInstance(context);
        MeEntityWrapper meEntityWrapper = DataManager.getInstance().getMeInfo();
        if (meEntityWrapper != null && meEntityWrapper.getData() != null) {
            MeEntityWrapper.DataBean data = meEntityWrapper.getData();
            ArrayList<MeEntityWrapper.DataBean.MemberBean> arrayList = (ArrayList<MeEntityWrapper.DataBean.MemberBean>) data.getMember();
            // With no profile, no data or an empty member list nothing is sent, so tags already
            // set are left untouched.
            if (arrayList != null && arrayList.size() > 0) {
                String tags[] = new String[arrayList.size()];
                for (int i = 0; i < arrayList.size(); i++) {
                    MeEntityWrapper.DataBean.MemberBean member = arrayList.get(i);
                    if (member != null && member.getCommunity() != null) {
                        tags[i] = "c_" + member.getCommunity().getId();
                    } else {
                        // An empty string keeps each tag at its member's index; for members with
                        // community ids 5 and null, the array is {"c_5", ""}.
                        tags[i] = "";
                    }
                }
                pushAgent.getTagManager().update(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                        LogUtil.d("122 isSuccess:" + isSuccess + " result:" + result);
                    }
                }, tags);
            }
        }
    }

    public static void resetMemberTag(Context context) {
        final PushAgent pushAgent = PushAgent.getInstance(context);
        // The callback only logs, so a failed reset is not retried.
        pushAgent.getTagManager().reset(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                LogUtil.d("134 isSuccess:" + isSuccess + " result:" + result);
            }
        });
    }
}
