package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.text.TextUtils;

import com.example.umshare.toH5.OnShareH5Listener;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reacts to share results: toasts a Weibo success and logs which channel a card was shared to.
 */
final class ShareStatListener extends OnShareH5Listener {
    final ShareInfoBean shareInfo;

    ShareStatListener(ShareInfoBean shareInfoBean) {
        this.shareInfo = shareInfoBean;
    }

    @Override
    public void onShareH5ResponseState(String str, String str2, String str3) {
        // Only Weibo successes show a toast here; other channels report nothing through this path.
        if (TextUtils.equals(str3, "Weibo") && TextUtils.equals(str, "success")) {
            ToastUtil.showToast("分享成功");
        }
    }

    @Override
    public void onShareSGResponse(String str) {
        // This JSON object is filled in but never read afterwards in this method.
        JSONObject jSONObject = new JSONObject();
        String valueOf = String.valueOf(this.shareInfo.getId());
        try {
            jSONObject.put("card_ID", valueOf);
            if (UserSession.getInstance().isLoggedIn()) {
                jSONObject.put("user_id", UserSession.getInstance().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Maps the channel key to an index and then to a label; an unknown key gives -1 and an
        // empty label.
        int c = -1;
        switch (str) {
            case "QQFrd":
                c = 4;
                break;
            case "Weibo":
                c = 3;
                break;
            case "WeChatFrd":
                c = 1;
                break;
            case "InApp":
                c = 0;
                break;
            case "CopyLink":
                c = 5;
                break;
            case "WeChatTimeline":
                c = 2;
                break;
            default:
                break;
        }
        if (c == 0) {
            str = "分享卡片到自在社区好友";
        } else if (c == 1) {
            str = "分享卡片到微信好友";
        } else if (c == 2) {
            str = "分享卡片到微信朋友圈";
        } else if (c == 3) {
            str = "分享卡片到微博";
        } else if (c == 4) {
            str = "分享卡片到QQ好友";
        } else if (c == 5) {
            str = "分享卡片到复制链接";
        } else {
            str = "";
        }
        LogUtil.logDebugWithTag("dev100", "--channel:" + str);
    }
}
