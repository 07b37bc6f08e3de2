/*
 * Uploads a list of local image files one at a time on a background thread and reports the server
 * results to a React Native callback as a JSON array. Each call handles only the file at index
 * pos. On success it appends the returned value to fileUploadPath and calls itself for pos + 1,
 * which queues the next upload. After the last file, the whole list is passed back.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.utils.JsonUtil;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeUtil {

    /**
     * One worker thread per instance; the next upload is queued only after the previous one
     * succeeds, so files go out in list order.
     */
    private ExecutorService singleThreadPool;

    public NativeUtil() {
        singleThreadPool = Executors.newSingleThreadExecutor();
    }

    public void uploadImage(final String access_token, final ArrayList<String> imagePath, final ArrayList<String> fileUploadPath, final int pos, final Callback callback) {
        if (imagePath.size() <= pos) {
            return;
        }
        final String filePath = imagePath.get(pos);
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(URI.create(filePath));
                String fileName = "uploadFile";
                Log.i("NativeUtil", "56 filePath:" + filePath + " fileUploadPath:" + fileUploadPath.size());
                ModelManager.getInstance().getRequestProvider().getCommunityUploadInfo(access_token,
                        fileName, file, new OnResponseListener<UploadEntityWrapper>() {
                            @Override
                            public void onResponse(UploadEntityWrapper uploadEntityWrapper) {
                                fileUploadPath.add(uploadEntityWrapper.getData());
                                // With three paths, calls at pos 0 and 1 recurse and pos 2 takes
                                // the else branch.
                                if (imagePath.size() > (pos + 1)) {
                                    uploadImage(access_token, imagePath, fileUploadPath, (pos + 1), callback);
                                } else {
                                    String imageList = "";
                                    Log.i("NativeUtil", "70 imageList:" + imageList);
                                    // The callback fires only if at least one result was
                                    // collected, with null in the error slot.
                                    if (callback != null && fileUploadPath.size() > 0) {
                                        imageList = JsonUtil.toJson(fileUploadPath);
                                        Log.i("NativeUtil", "73 imageList:" + imageList);
                                        callback.invoke(null, imageList);
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(String code, String mess) {
                                // A failure ends the chain, so the remaining files are not
                                // uploaded, and the error code goes in the first argument.
                                callback.invoke(code, null);
                            }
                        }, this);
            }
        });
    }
}
