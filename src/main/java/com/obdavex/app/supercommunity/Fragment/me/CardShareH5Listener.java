/*
 * Reacts to share events from the H5 share flow for the card held in bean. A "success" state
 * reported for the "Weibo" platform key shows a success toast, and other platforms and states show
 * nothing. A platform report is turned into a readable channel label and written to the debug log.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.text.TextUtils;

import com.example.umshare.toH5.OnShareH5Listener;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class CardShareH5Listener extends OnShareH5Listener{

    final ShareInfoBean bean;

    CardShareH5Listener(ShareInfoBean bean) {
        this.bean = bean;
    }

    @Override
    public void onShareH5ResponseState(String state, String type, String platform) {
        // TextUtils.equals is null-safe, so a null state or platform simply does not match.
        if (TextUtils.equals(platform,"Weibo")&&TextUtils.equals(state,"success")) {
            ToastUtil.showToast("分享成功");
        }
    }

    @Override
    public void onShareSGResponse(String platform) {
        JSONObject data = new JSONObject();
        String card_id =  String.valueOf(bean.getId());

        try {
            data.put("card_ID", card_id);
            if (UserSession.getInstance().isLoggedIn()) {
                data.put("user_id", UserSession.getInstance().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String platformName = "";
        // An unknown platform key matches no case and leaves the label empty. A null platform
        // would throw a NullPointerException, because Java's string switch calls hashCode on it.
        switch (platform){
            //微信好友
            case "WeChatFrd":
                platformName = "分享卡片到微信好友";
                break;
            //微信朋友圈
            case "WeChatTimeline":
                platformName =  "分享卡片到微信朋友圈";
                break;
            case "QQFrd":
                platformName = "分享卡片到QQ好友";
                break;
            case "InApp":
                platformName = "分享卡片到示例应用好友";
                break;
            case "Weibo":
                platformName = "分享卡片到微博";
                break;
            case "CopyLink":
                platformName = "分享卡片到复制链接";
                break;
        }

        LogUtil.logDebugWithTag("cy857","--channel:"+platformName);

    }
}
