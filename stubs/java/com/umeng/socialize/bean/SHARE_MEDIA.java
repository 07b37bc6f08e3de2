package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform list: the platforms the app shares to, each with the
 * package of the app that takes the share.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The package of the app that takes shares for this platform. */
    public String getPackageName() {
        return packageName;
    }
}
