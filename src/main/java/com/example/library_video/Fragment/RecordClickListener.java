/*
 * Routes clicks on the recording screen by view id to actions on VideoRecordFragment: leaving,
 * switching camera, toggling the filter list, opening the local picker, deleting or finishing
 * segments, and starting or stopping capture. Every branch except the record-progress button first
 * asks ClickThrottle and drops the click while it reports throttling.
 */
package com.example.library_video.Fragment;

import android.view.View;
import android.widget.Toast;

import com.example.library_video.R;
import com.example.library_video.activity.VideoFragmentActivity;
import com.example.library_video.util.RecordCleaner;
import com.example.library_video.filter.helper.MagicFilterFactory;
import com.example.library_video.util.ClickThrottle;
import com.example.library_video.widget.ActionDialog;

class RecordClickListener implements View.OnClickListener {
    final VideoRecordFragment fragment;

    RecordClickListener(VideoRecordFragment videoRecordFragment) {
        fragment = videoRecordFragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.video_camera_back_layout == id) {
            if (ClickThrottle.isThrottled()) {
                return;
            }
            // With recorded segments the user must confirm in a dialog whose positive action is
            // ConfirmDeleteClickListener; with none, the same cleanup and exit run at once.
            if (fragment.segments.size() > 0) {
                fragment.hintView = ActionDialog.create(fragment.getHostActivity(),"","确定要删除视频并退出吗？","取消","确定",new ConfirmDeleteClickListener(this));
                fragment.hintView.show();
            } else {
                fragment.clearCache();
                RecordCleaner.clean();
                fragment.exitToPrevious();
            }
        } else if (R.id.video_camera_switch_layout == id) {
            if (ClickThrottle.isThrottled()) {
                return;
            }
            fragment.cameraView.switchCamera();
        } else if (R.id.video_filter_layout == id) {
            if (ClickThrottle.isThrottled()) {
                return;
            }
            if (fragment.filterRecyclerView.getVisibility() == View.VISIBLE) {
                fragment.filterRecyclerView.setVisibility(View.INVISIBLE);
            } else {
                fragment.filterRecyclerView.setVisibility(View.VISIBLE);
            }
        }else if (R.id.video_loacl_layout == id) {
            if (ClickThrottle.isThrottled()) {
                return;
            }
            // Opens the fragment activity with mode 2 and an empty path.
            VideoFragmentActivity.startWithPath(fragment.getHostActivity(),
                    (short) 2,"");
        } else if (R.id.video_record_btn_delete_layout == id) {
            if (ClickThrottle.isThrottled()) {
                return;
            }
            fragment.deleteLastSegment();
        } else if (R.id.video_record_btn_finish_layout == id) {
            if (ClickThrottle.isThrottled()) {
                return;
            }
            // Finishing is allowed only while paused; otherwise a toast is shown and nothing
            // changes.
            if (!fragment.paused) {
                Toast.makeText(fragment.getHostActivity(),"请先暂停录制",Toast.LENGTH_SHORT).show();
                return;
            }
            // Copies the globally selected filter index onto the fragment before the factory's
            // index is reset to 0, so the choice survives the reset.
            fragment.filterIndex = MagicFilterFactory.curIndex;
            MagicFilterFactory.setCurIndex(0);
            fragment.finishRecording();
            // Merging starts only when finishRecording has left finishing set, with 1000L passed
            // as the argument.
            if (fragment.finishing) {
                fragment.mergeSegments(1000L);
            }
        } else if (R.id.video_record_progress == id) {
            fragment.showFilterTips();
            // Once paused with at least 15000 ms recorded, the button does nothing more: 15000 ms
            // is ignored, while 14999 ms lets the click through.
            if (fragment.paused && fragment.recordedDuration >= 15 * 1000) {
                return;
            }
            // When stopped is false, recording starts; when it is true, stopRecording is called.
            if (!fragment.stopped) {
                fragment.startRecording();
            } else if (fragment.stopped) {
                fragment.stopRecording();
            } else {
                fragment.cameraView.setRecording(false);

                fragment.resumePending = false;
            }
        }
    }
}
