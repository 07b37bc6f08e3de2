/*
 * Listens to the hide animation of PiMainAllFragment's header. On start it makes mainHead
 * invisible and disables the animated view; on end it enables the view again and calls
 * checkCurrentTab. FragmentShowAnimationListener does the same except for hiding mainHead.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;
import android.view.animation.Animation;

class FragmentHideAnimationListener implements Animation.AnimationListener {
        final PiMainAllFragment fragment;
        final View view;

        FragmentHideAnimationListener(PiMainAllFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            fragment.mainHead.setVisibility(View.INVISIBLE);
            // Disabling the view keeps it from starting another animation until onAnimationEnd
            // enables it again.
            view.setEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setEnabled(true);
            fragment.checkCurrentTab();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
