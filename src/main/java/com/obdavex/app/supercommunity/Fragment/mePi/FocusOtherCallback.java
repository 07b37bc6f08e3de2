/*
 * Fills PiMainActivity's header for another user's profile and turns the response's focusType into
 * the activity's viewState. With data present it sets the state, the three counts, the avatar, the
 * full nickname, and the stored nickname and picture URL used for sharing. A null payload or a
 * request error zeroes the counts and clears the nickname text.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.me.FocusStateOtherBean;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.network.Callback2;

class FocusOtherCallback extends Callback2<FocusStateOtherBean> {
        final PiMainActivity activity;

        FocusOtherCallback(PiMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(FocusStateOtherBean data) {
            if (data.data == null) {
                activity.updateCounts(0, 0, 0);
                activity.nicknameText.setText("");
            } else {
                // Mapping: focusType 0 gives viewState 2 (the state CancelFocusCallback sets after
                // unfollowing), 1 or 2 give viewState 1 (the state FollowFocusCallback sets after
                // following), and any other value gives 3.
                switch (data.data.focusType) {
                    case 0:
                        activity.viewState = 2;
                        break;
                    case 1:
                    case 2:
                        activity.viewState = 1;
                        break;
                    default:
                        activity.viewState = 3;
                        break;
                }

                activity.updateCounts(
                        data.data.fansCount,
                        data.data.focusCount,
                        data.data.attendCount
                );
                App app = App.getInstance();
                AvatarLoader.loadAvatar(app,
                        data.data.userPic,
                        data.data.nickName,
                        activity.headPortrait,
                        activity.headText);
                // Unlike the own-profile callback, the nickname is shown in full with no
                // 11-character cut.
                activity.nicknameText.setText(data.data.nickName);
                // Kept for ShareInfoCallback, which builds the share menu from these two fields.
                activity.nickname = data.data.nickName;
                activity.picUrl = data.data.userPic;
            }
        }

        @Override
        public void onError(String code, String msg) {
            activity.updateCounts(0, 0, 0);
            activity.nicknameText.setText("");
        }
    }
