/*
 * Runnable that takes the circle icon's current drawable, converts it to a bitmap, and sets the
 * result of SystemUtil.toRoundedBitmap with 5.0f back on the same icon. An icon with no drawable
 * yet is left untouched.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.obdavex.app.supercommunity.util.SystemUtil;

class CircleIconBlurRunnable implements Runnable {
    final CircleVerticalListItem circleVerticalListItem ;
    CircleIconBlurRunnable( CircleVerticalListItem item ) {
        this.circleVerticalListItem = item ;
    }

    @Override
    public void run() {
        Drawable drawable = circleVerticalListItem.circleIcon.getDrawable();
        if (drawable != null) {
            Bitmap bm = SystemUtil.drawableToBitmap(drawable);
            circleVerticalListItem.circleIcon.setImageBitmap(SystemUtil.toRoundedBitmap(bm, 5.0f));
        }
    }
}
