/*
 * Defines the five share targets: each SHARE_TYPE constant is also the index into the parallel
 * icon and iconName arrays, so a grid position picked in the share menu is used directly as the
 * share type.
 */
package com.example.umshare.share;

import com.example.umshare.R;

/**
 * 配置分享
 */
public class Config {
    public static final int SHARE_TYPE_WX = 0;
    public static final int SHARE_TYPE_WX_CIRCLE = 1;
    public static final int SHARE_TYPE_QQ = 2;
    public static final int SHARE_TYPE_SINA = 3;
    public static final int SHARE_TYPE_COPY = 4;
    // 分享图标和名称
    public final static int[] icon = new int[]{
            R.drawable.umeng_socialize_icon_share_wechat,
            R.drawable.umeng_socialize_icon_share_circle,
            R.drawable.umeng_socialize_icon_share_qq,
            R.drawable.umeng_socialize_icon_share_weibo,
            R.drawable.umeng_socialize_icon_share_copy};

    public final static String[] iconName = new String[]{"微信", "朋友圈", "QQ好友",
            "新浪微博", "复制链接"};

}
