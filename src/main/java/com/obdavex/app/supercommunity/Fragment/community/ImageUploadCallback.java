/*
 * Uploads files one at a time. Each success adds the returned path to the shared uploadedPaths
 * list. If more files remain, the fragment uploads the next one; after the last file, all paths
 * are wrapped into an image JSON and the post is published with the selected category and
 * community. An error shows a toast, hides the dialog and stops the chain.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;

class ImageUploadCallback extends Callback2<UploadEntityWrapper> {

    final CommunityCommentFoundFragment fragment;

    final ArrayList uploadedPaths;

    final int index;

    final ArrayList filePaths;

    final String content;

    ImageUploadCallback(CommunityCommentFoundFragment fragment, ArrayList uploads, int index, ArrayList filePaths, String content) {
        this.fragment = fragment;
        this.uploadedPaths = uploads;
        this.index = index;
        this.filePaths = filePaths;
        this.content = content;
    }

    @Override
    public void onSuccess(UploadEntityWrapper wrapper) {
        uploadedPaths.add(wrapper.getData());

        int nextIndex = index + 1;
        Log.d(fragment.fragmentName, "fileUploadPath: " + uploadedPaths.size());
        // With three files, the callbacks for index 0 and 1 start the next upload, and the
        // callback for index 2 publishes.
        if (filePaths.size() > nextIndex) {
            fragment.uploadImages(filePaths, uploadedPaths, nextIndex);
        } else {
            String imageJson = "";
            if (uploadedPaths.size() > 0) {
                imageJson = "{\"type\":\"i\",\"images\":" + JsonUtils.toJson(uploadedPaths) + "}";
            }
            Log.d(fragment.fragmentName, "408 imageList:" + wrapper.getData());
            fragment.publishPost(content, String.valueOf(fragment.selectedCategoryId), String.valueOf(fragment.communityId), imageJson, 0);
        }
    }

    @Override
    public void onError(String message, String detailMessage) {
        ToastUtil.showToast(message);
        fragment.dismissLoadingDialog();
    }
}
