package com.obdavex.app.supercommunity.widget.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.util.DisplayUtils;

/**
 * Sizes the cards of the banner strip: each card is as wide as the strip less its margins, with
 * dp1 on the left and dp2 on the right. Mode 4 (cards with spacing) also rounds the corners.
 */
class CardItemFactory {
    /** Corner radius in px for the card images; 0 draws square corners. */
    static int roundRadius = 0;

    private final int leftMargin;
    private final int rightMargin;
    final float moveDistanceRate;
    final int mode;

    CardItemFactory(int dp1, int dp2, float moveDistanceRate, int mode) {
        // Margins are converted from dp to px once, here.
        this.leftMargin = DisplayUtils.dp2px(dp1);
        this.rightMargin = DisplayUtils.dp2px(dp2);
        this.moveDistanceRate = moveDistanceRate;
        this.mode = mode;
        // roundRadius is static, so the most recently built factory sets the radius for every
        // banner.
        roundRadius = mode == 4 ? DisplayUtils.dp2px(5) : 0;
    }

    void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Before the parent is laid out its width is 0, so the screen width is used. For example,
        // 1080 px less two 45 px margins gives 990.
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        lp.width = width - leftMargin - rightMargin;
        itemView.setLayoutParams(lp);
    }

    void onBindViewHolder(View itemView, int position, int itemCount) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Margins are set only on RecyclerView params. Other params get the width alone.
        if (lp instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) lp;
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            itemView.setLayoutParams(params);
        }
    }
}
