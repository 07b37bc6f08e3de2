/*
 * Restyles the profile title bar around an animation on the given view. At the start it disables
 * the view, shows the top layout and background view, makes the title and title-bar backgrounds
 * transparent, and switches the back text, back arrow and share icon to white variants. At the end
 * it re-enables the view and calls the activity's checkTabFragment.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;
import android.view.animation.Animation;

import com.obdavex.app.supercommunity.R;

class PiMainTitleAnimationListener implements Animation.AnimationListener {

    final PiMainActivity activity;
    final View view;

    PiMainTitleAnimationListener(PiMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The view stays disabled for the whole animation and takes no clicks until onAnimationEnd
        // enables it again.
        this.view.setEnabled(false);
        this.activity.topLayout.setVisibility(View.VISIBLE);
        this.activity.titleLayout.setBackgroundColor(this.activity.getSelf().getResources().getColor(R.color.color_transparent));
        this.activity.titleBarLayout.setBackgroundColor(this.activity.getSelf().getResources().getColor(R.color.color_transparent));
        this.activity.leftTitleText.setTextColor(this.activity.getResources().getColor(R.color.color_white));
        this.activity.leftTitleText.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.ic_arrows_back_white), null, null, null);
        this.activity.rightIcon.setImageResource(R.drawable.ic_share_white);
        this.activity.backgroundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setEnabled(true);
        // checkTabFragment runs only after the animation has finished, so it sees the final
        // layout.
        this.activity.checkTabFragment();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
