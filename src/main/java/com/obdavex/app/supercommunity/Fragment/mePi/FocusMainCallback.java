/*
 * Fills PiMainActivity's header from the signed-in user's profile response. With data present it
 * sets viewState to 0, shows fan, focus and attend counts, loads the avatar into
 * headPortrait/headText, shows a shortened nickname, and keeps the full nickname and picture URL
 * on the activity for sharing. A null payload or a request error zeroes the three counts. Each
 * path first returns if the activity is finishing.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.me.FocusStateMainBean;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.network.Callback2;

class FocusMainCallback extends Callback2<FocusStateMainBean>  {
        final PiMainActivity activity;

        FocusMainCallback(PiMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(FocusStateMainBean data) {
            // The response can arrive after the activity has started closing; returning here stops
            // it from updating views that are being torn down.
            if (activity.isFinishing()) return;
            if (data.data == null) {
                activity.updateCounts(0, 0, 0);
            } else {
                // Only the own-profile response uses 0; FocusOtherCallback picks 1, 2 or 3 from
                // focusType.
                activity.viewState = 0;
                activity.updateCounts(
                        data.data.fansCount,
                        data.data.focusCount,
                        data.data.attendCount
                );
                AvatarLoader.loadAvatar(App.getInstance(),
                        data.data.userPic,
                        data.data.nickName,
                        activity.headPortrait,
                        activity.headText);
                String nickname = "";
                // Names longer than 11 characters become their first 10 plus "...": a 12-character
                // name shows as 10 characters and an ellipsis, while an 11-character name is shown
                // whole; the isEmpty check also covers a null name.
                if (!TextUtils.isEmpty(data.data.nickName) && data.data.nickName.length() > 11) {
                    nickname = data.data.nickName.substring(0, 10) + "...";
                } else {
                    nickname = data.data.nickName;
                }
                activity.nicknameText.setText(nickname);
                // The untruncated name and picture URL are stored because ShareInfoCallback passes
                // them to showShareMenu.
                activity.nickname = data.data.nickName;
                activity.picUrl = data.data.userPic;
            }
        }

        @Override
        public void onError(String code, String msg) {
            if (activity.isFinishing()) return;
            activity.updateCounts(0, 0, 0);
        }
    }
