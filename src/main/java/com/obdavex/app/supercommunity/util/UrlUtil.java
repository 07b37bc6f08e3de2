/*
 * URL helpers: they launch view intents for mailto: and tel: links and turn a custom-scheme link
 * into a JSON map of its type and query parameters. They also strip queries and test prefixes.
 * parseSchemeUrl relies on parseQueryInto and JsonUtils; the other methods stand alone.
 */
package com.obdavex.app.supercommunity.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public class UrlUtil {
    public static void openMail(Context context, String url) {
        if (context == null)
            return;
        String link = url;
        if (TextUtils.isEmpty(link))
            return;
        // Only links starting with "mailto:", case-sensitive, are opened; dialPhone does the same
        // for "tel:".
        if (link.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void dialPhone(Context context, String url) {
        if (context == null)
            return;
        String link = url;
        if (TextUtils.isEmpty(link))
            return;
        if (link.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static String parseSchemeUrl(String rawUrl, String scheme) {
        HashMap<String, String> params = new HashMap<>();
        String mPrefix = scheme;
        if (TextUtils.isEmpty(mPrefix))
            mPrefix = "rfzizai://";
        String url = rawUrl.trim();// 保留参数值的大小写
        url = TextUtils.isEmpty(url) ? "" : url;
        int i_prefix = url.toLowerCase().indexOf(mPrefix);// 判断前缀位置(不区分大小写)
        if (i_prefix > 0) {// 含有schemal,说明是错误请求,需要截取一部分字符
            url = url.substring(i_prefix);
        } else if (i_prefix == 0) {
            url = url.substring(mPrefix.length());
        }

        String[] s = url.split("[?]"); // 根据问号分离url
        // A remaining url of one character or fewer gives an empty map; text after a second '?' is
        // ignored.
        if (url.length() > 1) {
            if (s.length > 1) {
                params.put("mPrefix", mPrefix);
                params.put("type", s[0].toLowerCase());
                if (s[1] != null) {
                    HashMap<String, String> query = UrlUtil.parseQueryInto(s[1], new HashMap<String, String>());
                    for (java.util.Map.Entry<String, String> entry : query.entrySet()) {
                        params.put(entry.getKey().toLowerCase(), entry.getValue());
                    }
                }
            } else if (s.length == 1) {
                params.put("type", s[0].toLowerCase());
            }
        }

        return JsonUtils.toJson(params);
    }

    /**
     * Fills and returns the given map, with later duplicates overwriting earlier ones. For
     * example, "a=1&b&&c=x=y" gives a=1, b="" and c=x. Null query returns the map untouched.
     */
    public static HashMap<String, String> parseQueryInto(String query,
                                                         HashMap<String, String> queries) {

        if (query == null) {
            return queries;
        }
        String[] q = query.split("[&]"); // 根据&分离参数
        for (String temp : q) {
            String[] s2 = temp.split("[=]"); // 分离参数名和值
            if (s2.length > 1) {
                queries.put(s2[0], s2[1]);
            } else if (!"".equals(s2[0])) {
                queries.put(s2[0], "");
            }
        }
        return queries;
    }

    /**
     * 获取去掉查询参数的路径
     */
    public static String getPathWithoutQuery(String path) {
        // 不区分大小写
        String url = path.trim().toLowerCase();
        // The whole path is lowercased before splitting; an empty trimmed path returns null.
        String[] s = url.split("[?]"); // 根据?分离url
        if (url.length() > 0) {
            if (s.length > 0 && s[0] != null) {
                return s[0];
            }
        }
        return null;
    }

    /**
     * 字符串以"前缀"开头
     */
    public static boolean hasPrefix(String str, String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return false;
        }
        return (str.indexOf(prefix) == 0);// start with prefix
    }
}
