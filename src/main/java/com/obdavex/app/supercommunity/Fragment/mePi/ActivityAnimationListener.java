/*
 * Listens to an animation on PiMainActivity. On start it hides the top layout and disables the
 * animated view so it cannot be triggered again mid-animation. On end it enables the view again,
 * lets the activity recheck its tab fragment, hides the background, and switches the title bar to
 * a white background with blue back text, back arrow and share icon, and hides the separator line.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.obdavex.app.supercommunity.R;

class ActivityAnimationListener implements Animation.AnimationListener {
        final PiMainActivity activity;
        final View view;

        ActivityAnimationListener(PiMainActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // INVISIBLE rather than GONE keeps topLayout's space in the layout, so neighbouring
            // views do not shift while the animation runs.
            activity.topLayout.setVisibility(View.INVISIBLE);
            view.setEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The view is enabled again only here, so it stays untappable for the whole run of the
            // animation.
            view.setEnabled(true);
            activity.checkTabFragment();
            activity.backgroundView.setVisibility(View.INVISIBLE);
            activity.titleBarLayout.setBackgroundColor(activity.getSelf().getResources().getColor(R.color.color_white));
            activity.titleLayout.setBackgroundColor(activity.getSelf().getResources().getColor(R.color.color_white));
            activity.leftTitleText.setTextColor(activity.getResources().getColor(R.color.color_blue));
            Drawable dwBack = activity.getResources().getDrawable(R.drawable.ic_arrows_back_blue);
            activity.leftTitleText.setCompoundDrawablesWithIntrinsicBounds(dwBack, null, null, null);
            activity.rightIcon.setImageResource(R.drawable.ic_share_blue);
            activity.separateLine.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
