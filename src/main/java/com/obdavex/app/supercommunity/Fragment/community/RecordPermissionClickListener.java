/*
 * Requests camera, audio and storage permissions when the view it is attached to in the media
 * dialog is clicked. The result goes to RecordPermissionCallback, which reaches the fragment
 * through itemListener.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.permission.PermissionHelper;

class RecordPermissionClickListener implements View.OnClickListener {

    final CommunityImageItemClickListener itemListener;

    RecordPermissionClickListener(CommunityImageItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View view) {
        PermissionHelper.requestCameraAudioStorage(
                itemListener.fragment.getActivity(),
                new RecordPermissionCallback(this));
    }
}
