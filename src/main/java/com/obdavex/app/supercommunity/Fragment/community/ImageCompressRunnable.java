/*
 * Compresses one picked image for a new post and passes the result to the fragment through
 * ImageCompressCallback. The paths and names lists and the index are stored unchanged, and the
 * callback forwards them to uploadImageFile along with the compressed file. run must be called
 * with the fragment attached, since getActivity() supplies the compressor's context.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.graphics.Bitmap;
import android.util.Log;

import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.App;

import java.io.File;
import java.util.ArrayList;

class ImageCompressRunnable implements Runnable {
    final ArrayList names;
    final String filePath;
    final ArrayList paths;
    final CommunityCommentFoundFragment fragment;
    final int index;

    ImageCompressRunnable(CommunityCommentFoundFragment fragment,
                          String filePath, ArrayList paths, ArrayList names, int index) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.paths = paths;
        this.names = names;
        this.index = index;
    }

    @Override
    public void run() {
        // Compression writes JPEG at quality 95 with max size 512 and a scale strategy. The output
        // goes to the app cache directory under a fixed output name with overwrite enabled. Work
        // is subscribed on Threads.getSameThread() and results are observed on the main thread.
        File inputFile = new File(filePath);
        Log.d(fragment.fragmentName, "Compress filePath: " + filePath);
        ULog.printThread("Compress start");
        // Compress to JPEG in the cache dir, working on one scheduler and delivering on another
        media.image.compress.core.request.builder.ImageCompressor.with(fragment.getActivity()).asFile().load(inputFile)
                .apply(new media.image.compress.core.request.builder.CompressOptions()
                        .setConfig(Bitmap.Config.ARGB_8888)
                        .setFormat(Bitmap.CompressFormat.JPEG)
                        .setQuality(95)
                        .setMaxSize(512)
                        .setOutput(App.getInstance().getCacheDir().getAbsolutePath(), "123")
                        .setStrategy(new media.image.compress.core.request.builder.strategy.ScaleStrategy()).setOverwrite(true).setRotation(0))
                .subscribeOn(app.thread.Threads.getSameThread()).observeOn(app.thread.Threads.getMainThread()).subscribe(new ImageCompressCallback(this));
    }
}
