/*
 * Converts incoming channel strings to Config share types and packs share parameters into a
 * ShareWebBean for ShareMenu.
 */
package com.example.umshare.share;

import android.text.TextUtils;

import com.example.umshare.bean.ShareWebBean;

/**
 * 关于分享的工具类
 */
public class ShareUtils {

    /**
     * 进行分享的各个渠道的转换
     *
     * @param channel
     * @return
     */
    public static int convertSingleShareChannel(String channel) {
        // Unknown or null channel strings fall back to WeChat friends. The string codes differ
        // from the Config values for Weibo and QQ: "2" maps to SHARE_TYPE_SINA (3) and "3" maps to
        // SHARE_TYPE_QQ (2).
        int channelInt = Config.SHARE_TYPE_WX;
        if (TextUtils.equals("0", channel)) {
            channelInt = Config.SHARE_TYPE_WX;
        } else if (TextUtils.equals("1", channel)) {
            channelInt = Config.SHARE_TYPE_WX_CIRCLE;
        } else if (TextUtils.equals("2", channel)) {
            channelInt = Config.SHARE_TYPE_SINA;
        } else if (TextUtils.equals("3", channel)) {
            channelInt = Config.SHARE_TYPE_QQ;
        } else if (TextUtils.equals("4", channel)) {
            channelInt = Config.SHARE_TYPE_COPY;
        }

        return channelInt;
    }


    /**
     * 根据相应的分享参数,得到一个分享实体类
     *
     * @param title    分享的标题参数
     * @param content  分享的描述内容
     * @param imgUrl   分享的链接的图标
     * @param webUrl   当webUrl为空的时候，分享的为单一的图片；不为空的时候，分享的为链接
     * @param wxtitle  微信朋友圈分享的标题参数
     * @param WXStatus 分享的渠道标识
     * @return
     */
    public static ShareWebBean getShareInfoBean(String title, String content, String imgUrl, String webUrl, String wxtitle, int WXStatus
    ) {
        // Fills the bean returned by ShareWebBean.getInstance through chained setters; WXStatus
        // becomes the channel flag that ShareMenu checks for the values 1 and 2.
        return ShareWebBean.getInstance()
                .setTitle(title)//分享参数
                .setContent(content)//分享参数
                .setImgUrl(imgUrl)//分享参数
                .setWebUrl(webUrl)//分享参数
                .setWechatTitle(wxtitle)
                .setChannelFlag(WXStatus);
    }


}
