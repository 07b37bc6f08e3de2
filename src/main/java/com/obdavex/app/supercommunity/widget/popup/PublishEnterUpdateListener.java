/*
 * Runs the staggered entry. The value runs from 0 to the item count plus 1. Its first unit slides
 * the panel up, and each later unit slides one item from containerHeight to 0 and pins the item
 * before it at 0.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.animation.ValueAnimator;
import android.view.View;

class PublishEnterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PublishPopup publishPopup;
    /**
     * Holds the per-item start offset passed in by the popup (270dp), not the popup's own
     * containerHeight, which the panel slide uses.
     */
    final float containerHeight;

    PublishEnterUpdateListener(PublishPopup publishPopup, float containerHeight) {
        this.publishPopup = publishPopup;
        this.containerHeight = containerHeight;
    }

    private void slideChild(float value, int index){
        View view = publishPopup.itemContainer.getChildAt(index);
        view.setVisibility(View.VISIBLE);
        view.setY(containerHeight * value);

        if(index - 1 >= 0) {
            view = publishPopup.itemContainer.getChildAt(index - 1);
            view.setY(0);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // With three items the value tops out at 4, so this branch is never reached.
        if(value > 4){
            slideChild(5 - value, 3);
        }else if(value > 3){
            slideChild(4 - value, 2);
        }else if(value > 2){
            // Value 2.5 gives slideChild(0.5, 1): item 1 sits at half the offset and item 0 is
            // pinned at 0.
            slideChild(3 - value, 1);
        }else if(value > 1){
            slideChild(2 - value, 0);
            publishPopup.rootContainer.setY(0);
        }else if(value > 0){
            publishPopup.rootContainer.setY(publishPopup.containerHeight * (1 - value));
            publishPopup.rootContainer.setVisibility(View.VISIBLE);
        }
    }
}
