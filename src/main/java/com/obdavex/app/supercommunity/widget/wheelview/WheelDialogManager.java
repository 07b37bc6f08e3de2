/*
 * Builds a picker view and shows it in a Dialog pinned to the bottom of the screen. One shared
 * instance holds at most one dialog. A caller first gets the view from createWheelView (or
 * createView), which stacks a bar with a left cancel text and a right confirm text over a
 * WheelView. It then passes that view to show (or showView), and show closes any earlier dialog
 * before opening the new one. The texts only forward their clicks to the caller's listeners, so
 * closing the dialog is left to dismiss.
 */
package com.obdavex.app.supercommunity.widget.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.widget.wheelview.adapter.items.WheelItem;

import java.util.List;

/**
 * Shows one wheel picker at a time in a dialog at the bottom of the screen: a cancel and a confirm
 * text above the wheel. The screens make the picker's view, show it, and dismiss it from their
 * confirm and cancel listeners.
 */
public class WheelDialogManager {
    /**
     * Created lazily by getInstance and held in a static field, so every screen shares the one
     * dialog slot below.
     */
    private static WheelDialogManager instance;
    /**
     * The dialog that show opened last, or null after dismiss; a later show uses it to find what
     * to close.
     */
    private Dialog dialog;

    private WheelDialogManager() {
    }

    /**
     * synchronized so that two threads calling this at the same moment cannot each create an
     * instance.
     */
    public static synchronized WheelDialogManager getInstance() {
        if (instance == null) {
            instance = new WheelDialogManager();
        }
        return instance;
    }

    public WheelItem createItem(String name, String value, Object data) {
        return new WheelItem(name, value, data);
    }

    /**
     * Builds the picker: the wheel shows the items with index in the middle.
     */
    public View createWheelView(int index, List<? extends WheelItem> items, Activity activity,
                                WheelScrollListener scrollListener, View.OnClickListener confirmListener,
                                View.OnClickListener cancelListener) {
        // 15dp of side padding for both texts, converted to pixels for the current density.
        int padding = dp(activity, 15);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout bar = new RelativeLayout(activity);
        // The bar is a fixed 44dp high, and each text fills that height and centres its label
        // vertically, so the whole bar height can be tapped.
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 44)));
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER_VERTICAL);
        cancel.setPadding(padding, 0, padding, 0);
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setOnClickListener(cancelListener);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, cancelParams);
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER_VERTICAL);
        confirm.setPadding(padding, 0, padding, 0);
        confirm.setTextColor(Color.parseColor("#41A3FF"));
        confirm.setOnClickListener(confirmListener);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(confirm, confirmParams);

        WheelView wheel = new WheelView(activity);
        // Items must be set before setCurrentItem, because setCurrentItem clamps the index against
        // the rows that setItems made; in the other order it would clamp against an empty list and
        // land on 0.
        wheel.setItems(items);
        wheel.setCurrentItem(index);
        wheel.setScrollListener(scrollListener);
        // WRAP_CONTENT here ends up as five rows, since WheelView fixes its own height in
        // onMeasure.
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public View createView(int index, List<? extends WheelItem> items, Activity activity,
                           WheelScrollListener scrollListener, View.OnClickListener confirmListener,
                           View.OnClickListener cancelListener) {
        return createWheelView(index, items, activity, scrollListener, confirmListener, cancelListener);
    }

    /**
     * Shows the picker at the bottom of the activity, replacing one still showing.
     */
    public void show(Activity activity, View contentView) {
        // Closes any dialog still open first, even when the new activity turns out to be finishing
        // below.
        dismiss();
        // No dialog is made for a missing or finishing activity; in that case the call only closes
        // the old one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        // Must come before setContentView, since Android rejects window features requested after
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // A touch outside closes the dialog without running the cancel listener, because only the
        // cancel text carries that listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background drops the default dialog frame, and with bottom gravity
            // and full width the white root spans the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void showView(Activity activity, View contentView) {
        show(activity, contentView);
    }

    /**
     * Does nothing when no dialog is held; a dialog already closed by a touch outside is only
     * dropped, not dismissed a second time.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Converts dp to pixels and truncates the result, so 15dp at density 2.75 gives 41.25 and then
     * 41px.
     */
    private static int dp(Activity activity, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
