/*
 * Plain holder for the values used to register a phone for push: user ID, push provider code,
 * language code and provider token. The numeric codes for each kind are kept below as constants.
 */
package com.melsatra.jnisdk;

/**
 * 注册信息结构体，用于封装注册时必要的字段
 */
public class InfoPush
{

	/**
	 * 推送类型，见PUSH_TYPE_ANDROID_*
	 */
	public int pushOS;
	/**
	 * 用户Id 绑定推送唯一
	 */
	public int dwUserID;
	/**
	 * 语言类型，见LANGUAGETYPE_*
	 */
	public int language;
	/**
	 * 手机推送服务的token,比如百度，小米
	 */
	public String token;

	@Override
	public String toString()
	{
		// Shows only pushOS and token; dwUserID and language are left out of the text.
		return "(pushOS:" + pushOS + ",token:" + token + ")";
	}

	/**
	 * Leaves all fields at 0 or null. A language of 0 equals LANGUAGETYPE_SIMPLIFIEDCHINESE, while
	 * a pushOS of 0 matches no PUSH_TYPE_ANDROID_* value.
	 */
	public InfoPush()
	{
		super();
	}

	/**
	 * 
	 * @param pushOS
	 *            推送操作系统 如：华为：PUSH_TYPE_ANDROID_HUAWEI = 9； 小米：PUSH_TYPE_ANDROID_XIAOMI
	 *            = 8；
	 * @param token
	 *            推送token
	 * 
	 */
	public InfoPush(int dwUserID, int pushOS, int language, String token)
	{
		super();
		this.dwUserID = dwUserID;
		this.pushOS = pushOS;
		this.language = language;
		this.token = token;
	}

	/**
	 * The three constant groups share one number range, so a value means nothing without its
	 * group; for example, 2 is PUSHTYPE_KEEP, PUSH_TYPE_ANDROID_BAIDU and LANGUAGETYPE_ENGLISH.
	 */
	public static final int PUSHTYPE_DEL = 0;
	public static final int PUSHTYPE_FORCE_ADD = 1;
	public static final int PUSHTYPE_KEEP = 2;
	public static final int PUSHTYPE_TRY_ADD = 3;
	
	
	public static final int PUSH_TYPE_ANDROID_BAIDU = 2;
	public static final int PUSH_TYPE_ANDROID_GT = 4;
	public static final int PUSH_TYPE_ANDROID_JIGUANG = 7;
	public static final int PUSH_TYPE_ANDROID_XIAOMI = 8;
	public static final int PUSH_TYPE_ANDROID_HUAWEI = 9;
	public static final int PUSH_TYPE_ANDROID_MEIZU = 10;
	public static final int PUSH_TYPE_ANDROID_GOOGLE = 13;
	public static final int PUSH_TYPE_ANDROID_VIVO = 14;
	public static final int PUSH_TYPE_ANDROID_OPPO = 15;
	public static final int PUSH_TYPE_ANDROID_ALI = 16;
	
	
	public static final int LANGUAGETYPE_SIMPLIFIEDCHINESE = 0;
	public static final int LANGUAGETYPE_TRADITIONALCHINESE = 1;
	public static final int LANGUAGETYPE_ENGLISH = 2;

}
