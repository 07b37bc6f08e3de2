/*
 * Back-button handler for VideoShowActivity. A click on the view with id video_camera_back builds
 * a delete-and-exit confirmation dialog, stores it in the activity's confirmDialog field and shows
 * it; clicks from any other id are ignored.
 */
package com.obdavex.app.supercommunity.mvp.module.video;

import android.view.View;

import com.example.library_video.widget.ActionDialog;
import com.obdavex.app.supercommunity.R;

/**
 * 返回点击监听
 */
class BackClickListener implements View.OnClickListener {
    final VideoShowActivity activity;

    BackClickListener(VideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_camera_back:
                activity.confirmDialog = ActionDialog.create(activity.getSelf(), "", "确定要删除视频并退出吗？", "取消", "确定", new DeleteConfirmListener(this));
                activity.confirmDialog.show();
                break;

        }
    }
}
