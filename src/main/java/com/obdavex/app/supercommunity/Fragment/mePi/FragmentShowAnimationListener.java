/*
 * Listens to the show animation of PiMainAllFragment's header. It disables the animated view on
 * start, then enables it again and calls checkCurrentTab on end; unlike the hide listener it
 * leaves mainHead's visibility alone.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;
import android.view.animation.Animation;

class FragmentShowAnimationListener implements Animation.AnimationListener {
        final PiMainAllFragment fragment;
        final View view;

        FragmentShowAnimationListener(PiMainAllFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            view.setEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Enabling the view only at the end keeps taps from starting another animation while
            // this one runs.
            view.setEnabled(true);
            fragment.checkCurrentTab();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
