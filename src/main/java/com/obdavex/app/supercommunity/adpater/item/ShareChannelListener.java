/*
 * Reacts to the outcome of sharing a card. A state report shows a success toast only for a
 * successful Weibo share. A channel report builds a JSON object holding the card id, plus the user
 * id when a user is logged in. It then turns the channel name into an index, turns that index into
 * a label, and writes the label to the debug log.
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

final class ShareChannelListener extends OnShareH5Listener {

    final ShareInfoBean shareInfo;

    ShareChannelListener(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public void onShareH5ResponseState(String state, final String data, String channel) {
        // TextUtils.equals accepts null arguments, so a null channel or state just shows no toast.
        if (TextUtils.equals(channel, "Weibo") && TextUtils.equals(state, "success")) {
            ToastUtil.showToast("分享成功");
        }
    }

    @Override
    public void onShareSGResponse(String channel) {
        JSONObject field = new JSONObject();
        final String id = String.valueOf(shareInfo.getId());
        try {
            field.put("card_ID", id);
            if (UserSession.getInstance().isLoggedIn()) {
                field.put("user_id", UserSession.getInstance().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String labelPrefix = "分享卡片到";
        int channelIndex = -1;
        // Channel names map to indexes 0 to 5, and any other name leaves channelIndex at -1; for
        // example, QQFrd gives 4.
        switch (channel) {
            case "WeChatTimeline":
                channelIndex = 2;
                break;
            case "CopyLink":
                channelIndex = 5;
                break;
            case "WeChatFrd":
                channelIndex = 1;
                break;
            case "InApp":
                channelIndex = 0;
                break;
            case "QQFrd":
                channelIndex = 4;
                break;
            case "Weibo":
                channelIndex = 3;
                break;
            default:
                break;
        }

        String label;
        // The index picks the suffix joined to labelPrefix, so QQFrd ends as the prefix followed
        // by the QQ friend text, and index -1 gives an empty label.
        switch (channelIndex) {
            case 0:
                label = labelPrefix + "自在社区好友";
                break;
            case 1:
                label = labelPrefix + "微信好友";
                break;
            case 2:
                label = labelPrefix + "微信朋友圈";
                break;
            case 3:
                label = labelPrefix + "微博";
                break;
            case 4:
                label = labelPrefix + "QQ好友";
                break;
            case 5:
                label = labelPrefix + "复制链接";
                break;
            default:
                label = "";
                break;
        }
        LogUtil.logDebugWithTag("cy857", "--channel:" + label);
    }

}
