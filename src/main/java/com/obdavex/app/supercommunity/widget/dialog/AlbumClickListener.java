/*
 * Handles the picture button: a tap requests storage access and passes the result to an
 * AlbumPermissionCallback, which reads this listener's fragment, selection and dialog.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obdavex.app.supercommunity.permission.PermissionHelper;

import java.util.ArrayList;

final class AlbumClickListener implements View.OnClickListener {
    final Fragment fragment;
    /**
     * Raw list shared with the caller; it may hold MediaSelectDialog.TAG_ADD, which is removed
     * before counting.
     */
    final ArrayList selectedItems;
    final MediaSelectDialog dialog;

    AlbumClickListener(Fragment fragment, ArrayList selectedItems, MediaSelectDialog dialog) {
        this.fragment = fragment;
        this.selectedItems = selectedItems;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PermissionHelper.requestStorage(fragment.getActivity(), new AlbumPermissionCallback(this));
    }
}
