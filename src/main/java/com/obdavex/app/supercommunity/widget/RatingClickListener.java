package com.obdavex.app.supercommunity.widget;

import android.view.View;

/**
 * Sets the rating from the tapped child's position, starting at 1.
 */
class RatingClickListener implements View.OnClickListener {
    final RatingView ratingView;

    RatingClickListener(RatingView ratingView) {
        this.ratingView = ratingView;
    }

    @Override
    public void onClick(View v) {
        if (ratingView.clickable) {
            // Assumes each direct child is one star, so the first child gives 1.
            ratingView.selectedIndex = 1 + ratingView.indexOfChild(v);
            ratingView.updateRating(ratingView.selectedIndex, true);
            if (ratingView.listener != null) {
                ratingView.listener
                        .onRatingChanged(ratingView.itemId, ratingView.selectedIndex);
            }
        }
    }
}
