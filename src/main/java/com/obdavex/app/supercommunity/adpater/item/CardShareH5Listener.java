/*
 * Receives share events for one card from the share module. onShareSGResponse fills a JSON object
 * with the card id, adds the user id when a session is logged in, and maps the platform key to a
 * readable channel label that goes to the debug log. An unknown key gives an empty label.
 * onShareH5ResponseState shows a success toast for one platform key only.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.text.TextUtils;

import com.example.umshare.toH5.OnShareH5Listener;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class CardShareH5Listener extends OnShareH5Listener {
    final ShareInfoBean shareInfo;
    CardShareH5Listener(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public void onShareSGResponse(String platform) {
        JSONObject jsonObject = new JSONObject();
        String cardId = String.valueOf(shareInfo.getId());
        try {
            jsonObject.put("card_ID", cardId);
            // user_id is added only for a logged-in session, so the object always has card_ID and
            // only sometimes user_id.
            if (UserSession.getInstance().isLoggedIn()) {
                jsonObject.put("user_id", UserSession.getInstance().getUserId());
            }
        } catch (JSONException e) {
            // A JSON failure is only printed, and the label switch still runs.
            e.printStackTrace();
        }
        String message;
        switch (platform) {
            case "InApp":
                message = "分享卡片到自在社区好友";
                break;
            case "WeChatFrd":
                message = "分享卡片到微信好友";
                break;
            case "WeChatTimeline":
                message = "分享卡片到微信朋友圈";
                break;
            case "Weibo":
                message = "分享卡片到微博";
                break;
            case "QQFrd":
                message = "分享卡片到QQ好友";
                break;
            case "CopyLink":
                message = "分享卡片到复制链接";
                break;
            default:
                message = "";
                break;
        }
        LogUtil.logDebugWithTag("cy857","--channel:"+message);
    }

    @Override
    public void onShareH5ResponseState(String shareType, String state, String platform) {

        // TextUtils.equals accepts nulls, so a null platform or shareType skips the toast instead
        // of throwing.
        if ((TextUtils.equals(platform, "Weibo"))
                && (TextUtils.equals(shareType,"success"))){
            ToastUtil.showToast("分享成功");
        }
    }
}
