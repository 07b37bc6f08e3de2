/*
 * A ViewPager whose paging by touch can be switched off. While scrollEnabled is false, both touch
 * hooks return false without calling the base class, so touches pass on to other views. Paging
 * from code doesn't read this flag.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true, so touch paging works until setEnableScroll(false) is called.
     */
    private boolean scrollEnabled = true;//是否可以滚动，默认可以

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when disabled the base class never sees the event and keeps no
        // drag state from it.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    /**
     * 设置是否可以滚动
     */
    public void setEnableScroll(final boolean isEnable) {
        // The change takes effect from the next touch event; nothing is invalidated or reset here.
        scrollEnabled = isEnable;
    }
}
