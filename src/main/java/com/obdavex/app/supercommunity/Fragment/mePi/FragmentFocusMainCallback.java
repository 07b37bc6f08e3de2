/*
 * Fills PiMainAllFragment's header from the signed-in user's profile response. With data present
 * it resets pageScrollY to 0 and sets the counts, avatar, shortened name and phone. It also keeps
 * the full nickname and picture URL as shareTitle and shareImageUrl, which
 * FragmentShareInfoCallback uses for the share popup. A null payload or a request error zeroes the
 * counts.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.me.FocusStateMainBean;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.network.Callback2;

class FragmentFocusMainCallback extends Callback2<FocusStateMainBean> {
        final PiMainAllFragment fragment;

        FragmentFocusMainCallback(PiMainAllFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(FocusStateMainBean data) {
            if (data.data == null) {
                fragment.setCounts(0, 0, 0);
            } else {
            	fragment.pageScrollY = 0;
                fragment.setCounts(
                        data.data.fansCount,
                        data.data.focusCount,
                        data.data.attendCount
                );
                AvatarLoader.loadAvatar(App.getInstance(),
                        data.data.userPic,
                        data.data.nickName,
                        fragment.headPortrait,
                        fragment.headText);
                String nickname = "";
                // Same cut as the activity callback: more than 11 characters become the first 10
                // plus "...", so 12 characters show as 10 and an ellipsis, and 11 show whole.
                if (!TextUtils.isEmpty(data.data.nickName) && data.data.nickName.length() > 11) {
                    nickname = data.data.nickName.substring(0, 10) + "...";
                } else {
                	nickname = data.data.nickName;
                }
                fragment.nameText.setText(nickname);
                // A space is appended after the phone number in the shown text.
                fragment.phoneText.setText(data.data.phone + " ");
                // The untruncated name is kept as the share title, not the shortened text shown in
                // nameText.
                fragment.shareTitle = data.data.nickName;
                fragment.shareImageUrl = data.data.userPic;
            }
        }

        @Override
        public void onError(String code, String msg) {
            fragment.setCounts(0, 0, 0);
        }
    }
