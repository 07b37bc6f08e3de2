/*
 * A FrameLayout item that fills the height it is offered and makes its width three quarters of
 * that height, then measures its children against those exact sizes.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 评价列表显示的 Item View
 */
public class AppraiseItemFrameLayout extends FrameLayout {
    public AppraiseItemFrameLayout(@NonNull Context context) {
        super(context);
    }

    public AppraiseItemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppraiseItemFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize takes the spec size for EXACTLY and AT_MOST, and
        // gives 0 for UNSPECIFIED; in that last case the item measures as 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childHeightSize = getMeasuredHeight();
        //纵向充满，宽度为高度的 3/4
        int childWidthSize = (int) (childHeightSize * 750.0f / 1000.0f);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The super call measures the children with the exact specs and records the view's final
        // measured size, replacing the first setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
