/*
 * Replaces the list item's icon with a rounded-corner copy of its current drawable. The drawable
 * is converted to a bitmap, passed to toRoundedBitmap with 5.0F and set back. An icon with no
 * drawable is left as is.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.obdavex.app.supercommunity.util.SystemUtil;

class ImageBlurRunnable implements Runnable {
  final ServiceCommunityListVerticalListItem listItem;

  ImageBlurRunnable(ServiceCommunityListVerticalListItem item) {
    this.listItem = item;
  }

  @Override
  public void run() {
    Drawable drawable = listItem.icon.getDrawable();
    if (drawable != null) {
      Bitmap bitmap = SystemUtil.drawableToBitmap(drawable);
      bitmap = SystemUtil.toRoundedBitmap(bitmap, 5.0F);
      listItem.icon.setImageBitmap(bitmap);
    }
  }
}
