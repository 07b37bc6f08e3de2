/*
 * Opens PhotoPreviewActivity with the photo list and start position as extras, which its onCreate
 * reads back.
 */
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's preview request: opens PhotoPreviewActivity on the
 * given photos at the given position.
 */
public class PhotoPreviewIntent extends Intent {

    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_SHOW_DELETE = "extra_show_delete";

    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPreviewActivity.class);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(EXTRA_PHOTOS, paths);
    }

    public void setCurrentItem(int position) {
        putExtra(EXTRA_CURRENT_ITEM, position);
    }

    public void setShowDeleteButton(boolean show) {
        putExtra(EXTRA_SHOW_DELETE, show);
    }
}
