/*
 * Handles taps on the media grid of the post editor. Tapping the "add" placeholder shows a
 * media-choice dialog when no image has been chosen yet, and otherwise opens the album for more
 * images. Tapping a real item previews the video or the images. The dialog's record action leads
 * back through RecordPermissionClickListener.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.d.lib.album.Album;
import com.d.lib.album.activity.PhotoPreviewActivity;
import com.obdavex.app.supercommunity.mvp.module.video.VideoShowActivity;
import com.obdavex.app.supercommunity.widget.dialog.MediaSelectDialog;

import java.util.ArrayList;
import java.util.List;

class CommunityImageItemClickListener implements AdapterView.OnItemClickListener {

    final CommunityCommentFoundFragment fragment;

    final int position;

    CommunityImageItemClickListener(CommunityCommentFoundFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
        if ("add".equals((String) adapter.getItemAtPosition(index))) {
            // The dialog is built only once and kept in the fragment's loadingDialog field, so
            // later taps reuse it with the position given to the first listener that created it.
            if (fragment.loadingDialog == null) {
                fragment.loadingDialog = MediaSelectDialog.create(fragment, position, fragment.imagePaths, new RecordPermissionClickListener(this));
            }
            // A size of at most 1 means the list holds no more than the placeholder, for example
            // ["add"], so the dialog is shown.
            if (fragment.imagePaths.size() <= 1) {
                fragment.loadingDialog.show();
            } else {
                List<String> stringList = new ArrayList<>(fragment.imagePaths);
                stringList.remove("add");
                // Up to 9 images are allowed in total: with 3 chosen images next to the
                // placeholder, 9 - 3 = 6 more can be picked.
                Album.with(fragment).capture(true).maxSelectable(9 - stringList.size()).originEnable(false).startActivityForResult(CommunityCommentFoundFragment.REQUEST_ALBUM);
            }
        } else {
            if (!fragment.isImageMode) {
                // 预览视频
                if (!TextUtils.isEmpty(fragment.videoPath)) {
                    Intent intent = new Intent(fragment.context, VideoShowActivity.class);
                    intent.putExtra("id", 5);
                    intent.putExtra("video", fragment.videoPath);
                    intent.putExtra("img_path", fragment.videoCoverPath);

                    // REQUEST_VIDEO_SHOW identifies the video preview result.
                    fragment.startActivityForResult(intent, CommunityCommentFoundFragment.REQUEST_VIDEO_SHOW);
                }
            } else {
                // 预览图片
                List<String> imageList = new ArrayList<>(fragment.imagePaths);
                imageList.remove("add");
                PhotoPreviewActivity.openActivity(fragment.getActivity(), imageList, index);
            }
        }
    }
}
