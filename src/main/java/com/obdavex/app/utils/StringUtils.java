/*
 * String helpers that return an empty string instead of null for missing input.
 */
package com.obdavex.app.utils;

import android.text.TextUtils;

public class StringUtils {


  /**
   * 将参数中的大写字母转成小写字母。
   *
   * @param in 传入的字符串
   * @return 全为小写字母的字符串
   */
  public static String toLowerCase(String in) {
    StringBuffer buffer = new StringBuffer();
    if (in != null) {
      for (int i = 0; i < in.length(); i++) {
        char c = in.charAt(i);
        // Only characters that Character.isUpperCase accepts are changed: "AbC-1" becomes "abc-1".
        if (Character.isUpperCase(c)) {
          buffer.append(Character.toLowerCase(c));
        } else {
          buffer.append(c);
        }
      }
    } else {
      return "";
    }

    return buffer.toString();
  }

  public static String getExtension(String url){
    if(TextUtils.isEmpty(url)){
      return "";
    }
    // 获取文件后缀,后缀名
    String extension = url;
    if (url.length() > 0) {
      // The test is > 0, so a dot at index 0 does not count. The dot is kept, so "a/b.apk" gives
      // ".apk", and "v1.2/file" gives ".2/file" because only the last dot is searched.
      if (url.lastIndexOf(".") > 0) {
        extension = url.substring(url.lastIndexOf("."));
        return  extension;
      }
    }
    return "";
  }

}
