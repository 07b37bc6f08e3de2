/*
 * Loads a user avatar as a circle-cropped image from a url; when the url is empty or the load
 * fails, it shows the name's first letter in a text view instead. When no letter can be shown, it
 * shows a default head image. A listener built here carries the name and both views, so the same
 * fallback runs whether the url was missing up front or the request failed later.
 */
package com.obdavex.app.supercommunity.mvp.component.glide;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.PinyinHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

public class AvatarLoader {

    /**
     * 显示头像兜底显示：中文显示拼音首字符，英文显示首字母，其他显示默认头像
     *
     * @param name      显示首字符
     * @param imageView 图片
     * @param textView  文字
     */
    static void showAvatarFallback(String name, ImageView imageView, TextView textView) {

        String firstLetterOrChar;
        if (!TextUtils.isEmpty(name)) {
            firstLetterOrChar = PinyinHelper.getFirstLetterOrChar(name);
        } else {
            firstLetterOrChar = "#";
        }
        // "#" is the marker for "no letter to show". An empty name is mapped to it above, so a
        // missing name and a name the helper can't turn into a letter both end up with the default
        // image.
        if ("#".equals(firstLetterOrChar)) {
            imageView.setImageResource(R.drawable.ic_my_head_empty); // 默认显示系统头像
        } else {
            textView.setText(firstLetterOrChar);
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null url takes the fallback at once and starts no request. Otherwise the
     * listener decides which of the two views stays visible when the load ends.
     */
    public static void loadAvatar(Context context, String url, String name, ImageView imageView, TextView textView) {
        if (TextUtils.isEmpty(url)) {
            showAvatarFallback(name, imageView, textView);
            return;
        }
        // A relative server path is turned into an absolute url before it is loaded below.
        url = SystemUtil.toAbsoluteUrl(url);

        // The options come from a new object on each call, so nothing set on them here leaks into
        // other requests.
        Glide.with(context)
                .load(url)
                .apply(GlideOptionsProvider.getDefaultCircleOptions())
                .listener(new AvatarLoadListener(name, imageView, textView))
                .into(imageView);
    }
}
