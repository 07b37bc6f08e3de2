/*
 * String constants sent to the web page: result states, channel names, and the no-error value,
 * which is the four-letter text "null" rather than a Java null.
 */
package com.example.umshare.toH5;

public class ToH5Config {
    public static final String GIVEH5_STATUS_SUCCESS="success";
    public static final String GIVEH5_STATUS_CANCEL="cancel";
    public static final String GIVEH5_STATUE_CLICK="click";

    public static final String GIVEH5_CHANNEL_WECHAT="WeChatFrd";
    public static final String GIVEH5_CHANNEL_WECHATCIRCLE="WeChatTimeline";
    public static final String GIVEH5_CHANNEL_QQ="QQFrd";
    public static final String GIVEH5_CHANNEL_SINAWEIBO="Weibo";
    public static final String GIVEH5_CHANNEL_COPYLINK="CopyLink";
    public static final String GIVEH5_CHANNEL_INAPP="InApp";

    public static final String GIVEH5_NOERR="null";
}
