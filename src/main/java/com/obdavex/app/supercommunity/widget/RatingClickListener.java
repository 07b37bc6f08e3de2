/*
 * Turns a tap on one of AppraiseRateLayout's children into a score equal to the child's index plus
 * one; for example, the third child gives 3. The listener then gets the zero-based index and the
 * layout's score.
 */
package com.obdavex.app.supercommunity.widget;

import android.view.View;

class RatingClickListener implements View.OnClickListener {
    final AppraiseRateLayout ratingView;

    RatingClickListener(AppraiseRateLayout ratingView) {
        this.ratingView = ratingView;
    }

    @Override
    public void onClick(View v) {
        // When clickEnabled is false, taps are ignored and the score doesn't change.
        if (ratingView.clickEnabled) {
            int selectedIndex = 1 + ratingView.indexOfChild(v);
            ratingView.setScore(selectedIndex);
            if (ratingView.listener != null) {
                ratingView.listener
                        .onScoreChanged(selectedIndex - 1, ratingView.score);
            }
        }
    }
}
