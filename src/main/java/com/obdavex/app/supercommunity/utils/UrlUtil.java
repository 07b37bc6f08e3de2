package com.obdavex.app.supercommunity.utils;

import android.text.TextUtils;

import java.util.HashMap;

public class UrlUtil {

	/**
	 * 判断prefix标记是否存在
	 * 
	 * @param str
	 *            被判断的字符串
	 */
	public static boolean isPrefixExist(String str, String prefix) {
		// An empty or null prefix gives false; a non-empty prefix with a null str throws.
		return TextUtils.isEmpty(prefix) ? false : str.indexOf(prefix) == 0;
	}

	/**
	 * 获取?前的接口名和参数继而以json方式返回被拆解后的结果
	 * @param prefix 标记，如果为null或""，则默认rfzizai://
	 */
	public static String getUrlParamToJson(String strURL,String prefix){
	    HashMap<String, String> mRequestParameter = new HashMap<String, String>();
	    String url ="";
        // The default prefix applies when prefix is null or empty.
        String mPrefix = "rfzizai://";
        if(!TextUtils.isEmpty(prefix)){
            mPrefix = prefix;
        }
	    // The type and keys in the JSON are lower-cased, the values keep their case; a null
	    // strURL throws here.
	    String s = strURL.trim();
        if(!TextUtils.isEmpty(s)){
            url = s;
        }
        // The search is done on the lower-cased string, so the prefix matches only in the case it
        // is written in; -1 leaves url as the whole trimmed string.
        int start = s.toLowerCase().indexOf(mPrefix);
        if(start>0){
            //截取prefix后面的内容
            url =  s.substring(start);
        }else if(start == 0){
            //去掉prefix
            url = s.substring(mPrefix.length());
        }
        // Only arrSplit[1] is used, so anything after a second "?" is dropped; without a "?" the
        // map stays empty.
        String[] arrSplit = url.split("[?]");
        if (url.length() > 1 && arrSplit.length > 1) {
            mRequestParameter.put("mPrefix",mPrefix);
            mRequestParameter.put("type", arrSplit[0].toLowerCase());//web接口名
            if (arrSplit[1] != null) {
                for (HashMap.Entry<String, String> entry : getRequest(arrSplit[1], new HashMap<String, String>()).entrySet()) {
                    mRequestParameter.put(entry.getKey().toLowerCase(), entry.getValue());//参数表
                }
            }
        }
	    return JsonUtil.toJson(mRequestParameter);
	}
	
	/**
	 * 载取strUrlParam前面的参数表并存入到request中
	 * @param strUrlParam 请求参数表(如id=1&name=2&fff等形式)
	 */
	public static HashMap<String, String> getRequest(String strUrlParam,HashMap<String, String> request) {
		if (strUrlParam != null) {
			// Pairs are split on "&" and then on "="; a later duplicate key overwrites the earlier
			// one.
			String[] arrSplit = strUrlParam.split("[&]");
			for (String strSplit : arrSplit) {
				String[] arrSplitEqual = strSplit.split("[=]");
				// "a=1=2" stores a->1 and drops the rest; "a=" splits to just ["a"] because
				// trailing empty parts are discarded, so it falls to the empty-value branch.
				if (arrSplitEqual.length > 1) {// 解析出键值
					request.put(arrSplitEqual[0], arrSplitEqual[1]);
				} else if (!arrSplitEqual[0].isEmpty()) {// 只有参数没有值，值为空
					request.put(arrSplitEqual[0], "");
				}
			}
		}
		return request;
	}
	
	
}
