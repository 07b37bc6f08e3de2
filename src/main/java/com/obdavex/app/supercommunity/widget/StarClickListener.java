package com.obdavex.app.supercommunity.widget;

import android.view.View;

/**
 * A tap on a star gives the score up to and including that star, when the layout takes clicks.
 */
class StarClickListener implements View.OnClickListener {
    final AppraiseRateLayout layout;
    final int index;

    StarClickListener(AppraiseRateLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (!layout.clickEnabled) {
            return;
        }
        // Stars count from 0, so the third star (index 2) gives a score of 3. The listener gets
        // the index and the score as setScore stored it.
        layout.setScore(index + 1);
        if (layout.listener != null) {
            layout.listener.onScoreChanged(index, layout.score);
        }
    }
}
