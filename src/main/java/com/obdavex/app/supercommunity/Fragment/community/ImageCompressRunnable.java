package com.obdavex.app.supercommunity.Fragment.community;

import android.graphics.Bitmap;
import android.util.Log;

import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.App;

import java.io.File;
import java.util.ArrayList;

/**
 * Compresses one image before it is uploaded; index is the image's position within paths.
 */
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
        File inputFile = new File(filePath);
        Log.d(fragment.fragmentName, "Compress filePath: " + filePath);
        ULog.printThread("Compress start");
        // Compress to JPEG in the cache dir, working on one scheduler and delivering on another
        ((e.b.a.a.b.a.f_2.a_2) ((e.b.a.a.b.a.f_2.a_2) e.b.a.a.b.a.f_2.b(fragment.getActivity()).f().a(inputFile)
                .a(new e.b.a.a.b.a.j()
                        .a(Bitmap.Config.ARGB_8888)
                        .a(Bitmap.CompressFormat.JPEG)
                        .d(95)
                        .c(512)
                        .a(App.getInstance().getCacheDir().getAbsolutePath(), "123")
                        .a(new e.b.a.a.b.a.a.e_2()).a(true).a(0))
                .b(e.b.a.a.c.a.a_2.a())).a(e.b.a.a.c.a.a_2.a())).a(new ImageCompressCallback(this));
    }
}
