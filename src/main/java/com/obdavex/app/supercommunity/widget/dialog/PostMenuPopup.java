/*
 * Builds a full-screen popup in code: a dimmed root with a white row of three equal text items
 * pinned to its bottom. setOnItemClickListeners binds one listener per item and then shows the
 * popup; nothing else here shows it. The root's own click listener dismisses it.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "post" menu of the circle screen: renting, text and voice, over a dimmed screen. It shows
 * once its three choices have listeners; a tap on the dimmed part closes it.
 */
public class PostMenuPopup {
    /**
     * The order here is the order of items and of the listener arguments: index 0, 1, 2.
     */
    private static final String[] LABELS = {"租房", "文字", "语音"};

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final TextView[] items = new TextView[LABELS.length];

    public PostMenuPopup(Activity activity) {
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pushes the menu to the bottom, and the rest of the root stays as the
        // dimmed area.
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(Color.parseColor("#99000000"));
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setBackgroundColor(Color.WHITE);
        int padding = dp(24);
        menu.setPadding(0, padding, 0, padding);
        // Taps on the menu itself must not fall through to the dimmed part.
        menu.setClickable(true);
        for (int i = 0; i < LABELS.length; i++) {
            TextView item = new TextView(activity);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(Color.parseColor("#333333"));
            // Zero width with weight 1 splits the row into three equal columns, each 48dp high.
            menu.addView(item, new LinearLayout.LayoutParams(0, dp(48), 1));
            items[i] = item;
        }
        root.addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The popup covers the whole screen, so every tap outside the menu lands on root; being
        // focusable, it takes key input while it is shown.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        root.setOnClickListener(new PostMenuDismissListener(this));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Sets the renting, text and voice listeners and shows the menu.
     */
    public void setOnItemClickListeners(View.OnClickListener rentingListener, View.OnClickListener textListener,
                                        View.OnClickListener voiceListener) {
        items[0].setOnClickListener(rentingListener);
        items[1].setOnClickListener(textListener);
        items[2].setOnClickListener(voiceListener);
        // A finishing activity is skipped, since its window may no longer accept a popup; the
        // listeners are set either way.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
