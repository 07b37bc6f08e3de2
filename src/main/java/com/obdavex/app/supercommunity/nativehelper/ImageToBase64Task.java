/*
 * Builds a bitmap from the given path and size with QrCodeHandler. It then encodes the bitmap as
 * Base64 JPEG and passes the string to the React callback as the result argument.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.util.BitmapUtils;
import com.obdavex.app.supercommunity.util.QrCodeHandler;

class ImageToBase64Task implements Runnable {
    final NativeHelperModule module;
    final String path;
    final int size;
    final Callback callback;

    ImageToBase64Task(NativeHelperModule module, String path, int size, Callback callback) {
        this.module = module;
        this.path = path;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = QrCodeHandler.createQrBitmap(path, size);
        // If the bitmap is null, the caller still gets a reply: an empty result and no error.
        String base64 = "";
        if (bitmap != null) {
            base64 = BitmapUtils.toBase64Jpeg(bitmap);
        }
        if (callback != null) {
            callback.invoke(null, base64);
        }
    }

}
