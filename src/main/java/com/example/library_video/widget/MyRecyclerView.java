/*
 * A RecyclerView whose stopScroll ignores a NullPointerException from the base implementation;
 * everything else is inherited.
 */
package com.example.library_video.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void stopScroll() {

        // The exception is dropped, so callers of stopScroll see a normal return.
        try {
            super.stopScroll();

        } catch (NullPointerException e) {

        }


    }
}
