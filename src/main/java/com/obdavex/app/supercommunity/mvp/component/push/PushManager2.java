/*
 * Entry points for push setup. init wires the message, click and registration handlers into the
 * PushAgent. clearTags and applyTagGroup each start an asynchronous tag chain that is carried out
 * by the callback classes. applyTagGroup replaces the device's tags through syncTags: it fetches
 * the current tags and lets TagSyncCallback delete them before the new set is added. addUserAlias
 * binds the logged-in user's id as an alias.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.pushGroup.UserPushGroupBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.List;

public class PushManager2 {

    public static void init(Context context) {
        PushAgent uPush = PushAgent.getInstance(context);
        uPush.setPushCheck(false);
        uPush.setResourcePackageName("com.obdavex.app.supercommunity");
        uPush.setMessageHandler(new PushMessageHandler());
        uPush.setNotificationClickHandler(new PushClickHandler());
        // Registration is asynchronous; on success PushRegisterCallback loads the user's push
        // groups, and that path ends in applyTagGroup.
        uPush.register(new PushRegisterCallback());
    }

    public static void clearTags(Context context) {
        PushAgent realPush = PushAgent.getInstance(context);
        // Reads the current tags first; TagCleanupCallback then deletes all of them and adds none.
        realPush.getTagManager().getTags(new TagCleanupCallback(realPush));
    }

    public static void applyTagGroup(Context context, UserPushGroupBean bean) {
        // Expects bean and getData() to be non-null; UserPushGroupCallback checks getData before
        // calling.
        List<UserPushGroupBean.TagList> taglist = bean.getData().getTagList();
        if (taglist != null && taglist.size() > 0) {
            String[] stockArr = new String[taglist.size()];
            UserPushGroupBean.TagList item;
            for (int i = 0; i < taglist.size(); i++) {
                item = taglist.get(i);
                if (item != null && item.getTag() != null) {
                    stockArr[i] = item.getTag();
                } else {
                    // Null entries keep their slot as empty strings so the array indexes match the
                    // list, e.g. [a, null, b] becomes [a, "", b].
                    stockArr[i] = "";
                }
            }
            syncTags(context, stockArr);
        }
    }

    private static void syncTags(@NonNull Context context, @NonNull String[] tagArray) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        TagManager tagManager = pushAgent.getTagManager();
        tagManager.getTags(new TagSyncCallback(pushAgent, tagArray));
    }

    /**
     * 关联推送ID
     */
    public static void addUserAlias() {
        // Without an access token or a stored user, no alias is bound and AliasCallback never
        // runs.
        if (TextUtils.isEmpty(UserSession.getInstance().getAccessToken())) {
            return;
        }
        UserBean userBean = UserSession.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        int id = userBean.getId();
        ULog.d("pushdev", "Push addAlias--> User id: " + id);
        PushAgent.getInstance(App.getInstance()).addAlias(id + "", "rfzizai",
                new AliasCallback());
    }
}
