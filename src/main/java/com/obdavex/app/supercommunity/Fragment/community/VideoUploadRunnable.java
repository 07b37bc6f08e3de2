/*
 * Uploads one video file for a new post to the given URL under the form field name uploadFile.
 * VideoUploadCallback receives the result and reads the cover and upload URLs back from this task.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.network.CommunityApi;

import java.io.File;

class VideoUploadRunnable implements Runnable {
    final String uploadUrl;
    final String imgUrl;
    final String filePath;
    final CommunityCommentFoundFragment fragment;

    VideoUploadRunnable(CommunityCommentFoundFragment fragment, String filePath, String uploadUrl, String imgUrl) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.uploadUrl = uploadUrl;
        this.imgUrl = imgUrl;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        CommunityApi.getInstance().uploadVideo(uploadUrl, "uploadFile", file, new VideoUploadCallback(this), "");
    }
}
