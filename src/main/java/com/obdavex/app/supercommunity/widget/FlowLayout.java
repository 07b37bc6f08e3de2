/*
 * ViewGroup that lays children left to right and wraps them into a new row when the next one would
 * cross the right padding. onMeasure measures every child, records in lineBreaks the last child of
 * each finished row and computes the total height; onLayout repeats the wrapping to place children
 * and caches the sizes setOmitItem uses. setOmitItem trims the content to a given height by
 * turning one child into "..." and removing those after it.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DisplayUtils;

import java.util.ArrayList;

/** 可实现标签云性质的布局 * */
public class FlowLayout extends ViewGroup {
    private final String tag = "FlowLayout";

    private static final int defaultHorizontalSpacing = DisplayUtils.dp2px(5);
    private static final int defaultVerticalSpacing = DisplayUtils.dp2px(5);

    /**
     * Filled by onMeasure: entry n is the index of the last child on row n.
     */
    private final ArrayList<Integer> lineBreaks = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.FlowLayout);
        try {
            // Spacings default to 5dp when the attributes are absent; the one-argument constructor
            // skips this, leaving both at 0.
            horizontalSpacing = styledAttributes.getDimensionPixelSize(
                    0,
                    defaultHorizontalSpacing);
            verticalSpacing = styledAttributes.getDimensionPixelSize(
                    3,
                    defaultVerticalSpacing);
        } finally {
            styledAttributes.recycle();
        }
    }

    /**
     * flowHeight, flowWidth and childHeight are cached in onLayout only while still 0, so later
     * passes do not refresh them.
     */
    private int flowHeight = 0;
    private int flowWidth  = 0;

    private int childHeight = 0;
    private int lastItem    = -1;

    /**
     * remove extra views if necessary
     */
    private void removeExtraViews(int position) {
        // Removes children from the end until index position is the last one; e.g. with 10
        // children and position 6, deleteNum is 3 and indices 9, 8 and 7 go.
        int ccc = getChildCount() - 1;
        int deleteNum = ccc - position;
        if (deleteNum <= 0) {
            return;
        }
        Log.i(tag, "200 getChildCount():" + ccc);
        for (int i = deleteNum; i > 0; i--) {
            View childAt = getChildAt(ccc);
            Log.i(tag, "203 view:" + childAt + " ccc:" + ccc
                    + "  getChildCount():" + getChildCount() + " deleteNum:"
                    + deleteNum);
            if (childAt != null) {
                removeView(childAt);
                ccc = getChildCount() - 1;
            }
        }
    }

    private void addLineBreak(int index) {
        // A break at child i records i - 1, the last child of the previous row; i of 0 or 1
        // records 0.
        if (index > 1) {
            lineBreaks.add(index - 1);
        } else {
            lineBreaks.add(0);
        }
    }

    /** 记录最后一个item的index * */
    public int getLastItem() {
        return lastItem;
    }

    public FlowLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int paddingRight = getPaddingRight();

        int childHeightForLine = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {

            View child = this.getChildAt(i);
            if (child instanceof TextView) {
                String text = ((TextView) child).getText().toString();
            }
            if (flowHeight == 0)
                flowHeight = getMeasuredHeight();
            if (flowWidth == 0)
                flowWidth = getMeasuredWidth();
            // The first child's height plus vertical spacing, used by setOmitItem as the height of
            // one row.
            if (childHeight == 0)
                childHeight = child.getMeasuredHeight() + verticalSpacing;
            if (child.getVisibility() != GONE) {

                int childw = child.getMeasuredWidth();
                int childh = child.getMeasuredHeight();

                childHeightForLine = Math.max(childh, childHeightForLine);

                // Wrap when the child would end past the width minus right padding; the next row
                // starts below the tallest child seen so far plus vertical spacing.
                if (xpos + childw + paddingRight > width) {
                    xpos = getPaddingLeft();
                    ypos += childHeightForLine + verticalSpacing;

                    childHeightForLine = childh;
                }

                child.layout(xpos, ypos, xpos + childw, ypos + childh);

                xpos += childw + horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize with 0 returns the spec size only for an EXACTLY spec; under AT_MOST or
        // UNSPECIFIED the width is 0, so the layout needs a fixed or match_parent width.
        int width = ViewGroup.resolveSize(0, widthMeasureSpec);
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int childHeightForLine = 0;

        lineBreaks.clear();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
                    + getPaddingRight(), lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop()
                    + getPaddingBottom(), lp.height);
            child.measure(childWidthSpec, childHeightSpec);

            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            childHeightForLine = Math.max(childh, childHeightForLine);

            if (xpos + childw + paddingRight > width) {
                // The wrapping child opens the new row, so x moves past it at once.
                xpos = getPaddingLeft() + childw + horizontalSpacing;
                ypos += childHeightForLine + verticalSpacing;

                addLineBreak(i);

                childHeightForLine = childh;
            } else {
                xpos += childw + horizontalSpacing;
            }
        }

        // The last row is not closed inside the loop, so its height is added here with the bottom
        // padding.
        int wantedHeight = ypos + childHeightForLine + paddingBottom;

        int h = ViewGroup.resolveSize(wantedHeight, heightMeasureSpec);
        setMeasuredDimension(width, h);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setLastItem(int lastItem) {
        this.lastItem = lastItem;
    }

    /** 实现 textview item末尾"..."的效果的关键 */
    public void setOmitItem(int realityHeight) {
        int item = 0;
        // Trimming happens only when the given height is not above the cached measured height;
        // otherwise lastItem becomes 0 rather than -1. childHeight must already be cached by a
        // layout pass, since it is the divisor below.
        if (realityHeight <= flowHeight) {
            Log.i(tag, "162 position:0 realityHeight:"
                    + realityHeight + " childHeight:" + childHeight
                    + " flowHeight:" + flowHeight + " ls:" + lineBreaks.size());
            // position counts whole rows that fit, dropping one when the next row would overshoot
            // by more than the spacing. Example: childHeight 40, spacing 5, height 90 gives 2, and
            // 40 * 3 = 120 > 95 drops it to 1, so item is the last child of the second row.
            int position = realityHeight / childHeight;
            if (childHeight * (position + 1) > realityHeight + verticalSpacing
                    && position > 0)
                position--;
            if (lineBreaks.size() > position) {
                item = lineBreaks.get(position);
            }
            if (item == 0) {   //没有需要截断的条目
                setLastItem(-1);
                return;
            }
            Log.i(tag, "179 position:" + position + " realityHeight:"
                    + realityHeight + " childHeight:" + childHeight
                    + " item:" + item);
            // That child's text becomes "..." and every child after it is removed, so it ends the
            // trimmed content.
            View childAt = getChildAt(item);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setText("...");
            }
            removeExtraViews(item);
        }
        setLastItem(item);
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    private int horizontalSpacing;
    private int verticalSpacing;
}
