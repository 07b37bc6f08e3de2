/*
 * Handles the reply to one image upload. A success appends the returned URL to the shared list. It
 * then asks the dispatcher for the next image, or after the last image sends every collected URL
 * as JSON to the React callback.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.JsonUtils;

class UploadCallback extends Callback2<UploadEntityWrapper> {
    final UploadFileTask task;

    UploadCallback(UploadFileTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(UploadEntityWrapper uploadEntityWrapper) {
        task.uploadedUrls.add(uploadEntityWrapper.getData());

        // For example, with three images, successes at index 0 and 1 chain to 1 and 2. At index 2,
        // nextIndex is 3, which is not below the size, so the JSON is sent.
        int nextIndex = task.index + 1;
        if (task.imageList.size() > nextIndex) {
            task.dispatcher.uploadImageAt(task.token, task.userId, task.imageList, task.uploadedUrls, nextIndex, task.callback);
        } else {
            Log.i("NativeUtil", "70 imageList:" + "");
            // No reply is sent if the callback is null or no URL was collected.
            if (task.callback != null && task.uploadedUrls.size() > 0) {
                String json = JsonUtils.toJson(task.uploadedUrls);
                Log.i("NativeUtil", "73 imageList:" + json);
                task.callback.invoke(null, json);
            }
        }
    }

    @Override
    public void onError(String message, String code) {
        task.callback.invoke(message, null);
    }

}
