/*
 * Runs one image upload on the dispatcher's worker thread. It turns the file path into a File and
 * calls CommunityApi.uploadImg with an UploadCallback. That callback carries this task's fields
 * forward to the next step.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.network.CommunityApi;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

class UploadFileTask implements Runnable {
    final ImageUploadDispatcher dispatcher;
    final String filePath;
    /**
     * One list is shared by every task in a batch, and each successful upload appends to it. Its
     * size therefore equals the number of images finished so far.
     */
    final ArrayList uploadedUrls;
    final String token;
    final String userId;
    final int index;
    final ArrayList imageList;
    final Callback callback;

    UploadFileTask(ImageUploadDispatcher dispatcher, String filePath, ArrayList uploadedUrls, String token, String userId, int index, ArrayList imageList, Callback callback) {
        this.dispatcher = dispatcher;
        this.filePath = filePath;
        this.uploadedUrls = uploadedUrls;
        this.token = token;
        this.userId = userId;
        this.index = index;
        this.imageList = imageList;
        this.callback = callback;
    }

    @Override
    public void run() {
        // filePath must be an absolute URI with the file scheme, not a plain path. URI.create
        // rejects malformed strings and new File(URI) rejects other forms, and either throws here.
        File file = new File(URI.create(filePath));
        Log.i("NativeUtil", "56 filePath:" + filePath + " fileUploadPath:" + uploadedUrls.size() + "--userId:" + userId);

        CommunityApi.getInstance().uploadImg(token, userId, "uploadFile", file, new UploadCallback(this), this);
    }

}
