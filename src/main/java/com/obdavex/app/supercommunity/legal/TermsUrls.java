package com.obdavex.app.supercommunity.legal;

/**
 * 文本协议H5的链接
 */
public class TermsUrls {

    // 服务协议
    public static final String termsUrl = "http://docs.example/multiple-h5/legal/app_terms.html";
    // 隐私政策
    public static final String privacyPolicyUrl = "https://docs.example/multiple-h5/legal/app_user_privacy_policy.html";
    // 激励平台规则
    public static final String bonusTermsUrl = "http://docs.example/multiple-h5/legal/bonus_terms.html";
}
