/*
 * Uploads a list of images one at a time. Each call queues a single UploadFileTask, and that
 * task's UploadCallback calls back in with the next index after a success.
 */
package com.obdavex.app.supercommunity.nativehelper;

import com.facebook.react.bridge.Callback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 顺序分发上传图片
 */
public class ImageUploadDispatcher {
    /**
     * There is one worker thread, so queued uploads run in order and never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 上传图片
     */
    public void uploadImageAt(final String token, final String userId, final ArrayList<String> imageList, final ArrayList<String> uploadedUrls, final int index, final Callback callback) {
        // An index at or past the end, including any index on an empty list, queues nothing and
        // never invokes the callback.
        if (imageList.size() > index) {
            String filePath = imageList.get(index);

            executor.execute(new UploadFileTask(this, filePath, uploadedUrls, token, userId, index, imageList, callback));
        }
    }
}
