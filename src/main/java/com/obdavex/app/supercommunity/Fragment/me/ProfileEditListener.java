/*
 * Passes the portrait picker result of a CommunityMeInformationFragment to its presenter, as a
 * profile update for a path or as an avatar upload for a file.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.widget.dialog.PortraitSelectDialog;

import java.io.File;

class ProfileEditListener implements PortraitSelectDialog.PortraitSelectCallback {
    ProfileEditListener(CommunityMeInformationFragment fragment) {
        this.fragment = fragment;
    }

    final CommunityMeInformationFragment fragment;

    @Override
    public void onPathSelected(String path) {
        UserBean user = UserSession.getInstance().getUserBean();
        if (user == null){
            return;
        }
        // Nickname and email come from the stored user, so only the picture changes; without a
        // stored user nothing is sent.
        fragment.presenter.updateProfile(user.getNickname(), user.getEmail(), path);
    }

    @Override
    public void onImageSelected(File image) {
        fragment.presenter.uploadAvatar(image);
    }
}
