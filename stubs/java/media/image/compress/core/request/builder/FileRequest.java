/*
 * Holds one source picture, its options and its thread modes, and subscribe() runs compress()
 * through CompressRun. compress() decodes the file, sampling it down by the scale strategy, and
 * rotates it. It lowers quality by 10 at a time, while quality is above 10, until the bytes fit
 * maxSize KB. It writes to dir/name plus the format's extension; the defaults are the cache dir
 * and the current time, and _1, _2 are added unless overwrite is set.
 */
package media.image.compress.core.request.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.thread.Threads;
import media.image.compress.core.callback.CompressListener;

/**
 * Stand-in part of the image compress library: one picture file compressed into a file. The
 * work runs in the subscribeOn thread mode and the listener hears in the observeOn mode (modes of
 * app.thread.Threads).
 */
public class FileRequest {

    private final Context context;
    private File source;
    private CompressOptions options = new CompressOptions();
    int subscribeMode = Threads.getSameThread();
    int observeMode = Threads.getSameThread();
    CompressListener<File> listener;

    FileRequest(Context context) {
        this.context = context;
    }

    public FileRequest load(File file) {
        source = file;
        return this;
    }

    public FileRequest apply(CompressOptions value) {
        options = value;
        return this;
    }

    public FileRequest subscribeOn(int mode) {
        subscribeMode = mode;
        return this;
    }

    public FileRequest observeOn(int mode) {
        observeMode = mode;
        return this;
    }

    public void subscribe(CompressListener<File> value) {
        listener = value;
        Threads.runOnMode(subscribeMode, new CompressRun(this));
    }

    /** Compresses the source as the options say; runs in the subscribe mode. */
    File compress() throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no picture file: " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = options.config;
        if (options.strategy != null && bounds.outWidth > 0) {
            decode.inSampleSize = options.strategy.sampleSize(bounds.outWidth, bounds.outHeight);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        if (options.rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(options.rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int quality = options.quality;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(options.format, quality, out);
        while (options.maxSize > 0 && out.size() > options.maxSize * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(options.format, quality, out);
        }
        File target = target();
        FileOutputStream file = new FileOutputStream(target);
        try {
            out.writeTo(file);
        } finally {
            file.close();
        }
        return target;
    }

    private File target() {
        String dir = options.outputDir != null ? options.outputDir : context.getCacheDir().getAbsolutePath();
        String name = options.outputName != null ? options.outputName : String.valueOf(System.currentTimeMillis());
        String suffix = options.format == Bitmap.CompressFormat.PNG ? ".png"
                : options.format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        new File(dir).mkdirs();
        File target = new File(dir, name + suffix);
        int n = 1;
        while (!options.overwrite && target.exists()) {
            target = new File(dir, name + "_" + n++ + suffix);
        }
        return target;
    }
}
