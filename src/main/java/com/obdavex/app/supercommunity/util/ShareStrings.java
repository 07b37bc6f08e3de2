/*
 * Holds fixed share-action labels and screen and banner titles. The titles are read from string
 * resources through the application instance once, when the class is first initialized. That
 * instance must therefore exist by then, and later configuration changes are not reflected.
 */
package com.obdavex.app.supercommunity.util;

import android.content.res.Resources;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;

public class ShareStrings {
    /**
     * These labels are literal strings, so they stay the same whatever the device language.
     */
    public static final String shareToCommunityFriend 	= "分享卡片到自在社区好友";
    public static final String shareToWechatFriend 	    = "分享卡片到微信好友";
    public static final String shareToWechatMoments 	= "分享卡片到微信朋友圈";
    public static final String shareToWeibo 			= "分享卡片到微博";
    public static final String shareToQqFriend 		    = "分享卡片到QQ好友";
    public static final String copyLink 		        = "分享卡片到复制链接";
    public static final String playVideoPost 		    = "播放视频帖子";

    /**
     * Static initializers run in declaration order, so resources must be assigned before the
     * titles below that use it.
     */
    public static final Resources resources = App.getInstance().getResources();
    public static final String squareTitle 		    = resources.getString(R.string.sugo_square);
    public static final String lifeTitle 		    = resources.getString(R.string.sugo_life);
    public static final String squareCircleTitle 	= resources.getString(R.string.sugo_square_cilcle);
    public static final String goPlayTitle 		    = resources.getString(R.string.sugo_goplay);
    public static final String mainTitle 		    = resources.getString(R.string.sugo_main);
    public static final String attentionCircleTitle = resources.getString(R.string.sugo_attention_circle);
    public static final String allCircleTitle 	    = resources.getString(R.string.sugo_all_circle);
    public static final String squareBannerAd 	    = resources.getString(R.string.sugo_square_banner_ad);
    public static final String lifeBannerAd 	    = resources.getString(R.string.sugo_life_banner_ad);
}
