/*
 * Compresses one image file when run and writes the result as a JPEG into the app cache directory.
 * The result goes to ImageCompressCallback2, which starts the upload.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.graphics.Bitmap;
import android.util.Log;

import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.App;

import java.io.File;

import media.image.compress.core.request.builder.CompressOptions;
import media.image.compress.core.request.builder.ImageCompressor;
import app.thread.Threads;

class ImageCompressTask implements Runnable {

    final CommunityCommentFoundFragment fragment;

    final String filePath;

    ImageCompressTask(CommunityCommentFoundFragment fragment, String filePath) {
        this.fragment = fragment;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        Log.d(fragment.fragmentName, "Compress filePath: " + filePath);
        ULog.printThread("Compress start");
        // Decodes with ARGB_8888 and encodes JPEG at quality 95, with max size 375 in the
        // library's unit. The output name is a fixed value with overwrite enabled, so each run
        // replaces the previous output file in the cache directory. The Threads.getSameThread()
        // scheduler is used for both work and callback.
        ImageCompressor.with(fragment.getActivity())
                .asFile()
                .load(file)
                .apply(new CompressOptions()
                        .setConfig(Bitmap.Config.ARGB_8888)
                        .setFormat(Bitmap.CompressFormat.JPEG)
                        .setQuality(95)
                        .setMaxSize(375)
                        .setOutput(App.getInstance().getCacheDir().getAbsolutePath(), String.valueOf(123))
                        .setOverwrite(true)
                        .setRotation(0))
                .subscribeOn(Threads.getSameThread())
                .observeOn(Threads.getSameThread())
                .subscribe(new ImageCompressCallback2(this));
    }
}
