/*
 * Bottom dialog that offers video or picture selection, built from dialog_media_select_layout. The
 * mode decides which of the two buttons is visible. Video taps go to the caller's listener,
 * picture taps go through AlbumClickListener and its permission callback, and cancel dismisses.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;

public class MediaSelectDialog extends LoadingDialog {

    // 视频
    public static final int MODE_VIDEO = 1;
    // 图片
    public static final int MODE_PIC = 0;

    /**
     * Placeholder entry in the selection list; it is not counted as a picked item.
     */
    public static final String TAG_ADD = "add";

    public MediaSelectDialog(Context context, View contentView) {
        super(context, contentView);
    }

    /**
     * Create dialog.
     */
    public static MediaSelectDialog create(Fragment fragment, int mode, ArrayList<String> selectedItems, View.OnClickListener listener) {
        View contentView = View.inflate(fragment.getActivity(), R.layout.dialog_media_select_layout, null);
        MediaSelectDialog holder = new MediaSelectDialog(fragment.getActivity(), contentView);
        TextView btnVideo = (TextView) UiHelper.findView(contentView, R.id.btn_video);
        TextView btnPic = (TextView) UiHelper.findView(contentView, R.id.btn_pic);
        TextView btnCancel = (TextView) UiHelper.findView(contentView, R.id.btn_cancel);
        // A mode other than MODE_VIDEO or MODE_PIC leaves both buttons as the layout defines them.
        applyMode(mode, btnVideo, btnPic);
        btnVideo.setOnClickListener(listener);
        // The list is passed by reference and copied only once permission is granted, so items
        // added after create still count.
        btnPic.setOnClickListener(new AlbumClickListener(fragment, selectedItems, holder));
        btnCancel.setOnClickListener(new CancelClickListener(holder));
        return holder;
    }

    private static void applyMode(int mode, TextView btnVideo, TextView btnPic) {
        switch (mode) {
            case MODE_VIDEO:
                btnVideo.setVisibility(View.VISIBLE);
                btnPic.setVisibility(View.GONE);
                break;
            case MODE_PIC:
                btnVideo.setVisibility(View.GONE);
                btnPic.setVisibility(View.VISIBLE);
                break;
        }
    }

}
