package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoPush;

import java.util.Locale;

/**
 * Push registration sent with a login: the push channel and token, in the phone's language.
 */
public class PushInfo {
    public final InfoPush mInfoPush;

    public PushInfo(int pushType, String token) {
        mInfoPush = new InfoPush(0, pushType, getLanguageType(), token);
    }

    /** The phone's language as the SDK numbers it: simplified or traditional Chinese, else English. */
    public static int getLanguageType() {
        Locale locale = Locale.getDefault();
        // Any language other than Chinese gives English.
        if (!"zh".equals(locale.getLanguage())) {
            return InfoPush.LANGUAGETYPE_ENGLISH;
        }
        String country = locale.getCountry();
        // zh_TW, zh_HK, zh_MO and any Hant script give traditional, e.g. zh-Hant-CN. zh_CN and
        // plain zh give simplified.
        if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                || "Hant".equals(locale.getScript())) {
            return InfoPush.LANGUAGETYPE_TRADITIONALCHINESE;
        }
        return InfoPush.LANGUAGETYPE_SIMPLIFIEDCHINESE;
    }
}
