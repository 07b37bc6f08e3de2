/*
 * Saves an image referenced by a WebView URL into the app's save-images directory as a
 * timestamp-named .jpg file, returning that File as the result of a scheduler Task. Inline
 * data:image/ URLs are decoded from Base64 and re-encoded as JPEG, while any other URL is fetched
 * through Glide's download cache and the cached file is copied across with the helper's copyFile.
 * Every failure leaves run() as an Exception wrapping the original cause.
 */
package com.obdavex.app.supercommunity.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.d.lib.taskscheduler.callback.Task;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

class SaveImageTask extends Task<File> {
    final WebViewHelper helper;
    final String url;

    SaveImageTask(WebViewHelper helper, String url) {
        this.helper = helper;
        this.url = url;
    }

    public File run() throws Exception {
        File f = null;
        try {
            // only handed out once the image has been fully written
            File target;
            if (url.startsWith("data:image/")) {
                // Takes the text after the first comma as the Base64 payload, so
                // "data:image/png;base64,AAAA" yields "AAAA"; a URL with no comma throws
                // ArrayIndexOutOfBoundsException, which the outer catch wraps.
                byte[] arr = Base64.decode(url.split(",")[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);
                // decodeByteArray returns null when the bytes are not a decodable image.
                if (bitmap == null) {
                    throw new Exception("Bitmap is null");
                }
                FileOutputStream output = null;
                try {
                    target = new File(AppConfig.StoragePaths.saveImages + "/" + System.currentTimeMillis() + ".jpg");
                    if (!target.getParentFile().exists()) {
                        target.getParentFile().mkdirs();
                    }
                    output = new FileOutputStream(target);
                    // The output is always JPEG at quality 100, whatever the source format; the
                    // finally block closes the stream even if compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    output.flush();
                } finally {
                    if (output != null) {
                        output.close();
                    }
                }
            } else {
                // Blocks for up to 10 seconds waiting for the original-size file; a timeout throws
                // TimeoutException, and the call must run off the main thread.
                File imgFile = Glide.with(App.getInstance())
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get(10000, TimeUnit.MILLISECONDS);
                if (imgFile == null) {
                    throw new Exception("File is null");
                }
                target = new File(AppConfig.StoragePaths.saveImages + "/" + System.currentTimeMillis() + ".jpg");
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }
                // Copies the downloaded file as it is, so its bytes keep the format the server
                // sent despite the .jpg name.
                helper.copyFile(imgFile, target);
            }
            f = target;
        } catch (Throwable t) {
            throw new Exception(t);
        }
        return f;
    }
}
