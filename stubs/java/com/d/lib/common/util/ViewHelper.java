/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): ViewHelper, typed view
 * look-ups and click wiring over several ids at once.
 */
package com.d.lib.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public final class ViewHelper {

    private ViewHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }

    /**
     * Sets the listener on each child with one of these ids; missing ids are skipped.
     */
    public static void setOnClickListener(View view, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(listener);
            }
        }
    }

    public static void setOnClickListener(Activity activity, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View child = activity.findViewById(id);
            if (child != null) {
                child.setOnClickListener(listener);
            }
        }
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Sets the text at the largest size, between minSp and maxSp in steps of 1sp, at which it fits
     * into maxWidth pixels.
     */
    public static void autoSize(TextView view, String text, float maxWidth, float minSp, float maxSp) {
        Paint paint = new Paint(view.getPaint());
        float sp = maxSp;
        while (sp > minSp) {
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                    view.getResources().getDisplayMetrics()));
            if (paint.measureText(text) <= maxWidth) {
                break;
            }
            sp -= 1f;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(sp, minSp));
        view.setText(text);
    }
}
