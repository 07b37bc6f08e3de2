/*
 * Runnable that fills the avatar and nickname of a CommunityMeInformationFragment with the values
 * captured when it was built.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;

class LoadAvatarRunnable implements Runnable {
    LoadAvatarRunnable(CommunityMeInformationFragment fragment, String pic, String nickname) {
        this.fragment = fragment;
        this.avatarUrl = pic;
        this.nameText = nickname;
    }

    final CommunityMeInformationFragment fragment;
    final String avatarUrl;
    final String nameText;

    @Override
    public void run() {
        // A null avatarView ends the run before either the avatar load or the nickname update.
        if (fragment.avatarView == null) {
            return;
        }
        AvatarLoader.loadAvatar(fragment.getActivity(), avatarUrl , "", fragment.avatarView, fragment.avatarTextView);
        fragment.nicknameEdit.setText(nameText);
    }
}
