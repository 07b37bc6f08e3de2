/*
 * Extends DisplayUtils, so its static screen-size helpers can be reached through FastClickUtils.
 * It adds SystemUtil's click throttle and a screenshot that goes from a view to the gallery.
 */
package com.obdavex.app.supercommunity.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;

import com.obdavex.app.supercommunity.config.AppConfig;

import java.io.File;

/**
 * DisplayUtils' screen sizes and SystemUtil's click throttle under the name the guide and circle
 * screens import.
 */
public class FastClickUtils extends DisplayUtils {

    /**
     * True for a tap that comes within a second of the last one that went through.
     */
    public static boolean isFastClick() {
        return SystemUtil.isRepeatedClick();
    }

    /**
     * Draws the view as it is laid out into a JPEG in the saved-images folder and hands the file to
     * the media scanner, so it shows in the gallery. A view not laid out yet saves nothing.
     */
    public static void saveScreenshot(Activity activity, View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        // ARGB_8888 keeps full colour and alpha. The bitmap has exactly the view's laid-out size,
        // for example 1080 by 600 pixels for a view of that size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The current time in milliseconds gives each save its own file name.
        File file = new File(AppConfig.StoragePaths.saveImages, "screenshot_" + System.currentTimeMillis() + ".jpg");
        // Creates the folder when it is missing and leaves an existing one as it is.
        file.getParentFile().mkdirs();
        BitmapUtils.saveAsJpeg(bitmap, file);
        // With null MIME types and no callback, the scanner works out the type from the file and
        // reports nothing back.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
    }
}
