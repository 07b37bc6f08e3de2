/*
 * Drives a view's height from a ValueAnimator: on each frame it writes the animated value into the
 * view's layout height and requests a layout pass so the new height takes effect.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.animation.ValueAnimator;
import android.view.View;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        final PiMainAllFragment fragment;
        final View view;

        HeightAnimatorListener(PiMainAllFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The cast needs an integer animator such as ValueAnimator.ofInt; a float animator
            // would throw ClassCastException here.
            int value = (int) valueAnimator.getAnimatedValue();
            view.getLayoutParams().height = value;
            view.requestLayout();
        }
    }
