/*
 * Gives UiHelper's setTextOrEmpty the name setText for text views.
 */
package com.obdavex.app.supercommunity.util;

import android.widget.TextView;

public class TextViewUtil extends UiHelper {

    public static void setText(TextView textView, CharSequence content) {
        setTextOrEmpty(textView, content);
    }
}
