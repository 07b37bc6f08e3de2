/*
 * Reacts to a community and building picked in the top selector by updating the title and
 * requesting that building's QR code through openDoorRemote with 0 as the last argument.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.widget.dialog.FlagPopup;

/**
 * 顶部小区选择器选择回调：切换到新的楼栋并拉取其二维码
 */
class CommunitySelectListener implements FlagPopup.FlagSelectListener {

    final EntranceGuardFragment fragment;

    CommunitySelectListener(EntranceGuardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFlagSelected(int communityId, String communityName, int buildingId, String buildingName) {
        // A pick without a community name is ignored; an empty building name shows just "A"
        // instead of "A-B".
        if (TextUtils.isEmpty(communityName)) {
            return;
        }
        String displayName = TextUtils.isEmpty(buildingName)
                ? communityName
                : communityName + "-" + buildingName;
        this.fragment.titleText.setText(displayName);
        this.fragment.openDoorRemote(communityId, buildingId, communityName, 0);
    }
}
