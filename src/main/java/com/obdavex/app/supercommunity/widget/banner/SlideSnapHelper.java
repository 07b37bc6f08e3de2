package com.obdavex.app.supercommunity.widget.banner;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the banner strip one card at a time. When attached it moves the strip to the offset
 * position, so the strip starts on a whole cycle of the items and can be flung either way.
 */
class SlideSnapHelper extends PagerSnapHelper {
    /**
     * Stays 0 unless setOffset is called before the helper is attached.
     */
    private int offset = 0;

    void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            // Runs on every attach, so attaching again moves the strip back to offset. Detaching
            // with null skips the scroll.
            recyclerView.scrollToPosition(offset);
        }
    }
}
