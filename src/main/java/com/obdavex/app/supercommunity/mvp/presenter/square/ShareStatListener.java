/*
 * Reacts to per-channel share results for one card, whose id comes from the ShareInfoBean given by
 * CardSharePresenter.shareLink. A successful Weibo share shows a toast. For each completed
 * channel, the listener builds a JSON record with the card id, and the user id when logged in, and
 * logs a readable channel label for debugging.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.text.TextUtils;

import com.example.umshare.toH5.OnShareH5Listener;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareStatListener extends OnShareH5Listener {
    final ShareInfoBean shareInfo;

    ShareStatListener(ShareInfoBean shareInfoBean) {
        this.shareInfo = shareInfoBean;
    }

    @Override
    public void onShareH5ResponseState(String state, String noErr, String channel) {
        // TextUtils.equals tolerates null arguments, so a null state or channel simply shows no
        // toast.
        if (TextUtils.equals(channel, "Weibo") && TextUtils.equals(state, "success")) {
            ToastUtil.showToast("分享成功");
        }
    }

    @Override
    public void onShareSGResponse(String channel) {
        // The record holds card_ID as a string; user_id is added only for a logged-in session.
        JSONObject json = new JSONObject();
        String cardId = String.valueOf(this.shareInfo.getId());
        try {
            json.put("card_ID", cardId);
            if (UserSession.getInstance().isLoggedIn()) {
                json.put("user_id", UserSession.getInstance().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int index = -1;
        // Switching on a String needs a non-null channel; unknown codes keep the index at -1.
        switch (channel) {
            case "QQFrd":
                index = 4;
                break;
            case "Weibo":
                index = 3;
                break;
            case "WeChatFrd":
                index = 1;
                break;
            case "InApp":
                index = 0;
                break;
            case "CopyLink":
                index = 5;
                break;
            case "WeChatTimeline":
                index = 2;
                break;
            default:
                break;
        }
        // Each index picks a readable target label; for example WeChatFrd gives 1 and the WeChat
        // friends label, while index -1 leaves no label.
        if (index == 0) {
            channel = "分享卡片到自在社区好友";
        } else if (index == 1) {
            channel = "分享卡片到微信好友";
        } else if (index == 2) {
            channel = "分享卡片到微信朋友圈";
        } else if (index == 3) {
            channel = "分享卡片到微博";
        } else if (index == 4) {
            channel = "分享卡片到QQ好友";
        } else if (index == 5) {
            channel = "分享卡片到复制链接";
        } else {
            channel = "";
        }
        // Only the label is logged, under the dev100 tag.
        LogUtil.logDebugWithTag("dev100", "--channel:" + channel);
    }
}
