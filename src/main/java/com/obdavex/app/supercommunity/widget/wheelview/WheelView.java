/*
 * Lays out the items as fixed-height rows in a vertical LinearLayout inside a ScrollView sized to
 * five rows. Two blank rows sit at each end, so a scroll offset of n row heights puts item n in
 * the middle row. Touch drives a turn: a finger down marks it as started, and lifting the finger
 * posts a WheelSettleTask. That task waits for the scroll to stop and then calls settle, which
 * rounds the offset to a row, scrolls there smoothly, colours that row and tells the listener.
 * setCurrentItem moves the wheel without calling any listener.
 */
package com.obdavex.app.supercommunity.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.widget.wheelview.adapter.items.WheelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: VISIBLE_ITEMS rows show, the middle one is the current item. When the
 * finger lifts and the wheel has stopped, it settles on the nearest item and tells its listener.
 */
public class WheelView extends ScrollView {
    static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_CURRENT = Color.parseColor("#333333");
    private static final int COLOR_OTHER = Color.parseColor("#AAAAAA");

    private final LinearLayout itemLayout;
    /**
     * Holds only the item rows, not the blank padding, so an index here equals the index in the
     * list passed to setItems.
     */
    private final List<TextView> itemViews = new ArrayList<>();
    /**
     * 40dp in pixels: the height of every row and the unit of every scroll offset.
     */
    final int itemHeight;
    private int currentItem = 0;
    private WheelScrollListener scrollListener;
    /**
     * True from the finger down until settle. It is package-visible for the settle task, and it
     * keeps onLayout from moving the wheel during a turn.
     */
    boolean scrolling = false;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Fills the wheel; blank rows above and below let the first and last item reach the middle.
     */
    public void setItems(List<? extends WheelItem> items) {
        itemLayout.removeAllViews();
        itemViews.clear();
        // Two blank rows go at each end; with the wheel scrolled to 0, rows 0 and 1 are blank and
        // item 0 sits in the middle, third row.
        int padding = VISIBLE_ITEMS / 2;
        for (int i = 0; i < padding; i++) {
            itemLayout.addView(makeRow(""));
        }
        // A null list leaves only the four blank rows and no items.
        if (items != null) {
            for (WheelItem item : items) {
                TextView row = makeRow(item.getText());
                itemViews.add(row);
                itemLayout.addView(row);
            }
        }
        for (int i = 0; i < padding; i++) {
            itemLayout.addView(makeRow(""));
        }
    }

    private TextView makeRow(String text) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(COLOR_OTHER);
        row.setText(text);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return row;
    }

    public void setScrollListener(WheelScrollListener listener) {
        this.scrollListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Shows the item at index in the middle, clamped to the items there are.
     */
    public void setCurrentItem(int index) {
        // With 3 items, an index of 7 becomes 2 and -1 becomes 0; with no items, min gives -1 and
        // max raises it to 0.
        currentItem = Math.max(0, Math.min(index, itemViews.size() - 1));
        if (currentItem < 0) {
            currentItem = 0;
        }
        // Before the first layout, ScrollView clamps this offset against a child that has no
        // height yet, so onLayout applies it again.
        scrollTo(0, currentItem * itemHeight);
        markCurrent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored, so the wheel is always five rows, or 200dp, tall.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-applies the current item's offset after each layout, but not during a turn, where it
        // would pull the wheel away from the finger or a fling.
        if (!scrolling) {
            scrollTo(0, currentItem * itemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A finger down during a fling that has not settled yet does not report a second start.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !scrolling) {
            scrolling = true;
            if (scrollListener != null) {
                scrollListener.onScrollingStarted(this);
            }
        }
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Records the offset at the moment the finger lifts; the task compares it 50ms later
            // and keeps checking again while a fling still moves the wheel.
            postDelayed(new WheelSettleTask(this, getScrollY()), WheelSettleTask.CHECK_DELAY);
        }
        return handled;
    }

    /**
     * Ends a turn: snaps to the nearest item, marks it and tells the listener.
     */
    void settle() {
        scrolling = false;
        // Rounds to the nearest row: with 120px rows, an offset of 250 gives 2.08, so the wheel
        // lands on item 2 at offset 240.
        int index = Math.round(getScrollY() / (float) itemHeight);
        currentItem = Math.max(0, Math.min(index, itemViews.size() - 1));
        if (currentItem < 0) {
            currentItem = 0;
        }
        // The index and colours change at once, and the listener below runs as the smooth scroll
        // begins, so getCurrentItem already returns the new item.
        smoothScrollTo(0, currentItem * itemHeight);
        markCurrent();
        if (scrollListener != null) {
            scrollListener.onScrollingFinished(this);
        }
    }

    private void markCurrent() {
        for (int i = 0; i < itemViews.size(); i++) {
            // Colours the item rows only; blank rows keep the grey that makeRow gave them.
            itemViews.get(i).setTextColor(i == currentItem ? COLOR_CURRENT : COLOR_OTHER);
        }
    }
}
