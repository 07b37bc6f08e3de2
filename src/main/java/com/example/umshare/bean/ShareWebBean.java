/*
 * Holds the parameters for a share in one shared instance. Callers fill it through chained
 * setters, each of which returns this, and the share code reads the values back through getters.
 * Values stay on the instance until they are overwritten, so any field left unset keeps what an
 * earlier share stored.
 */
package com.example.umshare.bean;

/**
 *  shareBean
 *
 */
public class ShareWebBean {
    /**
     * SHARE_IMAGE and SHARE_WEB are values for share_type. The channel constants below reuse 1 and
     * 2 for channelFlag, so a number means nothing without its field.
     */
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEB = 1;//默认分享
    //**********************分享渠道
    public static final int SHARE_CHANNEL_NATIVE = 1;//默认-原生分享
    public static final int SHARE_CHANNEL_H5 = 2;//H5分享

    private String wechatTitle;//微信
    private String imgUrl;//图片地址
    private String title;//分享标题
    private String content;//分享内容
    private String webUrl;//分享的url
    /**
     * Both fields default to 1, which means a web share through the native channel.
     */
    private int share_type = SHARE_WEB;//分享类型
    private int channelFlag = SHARE_CHANNEL_NATIVE;//分享渠道标识

    private static ShareWebBean ourInstance = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ShareWebBean getInstance() {
        if (ourInstance == null) {
            synchronized (ShareWebBean.class) {
                ourInstance = new ShareWebBean();
            }
        }
        return ourInstance;
    }

    private ShareWebBean() {
        share_type = SHARE_WEB;
    }

    public int getChannelFlag() {
        return channelFlag;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getShare_type() {
        return share_type;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * @return 获取微信标题
     */
    public String getWechatTitle() {
        return wechatTitle;
    }

    /**
     * @param wechatTitle 设置微信标题
     */
    public ShareWebBean setWechatTitle(String wechatTitle) {
        this.wechatTitle = wechatTitle;
        return this;
    }

    /**
     * @param channelFlag 分享渠道
     */
    public ShareWebBean setChannelFlag(int channelFlag) {
        this.channelFlag = channelFlag;
        return this;
    }

    /**
     * @param content 分享内容
     */
    public ShareWebBean setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * @param imgUrl 图片地址
     */
    public ShareWebBean setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    /**
     * @param share_type 设置分享类型
     */
    public ShareWebBean setShareType(int share_type) {
        // Stores any int as given; nothing here checks it against SHARE_WEB or SHARE_IMAGE.
        this.share_type = share_type;
        return this;
    }

    /**
     * @param title 设置标题
     */
    public ShareWebBean setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * @param webUrl 设置web
     */
    public ShareWebBean setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }
}
