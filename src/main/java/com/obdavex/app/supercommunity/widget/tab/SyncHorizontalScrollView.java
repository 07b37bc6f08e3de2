package com.obdavex.app.supercommunity.widget.tab;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroll view around a tab row. It is bound to the row's layout and to the
 * activity's window width: a row that fits in the window stays at the start.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View boundLayout;
    private int windowWidth;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindTabLayout(View tabLayout, Activity activity) {
        this.boundLayout = tabLayout;
        if (activity != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            windowWidth = dm.widthPixels;
        }
    }

    public void initScroll(View tabLayout, Activity activity) {
        bindTabLayout(tabLayout, activity);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A row no wider than the window is pulled back to the start on any scroll, e.g. a 900px
        // row in a 1080px window. windowWidth stays 0 until bound to an activity, so until then
        // nothing is pulled back.
        if (boundLayout != null && l != 0 && boundLayout.getWidth() > 0
                && boundLayout.getWidth() <= windowWidth) {
            scrollTo(0, t);
        }
    }
}
