/*
 * A RecyclerView whose stopScroll catches and drops any NullPointerException thrown by the base
 * implementation; other exceptions still propagate.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void stopScroll() {
        // If the base call throws NullPointerException partway through, the rest of its work for
        // that call is skipped without any report.
        try {
            super.stopScroll();
        }catch (NullPointerException e){
        }
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
