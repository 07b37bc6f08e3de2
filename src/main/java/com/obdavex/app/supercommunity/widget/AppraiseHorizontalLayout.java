/*
 * A horizontal LinearLayout that inflates its own content and can slide that content sideways with
 * an animation. onMeasure saves the size it was offered. scrollToEnd then starts a Scroller toward
 * the saved width. computeScroll copies the scroller's position into the view on each frame until
 * the animation ends. fitLastChildWidth resizes the child at index 1 to the screen width; it needs
 * the context to be an Activity and at least two children.
 */
package com.obdavex.app.supercommunity.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.common.util.ScreenUtils;
import com.obdavex.app.supercommunity.R;

/**
 * 评价列表显示的 View
 */
public class AppraiseHorizontalLayout extends LinearLayout {

    private Scroller scroller;//用于完成滚动效果
    private int scrollOffset;
    private int lastIndex;

    public AppraiseHorizontalLayout(@NonNull Context context) {
        this(context, null);
    }

    public AppraiseHorizontalLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppraiseHorizontalLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        LayoutInflater.from(context).inflate(R.layout.layout_appraise_horizontal, this);
    }

    //平滑滚动到测量宽度的位置
    public void scrollToEnd() {
        // measuredWidth is 0 until the first measure pass, so calling this before layout animates
        // back to x = 0; the 1500 is the duration in milliseconds.
        smoothScrollTo(measuredWidth, 1500);
    }

    private int measuredWidth;
    private int measuredHeight;

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs; invalidate() causes another
        // draw, which calls computeScroll again, so this forms the per-frame loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size is taken whatever the mode, so under wrap_content the view still claims
        // all the space its parent offers.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 将第二个子 View 的宽度设置为屏幕宽度
     */
    public void fitLastChildWidth() {
        View childAt = this.getChildAt(1);
        LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
        // This cast needs the view to be inflated with an Activity context, and getChildAt(1) is
        // null unless the inflated layout gives at least two children.
        int[] ints = ScreenUtils.getScreenSize((Activity) getContext());
        layoutParams.width = ints[0];
        childAt.setLayoutParams(layoutParams);
    }

    private void smoothScrollTo(int distance, int duration) {
        int startX = getScrollX();
        // The offset is relative: with scrollX = 200 and a target of 1080, dx = 880, and the
        // scroller runs from 200 to 1080.
        int dx = distance - startX;
        scroller.startScroll(getScrollX(), 0, dx, 0, duration);
        invalidate();
    }
}
