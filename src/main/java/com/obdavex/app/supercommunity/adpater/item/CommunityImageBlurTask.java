/*
 * Rounds the corners of the image the item's icon is currently showing, as a Runnable. It turns
 * the drawable into a bitmap and sets the result of toRoundedBitmap, called with radius 5.0, back
 * on the same icon.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.obdavex.app.supercommunity.util.SystemUtil;

class CommunityImageBlurTask implements Runnable {
    final CommunityNearbyVerticalListItem item;

    CommunityImageBlurTask(CommunityNearbyVerticalListItem communityNearbyVerticalListItem) {
        this.item = communityNearbyVerticalListItem;
    }

    @Override
    public void run() {
        Drawable drawable = this.item.icon.getDrawable();
        // An icon that has no drawable yet is left unchanged.
        if (drawable != null) {
            Bitmap bitmap = SystemUtil.drawableToBitmap(drawable);
            this.item.icon.setImageBitmap(SystemUtil.toRoundedBitmap(bitmap, 5.0f));
        }
    }
}
