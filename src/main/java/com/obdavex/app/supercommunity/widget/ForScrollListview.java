/*
 * ListView whose height grows to fit all its rows.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ForScrollListview extends ListView {
    public ForScrollListview(Context context) {
        super(context);
    }

    public ForScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replacing the height spec with a large AT_MOST limit makes ListView measure every row
        // and report their summed height, up to that limit.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
