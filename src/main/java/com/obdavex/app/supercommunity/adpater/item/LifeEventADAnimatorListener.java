/*
 * Drives a rotating headline. Each time the animation this listens to ends, the next activity
 * title is put on the text view and faded in while it slides from translationDistance back to 0.
 * currentIndex points at the title to show next, and activityOffset records the one now on screen,
 * which the click listener reads to open the matching link. Once past the end of the list, the
 * rotation wraps to the first title.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.widget.TextView;


class LifeEventADAnimatorListener implements Animator.AnimatorListener {

    final LifeEventADListItem item;
    final TextView textView;

    LifeEventADAnimatorListener(LifeEventADListItem item, TextView textView) {
        this.item = item;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        // Example: with three activities and currentIndex 3, the else branch shows title 0 and
        // sets currentIndex to 1, so the next end shows title 1.
        if (item.currentIndex < item.activities.size()) {

            item.activityOffset = item.currentIndex;
            textView.setText(item.activities.get(item.currentIndex).getTitle());
            item.currentIndex += 1;
        } else {

            textView.setText(item.activities.get(0).getTitle());
            item.activityOffset = 0;
            item.currentIndex = 1;
        }

        PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofFloat("translationY", item.translationDistance, 0);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(textView, pvhAlpha, pvhTranslateY);

        // The fade-in runs for 1500 ms, and this listener is not attached to it.
        fadeInAnimator.setDuration(1500).start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
