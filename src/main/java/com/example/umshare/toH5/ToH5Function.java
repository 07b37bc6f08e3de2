/*
 * Translates share events into the status and channel strings of ToH5Config and hands them to an
 * OnShareH5Listener. giveH5ChannelFunc and giveSGChannelFunc map a SHARE_MEDIA platform name to a
 * channel constant, while giveH5StateFunc reacts only to state 4 as the copy-link channel. Result
 * states pass through giveH5StatusCallBack, which drops them when the listener is null, but
 * onShareSGResponse is called on the listener directly.
 */
package com.example.umshare.toH5;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ToH5Function {
    public static void giveH5StateFunc(int state, String channelStr, OnShareH5Listener onShareH5Listener){
        // state 4 reports the copy-link channel
        if (state==4){
            // A non-empty channelStr reports "success", while a null or empty one reports "click";
            // either way the copy-link channel follows through onShareSGResponse.
            if (!TextUtils.isEmpty(channelStr)){
                giveH5StatusCallBack(onShareH5Listener,ToH5Config.GIVEH5_STATUS_SUCCESS,ToH5Config.GIVEH5_NOERR,ToH5Config.GIVEH5_CHANNEL_COPYLINK);
            }else {
                giveH5StatusCallBack(onShareH5Listener,ToH5Config.GIVEH5_STATUE_CLICK,ToH5Config.GIVEH5_NOERR,ToH5Config.GIVEH5_CHANNEL_COPYLINK);
            }
            // Has no null check, unlike giveH5StatusCallBack, so for state 4 the listener must be
            // non-null.
            onShareH5Listener.onShareSGResponse(ToH5Config.GIVEH5_CHANNEL_COPYLINK);
        }

    }

    /**
     * err is passed on as the status and noErr as the error text; a platform other than the four
     * matched here sends nothing.
     */
    public static void giveH5ChannelFunc(String state,String err,String noErr,OnShareH5Listener onShareH5Listener){
        Log.e("cy","46:"+state+"--"+err);
        // Matches on SHARE_MEDIA enum names; a null state equals none of them and falls through
        // every branch.
        if (TextUtils.equals(SHARE_MEDIA.WEIXIN.toString(),state)){
            giveH5StatusCallBack(onShareH5Listener,err,noErr,ToH5Config.GIVEH5_CHANNEL_WECHAT);

        }else if (TextUtils.equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString(),state)){
            giveH5StatusCallBack(onShareH5Listener,err,noErr,ToH5Config.GIVEH5_CHANNEL_WECHATCIRCLE);

        }else if (TextUtils.equals(SHARE_MEDIA.SINA.toString(),state)){
            giveH5StatusCallBack(onShareH5Listener,err,noErr,ToH5Config.GIVEH5_CHANNEL_SINAWEIBO);

        }else if (TextUtils.equals(SHARE_MEDIA.QQ.toString(),state)){
            giveH5StatusCallBack(onShareH5Listener,err,noErr,ToH5Config.GIVEH5_CHANNEL_QQ);
        }
    }

    /**
     * Same mapping as giveH5ChannelFunc, but it reports only the channel; a matched platform needs
     * a non-null listener.
     */
    public static void giveSGChannelFunc(String platform,OnShareH5Listener onShareH5Listener){
        if (TextUtils.equals(SHARE_MEDIA.WEIXIN.toString(),platform)){
            onShareH5Listener.onShareSGResponse(ToH5Config.GIVEH5_CHANNEL_WECHAT);
        }else if (TextUtils.equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString(),platform)){
            onShareH5Listener.onShareSGResponse(ToH5Config.GIVEH5_CHANNEL_WECHATCIRCLE);
        }else if (TextUtils.equals(SHARE_MEDIA.SINA.toString(),platform)){
            onShareH5Listener.onShareSGResponse(ToH5Config.GIVEH5_CHANNEL_SINAWEIBO);
        }else if (TextUtils.equals(SHARE_MEDIA.QQ.toString(),platform)){
            onShareH5Listener.onShareSGResponse(ToH5Config.GIVEH5_CHANNEL_QQ);
        }
    }

    /**
     * The single null guard for result states.
     */
    public static void giveH5StatusCallBack(OnShareH5Listener onShareH5Listener,String state,String noErr,String channel){
        if (onShareH5Listener==null){
            return;
        }
        onShareH5Listener.onShareH5ResponseState(state,noErr,channel);
    }
}
