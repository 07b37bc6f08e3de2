package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Each tap on the first-run guide shows its next picture; the tap after the last one hides the
 * guide and records that it has been shown.
 */
class GuideClickListener implements View.OnClickListener {
    final FirstGuideLinearLayout layout;
    final ImageView guideView;
    final Context context;
    /**
     * 0 stands for the first picture, so the first tap shows picture 1.
     */
    private int index = 0;

    GuideClickListener(FirstGuideLinearLayout layout, ImageView guideView, Context context) {
        this.layout = layout;
        this.guideView = guideView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        index++;
        if (index < layout.guideImages.length) {
            guideView.setImageDrawable(ContextCompat.getDrawable(context, layout.guideImages[index]));
            return;
        }
        // Reached once index passes the last picture; with three pictures that is the third tap.
        layout.setVisibility(View.GONE);
        layout.pref.getGuideConfig().setShowFirstGuide(false);
    }
}
