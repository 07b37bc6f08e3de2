/*
 * Handles the upload response for a new post's video. It builds VideoData from the task's cover
 * URL, the returned video URL and the fragment's width, height and duration, then wraps it as JSON
 * with type "v" and publishes the post with the category and community ids. Every other outcome
 * dismisses the loading dialog.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.model.entity.basis.UploadVideoEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.other.VideoData;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class VideoUploadCallback extends Callback2<UploadVideoEntityWrapper> {
    final VideoUploadRunnable task;

    VideoUploadCallback(VideoUploadRunnable task) {
        this.task = task;
    }

    @Override
    public void onSuccess(UploadVideoEntityWrapper entity) {
        if (entity != null && entity.getData() != null) {
            VideoData videoData = new VideoData();
            videoData.setImgUrl(task.imgUrl);
            videoData.setVideoUrl(entity.getData().getVideoUrl());
            // Width and height are held as strings and parsed here. An empty one shows the size
            // toast instead of publishing, and a non-numeric one makes Integer.parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(task.fragment.videoWidth) && !TextUtils.isEmpty(task.fragment.videoHeight)) {
                videoData.setVideoWidth(Integer.parseInt(task.fragment.videoWidth));
                videoData.setVideoHeight(Integer.parseInt(task.fragment.videoHeight));
                videoData.setDuration(task.fragment.videoDuration);
                // The VideoData JSON is inserted as is, giving {"type":"v","video":{...}}.
                String mContentJson = "{\"type\":\"v\",\"video\":" + JsonUtils.toJson(videoData) + "}";

                // The category and community ids are turned into strings by appending an empty
                // string.
                task.fragment.publishPost(task.uploadUrl, task.fragment.selectedCategoryId + "",
                        task.fragment.communityId + "", mContentJson, 1);
            } else {
                ToastUtil.showToast("视频尺寸不正确");
                task.fragment.dismissLoadingDialog();
            }
        } else {
            task.fragment.dismissLoadingDialog();
        }
    }


    @Override
    public void onError(String code, String msg) {
        // The toast shows the error code, not the message.
        ToastUtil.showToast(code);
        task.fragment.dismissLoadingDialog();
    }

}
